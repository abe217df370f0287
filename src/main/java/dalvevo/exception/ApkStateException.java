/*
 * A second checked exception type with the same two constructors, empty or with a message.
 */
package dalvevo.exception;

public final class ApkStateException extends Exception {
	/**
	 * 空构造
	 */
	public ApkStateException() {
	}

	/**
	 * 包含错误的消息字符串
	 * 
	 * @param detailMessage
	 *            错误的消息字符串
	 */
	public ApkStateException(String detailMessage) {
		super(detailMessage);
	}
}
