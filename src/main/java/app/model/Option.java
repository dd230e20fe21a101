package app.model;

/**
 * One selectable option; position is kept as given, not checked.
 */
public class Option {
    public int id, position;
    public String label;

    public Option(int id, String label, int position) {
        this.id = id;
        this.label = label;
        this.position = position;
    }
}
