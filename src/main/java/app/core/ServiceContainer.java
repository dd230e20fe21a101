package app.core;

public class ServiceContainer {

    /**
     * The field name suggests settings, but the field holds the logger itself.
     */
    public final Logger config;

    public ServiceContainer() {
        PrettyLogger.ConfigBuilder settings = new PrettyLogger.ConfigBuilder();

        // Create default settings if none are set
        if (settings.settings == null) {
            settings.settings = new LogSettings();
        }

        config = new PrettyLogger(settings);
    }
}
