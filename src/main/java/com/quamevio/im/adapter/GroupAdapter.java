/*
 * List adapter for a group's member tiles, where each row shows a sign and a nickname. Two marker
 * beans stand for the add and remove tiles by id, "-1" and "-2". Taps go to one static callback
 * that all instances share, and setDelete turns on the delete marks for ordinary members.
 */
package com.quamevio.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quamevio.im.R;
import com.quamevio.im.bean.ImUserBean;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<ImUserBean> {
	/**
	 * Static, so the last callback registered serves every GroupAdapter; it must be set before any
	 * tile is tapped.
	 */
	private static OnItemClickCallback itemClickCallback;
	private boolean delete;

	public GroupAdapter(Context context) {
		// ArrayAdapter first fills the name view with the bean's toString, and getView then
		// overwrites it with the nickname.
		super(context, R.layout.item_group, R.id.name);
	}

	public static void setItemClickCallback(OnItemClickCallback itemClickCallback) {
		GroupAdapter.itemClickCallback = itemClickCallback;
	}

	public void setList(List<ImUserBean> list) {
		// clear and addAll each notify observers, so a ScrollLinearLayoutManager bound to this
		// adapter rebuilds its tiles.
		clear();
		addAll(list);
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is passed as null, so a fresh row is inflated on every call.
		View view = super.getView(position, null, parent);
		final ImUserBean bean = getItem(position);
		// "-1" gets a plus, "-2" a minus, and any other id null, which TextView shows as empty
		// text.
		String sign = "-1".equals(bean.getId()) ? "+" : "-2".equals(bean.getId()) ? "−" : null;
		((TextView) view.findViewById(R.id.avatar)).setText(sign);
		((TextView) view.findViewById(R.id.name)).setText(bean.getUserNiceName());
		View mark = view.findViewById(R.id.delete);
		// The mark shows only in delete mode, never at position 0 and never on a marker tile. For
		// example, with 小明, Alice, bob, +, − it can show only on Alice and bob.
		mark.setVisibility(delete && position > 0 && sign == null ? View.VISIBLE : View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is passed along so the callback can tell which tile was tapped, the
				// marker tiles included.
				itemClickCallback.setClick(position, bean);
			}
		});
		mark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickCallback.setDelete(bean);
			}
		});
		return view;
	}

	public interface OnItemClickCallback {
		void setClick(int position, ImUserBean imUserBean);

		void setDelete(ImUserBean imUserBean);
	}
}
