package app.model;

/**
 * Only the name is kept; id and code are accepted but discarded.
 */
public class Label {
    public String name;

    public Label(int id, String code, String name) {
        this.name = name;
    }
}
