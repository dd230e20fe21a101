package app.core;

/**
 * A log output format: the type PrettyLogger implements and ServiceContainer holds.
 */
public interface Logger {
}
