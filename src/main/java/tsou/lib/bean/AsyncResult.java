/*
 * Plain holder pairing a value t with a SUCCESS or FAILED type.
 */
package tsou.lib.bean;

/** 后台任务的结果 */
public class AsyncResult<T> {

	public enum ResultType { SUCCESS, FAILED }

	public T t;
	public ResultType type;
}
