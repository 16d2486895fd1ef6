/*
 * Plain state holder for one layout widget. The parent link, dirty flag and visibility are set and
 * read directly, and the bounds setters keep only the resulting width and height.
 */
package constraintlayout;

import solver.SolverCache;

/**
 * A widget of the layout: its parent, its anchors, how each of its dimensions behaves and the
 * bounds the solver gives it.
 */
public class DataSource {

    public enum DimensionBehavior {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    /**
     * One behavior per dimension, both FIXED until changed.
     */
    public DimensionBehavior[] dimensionBehaviors = {DimensionBehavior.FIXED, DimensionBehavior.FIXED};
    public ConstraintAnchor leftAnchor = new ConstraintAnchor();
    public ConstraintAnchor topAnchor = new ConstraintAnchor();
    public ConstraintAnchor rightAnchor = new ConstraintAnchor();
    public ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public ConstraintAnchor baselineAnchor = new ConstraintAnchor();
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int baselineDistance = 0;

    private DataSource parent;
    private boolean dirty;
    private int visibility;
    private int width;
    private int height;

    public DataSource getParent() {
        return parent;
    }

    public void setParent(DataSource parent) {
        this.parent = parent;
    }

    /**
     * Clears only the parent; dirty, visibility, anchors and size keep their values.
     */
    public void reset() {
        parent = null;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Appends this widget to the cache's list, so widgets keep the order of these calls.
     */
    public void addToSolver(SolverCache cache) {
        cache.add(this);
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Only the difference is kept: bounds 10 and 110 give width 100, and the left edge itself is
     * lost. A right edge below the left one gives a negative width.
     */
    public void setHorizontalBounds(int left, int right) {
        width = right - left;
    }

    public void setVerticalBounds(int top, int bottom) {
        height = bottom - top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
