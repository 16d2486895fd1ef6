package constraintlayout;

import solver.SolverVariable;

/**
 * One side of a widget: its margin and, once solved, its variable.
 */
public class ConstraintAnchor {
    /**
     * solverVariable stays null until a solver assigns one.
     */
    public int margin;
    public SolverVariable solverVariable;
}
