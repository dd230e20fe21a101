/*
 * Declares an empty placeholder type, a tree node holding a mutable child list, and an
 * Integer-to-Long map paired with a version counter.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NodeIndex {
    public static class Placeholder {
    }
    public static class TreeNode {
        public List<TreeNode> children = new ArrayList<>();
    }
    public final Map<Integer, Long> indexMap = new androidx.collection.ArrayMap<>();
    public long version;
}
