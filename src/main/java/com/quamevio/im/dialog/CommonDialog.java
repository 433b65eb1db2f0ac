/*
 * Alert dialog with one text field and submit and cancel buttons. Both buttons report to a single
 * OnClickBottomListener, and the caller reads the typed text through getMessage. AlertDialog
 * dismisses itself after either button.
 */
package com.quamevio.im.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.quamevio.im.R;

public class CommonDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final EditText message;
	private OnClickBottomListener onClickBottomListener;

	public CommonDialog(Context context) {
		super(context);
		message = new EditText(context);
		setView(message);
		// The dialog handles both buttons itself and forwards them, so the listener must be set
		// before the dialog is shown.
		setButton(BUTTON_POSITIVE, context.getString(R.string.submit), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
	}

	public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public String getMessage() {
		// Returns the text exactly as typed; a blank " " reaches the caller untrimmed.
		return message.getText().toString();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, here the negative one, goes to onNegtiveClick.
		if (which == BUTTON_POSITIVE) {
			onClickBottomListener.onPositiveClick();
		} else {
			onClickBottomListener.onNegtiveClick();
		}
	}

	public interface OnClickBottomListener {
		void onPositiveClick();

		void onNegtiveClick();
	}
}
