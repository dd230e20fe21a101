package app.core;

/**
 * The settings a PrettyLogger is built with; ServiceContainer makes the default ones.
 */
public class LogSettings {
}
