/*
 * Base activity that inflates the layout a subclass names through getLayoutId during onCreate, and
 * keeps the activity itself in mContext for subclasses.
 */
package com.quamevio.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class AbsActivity extends Activity {
	protected Context mContext;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(getLayoutId());
	}
}
