/*
 * Plain JUnit tests of the constraint layout code. A ConstraintRoot with 400 by 600 bounds lays
 * out DataSource children, and the tests read the solver values, sizes and resolution states that
 * layout leaves behind. Other cases check three things: a ConstraintGroup marks its members dirty
 * during layout, containers reparent and remove children, and a container adds itself to a
 * SolverCache before its descendants. The last case checks the bit test in MatchResolver.hasFlag.
 */
package constraintlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import solver.SolverCache;

public class ConstraintRootTest {

    private static ConstraintRoot root(DataSource.DimensionBehavior horizontal) {
        ConstraintRoot root = new ConstraintRoot();
        // Only index 0, the horizontal axis, is set; the vertical behaviour is left as
        // constructed.
        root.dimensionBehaviors[0] = horizontal;
        root.setHorizontalBounds(0, 400);
        root.setVerticalBounds(0, 600);
        return root;
    }

    private static DataSource matchParentChild() {
        DataSource child = new DataSource();
        child.dimensionBehaviors[0] = DataSource.DimensionBehavior.MATCH_PARENT;
        child.dimensionBehaviors[1] = DataSource.DimensionBehavior.MATCH_PARENT;
        // A margin of 16 on all four sides, so each expected edge is inset by 16 from its bound.
        for (ConstraintAnchor anchor : Arrays.asList(child.leftAnchor, child.topAnchor, child.rightAnchor, child.bottomAnchor))
            anchor.margin = 16;
        return child;
    }

    @Test
    public void layoutPinsMatchParentChildToTheRootWithItsMargins() {
        ConstraintRoot root = root(DataSource.DimensionBehavior.FIXED);
        DataSource child = matchParentChild();
        root.addChild(child);

        root.layout();

        // Worked: left 0+16=16, right 400-16=384, width 384-16=368; top 16, bottom 600-16=584,
        // height 584-16=568.
        assertEquals(16, child.leftAnchor.solverVariable.computedValue);
        assertEquals(384, child.rightAnchor.solverVariable.computedValue);
        assertEquals(16, child.topAnchor.solverVariable.computedValue);
        assertEquals(584, child.bottomAnchor.solverVariable.computedValue);
        assertEquals(368, child.getWidth());
        assertEquals(568, child.getHeight());
        // Both axes end in resolution state 2, while the unconstrained baseline gets no solver
        // variable.
        assertEquals(2, child.horizontalResolution);
        assertEquals(2, child.verticalResolution);
        assertNull(child.baselineAnchor.solverVariable);
    }

    @Test
    public void wrapContentRootLeavesTheChildsWidthUnresolved() {
        ConstraintRoot root = root(DataSource.DimensionBehavior.WRAP_CONTENT);
        DataSource child = matchParentChild();
        root.addChild(child);

        root.layout();

        // With a wrap-content root, the horizontal axis stays at -1 and the left anchor gets no
        // solver variable, while the vertical axis still resolves.
        assertEquals(-1, child.horizontalResolution);
        assertNull(child.leftAnchor.solverVariable);
        assertEquals(2, child.verticalResolution);
    }

    @Test
    public void groupMarksItsChildrenDirtyInTheLayoutPass() {
        ConstraintRoot root = root(DataSource.DimensionBehavior.FIXED);
        ConstraintGroup group = new ConstraintGroup();
        DataSource first = new DataSource();
        DataSource second = new DataSource();
        group.add(first);
        group.add(second);
        root.addChild(group);

        root.layout();

        assertTrue(first.isDirty());
        assertTrue(second.isDirty());
        // Only the two children are left dirty, not the group itself.
        assertFalse(group.isDirty());
    }

    @Test
    public void containerTreeMovesRemovesAndFeedsTheSolver() {
        ConstraintContainer from = new ConstraintContainer();
        ConstraintContainer to = new ConstraintContainer();
        DataSource widget = new DataSource();
        from.addChild(widget);
        to.addChild(from);

        SolverCache cache = new SolverCache();
        to.addToSolver(cache);
        // The order shows that each container adds itself before its children, depth first.
        assertEquals(Arrays.asList(to, from, widget), cache.widgets);

        // Adding a widget that already has a parent moves it: from loses it and to becomes its
        // parent.
        to.addChild(widget);
        assertSame(to, widget.getParent());
        assertTrue(from.getChildren().isEmpty());

        to.removeChild(from);
        assertNull(from.getParent());
        assertEquals(Arrays.asList(widget), to.getChildren());
    }

    @Test
    public void hasFlagNeedsEveryBit() {
        // 6 is binary 110. Flag 2 (010) is fully set; flag 5 (101) is not, because bit 0 is clear,
        // so every bit of the flag must be present.
        assertTrue(MatchResolver.hasFlag(6, 2));
        assertFalse(MatchResolver.hasFlag(6, 5));
    }
}
