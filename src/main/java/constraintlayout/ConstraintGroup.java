package constraintlayout;

import java.util.HashSet;

import measure.MeasureHelper;

/**
 * Marks every child dirty whenever the root updates; the group's own dirty field is never set here
 * and stays false.
 */
public class ConstraintGroup extends WidgetBase {

    private boolean dirty = false;

    public ConstraintGroup() {
        new MeasureHelper.Measurement();
    }

    @Override
    public void onUpdate(ConstraintRoot root) {
        invalidateChildren();
    }

    public void invalidateChildren() {
        // Slots of childArray up to childCount may hold null and are skipped.
        for (int i = 0; i < childCount; i++) {
            DataSource child = childArray[i];
            if (child != null) {
                child.setDirty(true);
            }
        }
    }

    /**
     * Return true if the ConstraintGroup contains at least one element in
     * the DataSource list passed.
     *
     * @param dataSources DataSources to look for
     * @return true if we contain at least one element in dataSources
     */
    public boolean containsAny(HashSet<DataSource> dataSources) {
        // Null slots are passed to contains as is, so a set holding null makes this true.
        for (int i = 0; i < childCount; i++) {
            DataSource currentChild = childArray[i];
            if (dataSources.contains(currentChild)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDirty() {
        return dirty;
    }

}
