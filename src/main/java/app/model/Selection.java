/*
 * Wraps one Option with a selected flag that always starts false.
 */
package app.model;

public class Selection {
    public Option option;
    public boolean selected;

    public Selection(Option option) {
        this.option = option;
        this.selected = false;
    }
}
