package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public class GroupInfo {
	public final long id;
	public final String owner;
	public final List<String> members = new ArrayList<>();
	public final Conversation conversation = new Conversation(this);
	private String groupName;
	private int noDisturb;

	public GroupInfo(long id, String groupName, String owner) {
		this.id = id;
		this.groupName = groupName;
		this.owner = owner;
		members.add(owner);
	}

	public String getGroupName() { return groupName; }

	/**
	 * Changes the name only in this object, where JMessage sends the change to its server.
	 */
	public void updateName(String name, BasicCallback callback) {
		String refusal = name.trim().isEmpty() ? JMessageClient.BLANK_NAME : JMessageClient.refusal(id);
		if (refusal == null) {
			groupName = name;
		}
		JMessageClient.answer(callback, refusal);
	}

	public int getNoDisturb() { return noDisturb; }

	public void setNoDisturb(int noDisturb, BasicCallback callback) {
		String refusal = JMessageClient.refusal(id);
		if (refusal == null) {
			this.noDisturb = noDisturb;
		}
		JMessageClient.answer(callback, refusal);
	}
}
