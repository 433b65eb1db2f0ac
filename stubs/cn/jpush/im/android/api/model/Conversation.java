package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JMessage IM client, see JMessageClient: a group's conversation, its messages as text. */
public class Conversation {
	private final GroupInfo targetInfo;
	/**
	 * Messages are plain strings here, unlike the Message objects of JMessage.
	 */
	private final List<String> messages = new ArrayList<>();

	Conversation(GroupInfo targetInfo) {
		this.targetInfo = targetInfo;
	}

	public Object getTargetInfo() { return targetInfo; }

	public List<String> getAllMessage() { return messages; }

	public void deleteAllMessage() { messages.clear(); }
}
