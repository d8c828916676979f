/*
 * Stand-in for the luki base library's AppException, which is not served by any registry:
 * the checked exception that Protocol throws when a request fails.
 */
package luki.base;

public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}

	public AppException(Throwable cause) {
		super(cause);
	}
}
