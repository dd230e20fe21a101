package app.model;

import java.util.List;

/**
 * Section of options; sortOrder is accepted by the constructor but never stored.
 */
public class Section {
    public int id, parentId;
    public String title;
    public List<Option> items;

    public Section(int id, String title, int parentId, int sortOrder, List<Option> items) {
        this.id = id;
        this.title = title;
        this.parentId = parentId;
        this.items = items;
    }
}
