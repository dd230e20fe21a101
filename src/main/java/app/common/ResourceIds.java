package app.common;

// Styleable attribute ids
public final class ResourceIds {
    /**
     * Each array lists attribute ids in ascending order, which is the order styleable index
     * lookups expect.
     */
    public static final int[] toolbarAttrs = {
            2130968819, 2130968891, 2130968983,
            2130969008, 2130969164, 2130969172,
            2130969351, 2130969375
    };

    public static final int[] pillAttrs = {
            2130969272
    };

    public static final int[] buttonAttrs = {
            2130969443, 2130969444, 2130969445
    };

    public static final int[] cardAttrs = {
            2130968657, 2130969341
    };
}
