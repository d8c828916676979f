/*
 * Runs Task objects on a fixed pool of two threads; tasks waiting for a free thread sit in a
 * PriorityBlockingQueue ordered by Task.compareTo.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {

	private static final TaskManager instance = new TaskManager();

	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0,
			TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

	public static TaskManager getInstance() {
		return instance;
	}

	public void submit(Task task) {
		executor.execute(task);
	}
}
