/*
 * addEquality writes the value straight into the variable; no equations are kept.
 */
package solver;

public class LinearSolver {

    public SolverVariable createObjectVariable(Object anchor) {
        return new SolverVariable();
    }

    public void addEquality(SolverVariable variable, int value) {
        variable.computedValue = value;
    }
}
