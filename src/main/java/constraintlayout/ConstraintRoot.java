package constraintlayout;

import solver.LinearSolver;

/**
 * The top of a widget tree, where the layout pass starts.
 */
public class ConstraintRoot extends ConstraintContainer {

    /**
     * Pins the MATCH_PARENT children to the root's bounds, then tells each WidgetBase child.
     */
    public void layout() {
        // A fresh solver on each pass, so no values carry over between layouts.
        LinearSolver system = new LinearSolver();
        for (DataSource child : children)
            MatchResolver.resolveMatchParent(this, system, child);
        // A separate loop, so every child is resolved before any WidgetBase is told of the pass.
        for (DataSource child : children)
            if (child instanceof WidgetBase)
                ((WidgetBase) child).onUpdate(this);
    }
}
