/*
 * Singleton that deletes every message of a group's conversation, given the group id as a decimal
 * string. For a non-group, or a group with no conversation, it does nothing.
 */
package com.quamevio.im.utils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

public class ImMessageUtil {
	private static final ImMessageUtil INSTANCE = new ImMessageUtil();

	public static ImMessageUtil getInstance() {
		return INSTANCE;
	}

	/** Groups have the only conversations here. */
	public void removeAllMessage(String toUid, boolean isGroup) {
		// For a group, Long.parseLong throws NumberFormatException when the id is not numeric.
		Conversation conversation = isGroup ? JMessageClient.getGroupConversation(Long.parseLong(toUid)) : null;
		if (conversation != null) {
			conversation.deleteAllMessage();
		}
	}
}
