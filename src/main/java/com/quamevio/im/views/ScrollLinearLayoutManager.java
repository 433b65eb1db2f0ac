/*
 * GridLayout that mirrors a ListAdapter: on every data change it drops all children and adds a
 * fresh view per item, so every item is shown at once, with no recycling.
 */
package com.quamevio.im.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ListAdapter;

public class ScrollLinearLayoutManager extends GridLayout {
	public ScrollLinearLayoutManager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final ListAdapter adapter) {
		// No views exist until the adapter first reports a change, because they are built only in
		// onChanged.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				removeAllViews();
				for (int i = 0; i < adapter.getCount(); i++) {
					// Passing a null convertView makes each rebuild inflate new views.
					addView(adapter.getView(i, null, ScrollLinearLayoutManager.this));
				}
			}
		});
	}
}
