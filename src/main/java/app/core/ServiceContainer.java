/*
 * Builds a PrettyLogger from a builder holding default LogSettings.
 */
package app.core;

public class ServiceContainer {

    public final Logger logger;

    public ServiceContainer() {
        PrettyLogger.ConfigBuilder builder = new PrettyLogger.ConfigBuilder();

        // Create default settings if none are set
        if (builder.settings == null) {
            builder.settings = new LogSettings();
        }

        logger = new PrettyLogger(builder);
    }
}
