/*
 * Keeps a list of child DataSource nodes that form a tree. addChild moves a widget here from any
 * former parent, updateAll walks nested containers recursively, and addToSolver registers this
 * node and then every child with the same SolverCache.
 */
package constraintlayout;

import java.util.ArrayList;

import solver.SolverCache;

public class ConstraintContainer extends DataSource {

    public ArrayList<DataSource> children = new ArrayList<>();

    public ConstraintContainer() {
    }

    /**
     * The widget is added here before it is detached: removeChild on the former parent also calls
     * reset on the widget, and only after that does setParent link it to this container.
     */
    public void addChild(DataSource widget) {
        children.add(widget);
        if (widget.getParent() != null) {
            ConstraintContainer container = (ConstraintContainer) widget.getParent();
            container.removeChild(widget);
        }
        widget.setParent(this);
    }

    public ArrayList<DataSource> getChildren() {
        return children;
    }

    /**
     * Only nested containers are visited; leaf children get no call.
     */
    public void updateAll() {
        if (children == null) {
            return;
        }
        int len = children.size();

        for (int i = 0; i < len; i++) {
            DataSource widget = children.get(i);
            if (widget instanceof ConstraintContainer) {
                ((ConstraintContainer) widget).updateAll();
            }
        }
    }

    public void removeChild(DataSource widget) {
        children.remove(widget);
        widget.reset();
    }

    /**
     * Clears the list without resetting the children, unlike removeChild.
     */
    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void addToSolver(SolverCache cache) {
        super.addToSolver(cache);
        int len = children.size();

        for (int i = 0; i < len; i++) {
            DataSource widget = children.get(i);
            widget.addToSolver(cache);
        }
    }
}
