/*
 * Priority lives in the task itself, so a priority queue can order tasks.
 */
package tsou.lib.task;

/**
 * 在 TaskManager 的后台线程中运行的任务, 优先级高的先运行
 */
public abstract class Task implements Runnable, Comparable<Task> {

	public static final int TASK_PRIORITY_HEIGHT = 10;

	private final int priority;

	public Task(int priority) {
		this.priority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	@Override
	public int compareTo(Task other) {
		// Higher priority sorts first: 10 against 1 gives 1 - 10 = -9.
		return other.priority - priority;
	}
}
