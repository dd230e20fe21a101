package app.model;

import java.util.List;

/**
 * Section of options; parentId is accepted by the constructor but never stored.
 */
public class Section {
    public int id, sortOrder;
    public String title;
    public List<Option> items;

    public Section(int id, String title, int sortOrder, int parentId, List<Option> items) {
        this.id = id;
        this.title = title;
        this.sortOrder = sortOrder;
        this.items = items;
    }
}
