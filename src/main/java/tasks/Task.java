/*
 * A mutable holder for a task's outcome, either a result or an exception; each is set
 * independently.
 */
package tasks;

public class Task {
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
