/*
 * Owns a single Task and sets that task's result.
 */
package tasks;

public class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
