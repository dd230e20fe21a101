/*
 * A Logger whose level, tag and enabled flag are fixed, while its settings object comes from the
 * ConfigBuilder passed in, which may still hold null.
 */
package app.core;

public class PrettyLogger implements Logger {

    public final int level;
    public final String tag;
    public final boolean enabled;
    public final LogSettings settings;

    public PrettyLogger(ConfigBuilder builder) {
        this.level = 2;
        this.tag = "PRETTY_LOGGER";
        this.enabled = true;

        // Use the settings from the builder
        this.settings = builder.settings;
    }

    public static class ConfigBuilder {
        public LogSettings settings;
    }
}
