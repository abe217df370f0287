/*
 * TextView used as a scrolling log: it scrolls by default and always keeps an editable buffer so
 * the log can grow by appending.
 */
package dalvevo.optimize.onekey;

import android.content.Context;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class LogTextBox extends TextView {
	public LogTextBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LogTextBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected MovementMethod getDefaultMovementMethod() {
		return ScrollingMovementMethod.getInstance();
	}

	public void setText(CharSequence text, BufferType type) {
		// The requested buffer type is ignored; forcing EDITABLE keeps each append working on the
		// same editable text.
		super.setText(text, BufferType.EDITABLE);
	}
}
