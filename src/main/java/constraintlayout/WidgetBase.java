package constraintlayout;

import java.util.Arrays;

/**
 * A widget that refers to other widgets and is told of each layout pass of its root.
 */
public class WidgetBase extends DataSource {
    public DataSource[] childArray = new DataSource[4];
    public int childCount = 0;

    public void add(DataSource widget) {
        // A full array doubles: 4, then 8, then 16. Duplicates are kept, and childCount counts
        // every entry.
        if (childCount == childArray.length)
            childArray = Arrays.copyOf(childArray, childCount * 2);
        childArray[childCount++] = widget;
    }

    /**
     * Does nothing here; subclasses override it to react to a layout pass.
     */
    public void onUpdate(ConstraintRoot root) {
    }
}
