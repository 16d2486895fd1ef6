/*
 * A unit of work started through its one execute method.
 */
package task;

public interface TaskRunnable {
    void execute();
}
