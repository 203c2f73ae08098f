package callback;

/**
 * Runs a {@link Task2} and hands back its result.
 */
public interface TaskRunner {

  /**
   * A unit of work for a runner; its result is what run returns.
   */
  interface Task2<T> {

    T call();
  }

  /**
   * Runs the given task.
   *
   * @param task The task to be executed.
   * @return The value returned from {@link Task2#call()}.
   */
  <T> T run(Task2<T> task);
}
