/*
 * Vertical index of A to Z and #, drawn as one TextView line per letter. A touch maps its y to a
 * line of the text layout, shows that letter in the linked TextView and reports it to the
 * listener. Lifting or cancelling the touch hides the letter again.
 */
package com.quamevio.im.contactview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends TextView {
	private OnTouchingLetterChangedListener listener;
	private TextView textView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("A\nB\nC\nD\nE\nF\nG\nH\nI\nJ\nK\nL\nM\nN\nO\nP\nQ\nR\nS\nT\nU\nV\nW\nX\nY\nZ\n#");
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		String letter = getText().toString().split("\n")[getLayout().getLineForVertical((int) event.getY())];
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Both textView and the listener must be set before touches arrive; neither is checked
			// for null.
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setText(letter);
			textView.setVisibility(View.VISIBLE);
			// Fires on down and on every move, even when the letter has not changed.
			listener.onTouchingLetterChanged(letter);
		}
		// Always consumes the touch, so later moves and the up event keep arriving here.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
