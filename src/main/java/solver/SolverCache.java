package solver;

import java.util.ArrayList;

import constraintlayout.DataSource;

/**
 * The widgets handed to the solver, in the order they were added.
 */
public class SolverCache {
    public final ArrayList<DataSource> widgets = new ArrayList<>();

    /**
     * No duplicate check is made, so a widget added twice appears twice.
     */
    public void add(DataSource widget) {
        widgets.add(widget);
    }
}
