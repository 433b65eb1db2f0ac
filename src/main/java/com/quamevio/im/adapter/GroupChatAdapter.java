/*
 * RecyclerView adapter that shows each ContactSortModel's name in a plain TextView made in code,
 * with no layout file. setLongList swaps in the whole list and redraws every row.
 */
package com.quamevio.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.im.contactview.view.ContactSortModel;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	/**
	 * Starts empty, so getItemCount is 0 before setLongList.
	 */
	private List<ContactSortModel> list = new ArrayList<>();

	public GroupChatAdapter(Context context) {
		this.context = context;
	}

	public void setLongList(List<ContactSortModel> list) {
		// Keeps the caller's list object itself, so later changes to that list show only after
		// another notify.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(new TextView(context)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(list.get(position).getName());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
