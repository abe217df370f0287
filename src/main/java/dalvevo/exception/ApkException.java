/*
 * Checked exception type that callers must catch or declare, optionally carrying a detail message.
 */
package dalvevo.exception;

public final class ApkException extends Exception {
	/**
	 * 空构造
	 */
	public ApkException() {
	}

	/**
	 * 包含错误的消息字符串
	 * 
	 * @param detailMessage
	 *            错误的消息字符串
	 */
	public ApkException(String detailMessage) {
		super(detailMessage);
	}
}
