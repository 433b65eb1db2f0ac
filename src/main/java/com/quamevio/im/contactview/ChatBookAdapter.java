/*
 * Adapter for the picker's contact rows: a check box with the name and its checked state, and a
 * catalog header with the sort letter. The header shows only on the first row of each letter. That
 * rule relies on the list being sorted by sort letter, as PinyinComparator orders it.
 */
package com.quamevio.im.contactview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevio.im.R;
import com.quamevio.im.contactview.view.ContactSortModel;

import java.util.List;

public class ChatBookAdapter extends ArrayAdapter<ContactSortModel> {
	public ChatBookAdapter(Context mContext) {
		super(mContext, R.layout.item_book, R.id.name);
	}

	public void updateListView(List<ContactSortModel> list) {
		clear();
		addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused, so the header, name and check state must all be set on every
		// call; otherwise a recycled row would keep another row's check.
		View view = super.getView(position, convertView, parent);
		TextView catalog = view.findViewById(R.id.catalog);
		catalog.setText(letter(position));
		// Example: with rows Alice, bob, 李四 sorted A, B, L, the first L is at position 2, so that
		// row shows "L" and any later L row hides its header.
		catalog.setVisibility(position == getPositionForSection(letter(position).charAt(0)) ? View.VISIBLE : View.GONE);
		CheckBox name = view.findViewById(R.id.name);
		name.setText(getItem(position).getName());
		name.setChecked(getItem(position).isCheck());
		return view;
	}

	/**
	 * Linear scan that returns the first position whose letter's first character equals section,
	 * or -1 when no row has it.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (letter(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private String letter(int position) {
		// A null sort letter counts as "#", which matches PinyinComparator putting null letters
		// last.
		String letter = getItem(position).getSortLetters();
		return letter == null ? "#" : letter;
	}
}
