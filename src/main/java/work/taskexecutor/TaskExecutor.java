package work.taskexecutor;

import java.util.concurrent.Executor;

/**
 * Supplies the executor that constraint updates are delivered on.
 */
public interface TaskExecutor {
    Executor getExecutor();
}
