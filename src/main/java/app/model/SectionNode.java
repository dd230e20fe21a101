package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree node wrapping a Section; children starts empty and parent stays null until set.
 */
public class SectionNode {
    public int depth;
    public List<SectionNode> children;
    public SectionNode parent;
    public Selection[] selections;
    public Selection selected;
    public boolean required;
    public Section section;
    public boolean expanded;

    public SectionNode(Section section) {
        this.children = new ArrayList<>();
        this.section = section;
    }
}
