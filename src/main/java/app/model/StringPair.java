/*
 * Holds a key and a value as two public, mutable strings.
 */
package app.model;

public class StringPair {
    public String key, value;

    public StringPair(String k, String v) {
        key = k;
        value = v;
    }
}
