/*
 * Pins a child's edges straight into a LinearSolver when the child matches its parent on an axis
 * where the root is not wrap-content. The child's horizontalResolution and verticalResolution are
 * reset to -1 and set to 2 only for the axes resolved here.
 */
package constraintlayout;

import android.view.View;

import solver.LinearSolver;

public class MatchResolver {
    static boolean[] flags = new boolean[3];

    static void resolveMatchParent(ConstraintRoot root, LinearSolver system, DataSource child) {
        child.horizontalResolution = -1;
        child.verticalResolution = -1;

        if (root.dimensionBehaviors[0] != DataSource.DimensionBehavior.WRAP_CONTENT
                && child.dimensionBehaviors[0] == DataSource.DimensionBehavior.MATCH_PARENT) {
            // The edges sit inside the root by the anchor margins: a width of 1080 with margins 16
            // and 16 gives left 16 and right 1064.
            int left = child.leftAnchor.margin;
            int right = root.getWidth() - child.rightAnchor.margin;
            child.leftAnchor.solverVariable = system.createObjectVariable(child.leftAnchor);
            child.rightAnchor.solverVariable = system.createObjectVariable(child.rightAnchor);
            system.addEquality(child.leftAnchor.solverVariable, left);
            system.addEquality(child.rightAnchor.solverVariable, right);
            child.horizontalResolution = 2;
            child.setHorizontalBounds(left, right);
        }

        if (root.dimensionBehaviors[1] != DataSource.DimensionBehavior.WRAP_CONTENT
                && child.dimensionBehaviors[1] == DataSource.DimensionBehavior.MATCH_PARENT) {
            int top = child.topAnchor.margin;
            int bottom = root.getHeight() - child.bottomAnchor.margin;
            child.topAnchor.solverVariable = system.createObjectVariable(child.topAnchor);
            child.bottomAnchor.solverVariable = system.createObjectVariable(child.bottomAnchor);
            system.addEquality(child.topAnchor.solverVariable, top);
            system.addEquality(child.bottomAnchor.solverVariable, bottom);
            // The baseline is fixed at top plus baselineDistance when a baseline exists or the
            // child is GONE.
            if (child.baselineDistance > 0 || child.getVisibility() == View.GONE) {
                child.baselineAnchor.solverVariable = system.createObjectVariable(child.baselineAnchor);
                system.addEquality(child.baselineAnchor.solverVariable, top + child.baselineDistance);
            }
            child.verticalResolution = 2;
            child.setVerticalBounds(top, bottom);
        }
    }

    /**
     * True only when every bit of flag is set: flagSet 6 with flag 2 gives true, and with flag 3
     * gives false; flag 0 always gives true.
     */
    public static final boolean hasFlag(int flagSet, int flag) {
        return (flagSet & flag) == flag;
    }

}
