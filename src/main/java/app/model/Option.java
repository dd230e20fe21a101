package app.model;

/**
 * One selectable option; parentId is kept as given, not checked.
 */
public class Option {
    public int id, parentId;
    public String label;

    public Option(int id, String label, int parentId) {
        this.id = id;
        this.label = label;
        this.parentId = parentId;
    }
}
