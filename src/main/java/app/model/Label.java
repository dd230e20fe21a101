package app.model;

/**
 * Only the short name is kept; id and name are accepted but discarded.
 */
public class Label {
    public String shortName;

    public Label(int id, String name, String shortName) {
        this.shortName = shortName;
    }
}
