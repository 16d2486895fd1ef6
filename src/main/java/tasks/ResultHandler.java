/*
 * Receives a result as a plain Object, which the handler must cast itself.
 */
package tasks;

public interface ResultHandler {
    void onResult(Object object);
}
