/*
 * Holds the value given to it by LinearSolver.addEquality, and 0 before that.
 */
package solver;

public class SolverVariable {
    public int computedValue;
}
