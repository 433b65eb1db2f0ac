/*
 * Switch that reports each user click to one OnChangedListener, with the state after the toggle;
 * setCheck changes the state without reporting.
 */
package com.quamevio.im.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

public class SlipButton extends Switch {
	private OnChangedListener listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheck(boolean check) {
		setChecked(check);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		// This runs after super.performClick has toggled the switch, so checkState is the new
		// value; a listener must be set first.
		listener.onChanged(isChecked(), this);
		return handled;
	}

	public interface OnChangedListener {
		void onChanged(boolean checkState, View v);
	}
}
