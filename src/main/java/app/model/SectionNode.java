/*
 * Tree node around a Section: it starts with an empty children list, while parent, selections,
 * selected and the flags stay at defaults until assigned.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class SectionNode {
    public int selectedId;
    public List<SectionNode> children;
    public SectionNode parent;
    public Selection[] selections;
    public Selection selected;
    public boolean answered;
    public Section section;
    public boolean hasParent;

    public SectionNode(Section section) {
        this.children = new ArrayList<>();
        this.section = section;
    }
}
