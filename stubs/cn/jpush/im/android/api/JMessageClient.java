package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JMessage IM client, whose server cannot be had here: users, groups and their
 * conversations live in memory; each call answers at once (0, or 1 and why). Signed in as "u1".
 */
public class JMessageClient {
	public static final String BLANK_NAME = "群名称不能为空";
	private static final Map<String, UserInfo> users = new LinkedHashMap<>();
	private static final Map<Long, GroupInfo> groups = new HashMap<>();
	private static long nextGroupId = 3;

	static {
		String[] names = {"小明", "张三", "Alice", "李四", "bob", "周五", "欧阳娜娜", "123"};
		for (int i = 1; i <= names.length; i++) {
			users.put("u" + i, new UserInfo("u" + i, names[i - 1]));
		}
		for (long id = 1; id <= 2; id++) {
			GroupInfo group = new GroupInfo(id, "同学群" + id, "u" + (id + 1));
			group.members.add("u1");
			group.conversation.getAllMessage().add("你好");
			groups.put(id, group);
		}
	}

	public static UserInfo getMyInfo() {
		return users.get("u1");
	}

	/** The signed-in user's friends: every other user. */
	public static void getFriendList(RequestCallback<List<UserInfo>> callback) {
		List<UserInfo> friends = new ArrayList<>(users.values());
		friends.remove(getMyInfo());
		callback.gotResult(0, null, friends);
	}

	public static Conversation getGroupConversation(long groupId) {
		return groups.containsKey(groupId) ? groups.get(groupId).conversation : null;
	}

	public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
		String refusal = refusal(groupId);
		callback.gotResult(refusal == null ? 0 : 1, refusal, groups.get(groupId));
	}

	public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
		String refusal = refusal(groupId);
		List<GroupMemberInfo> members = refusal == null ? new ArrayList<GroupMemberInfo>() : null;
		for (int i = 0; refusal == null && i < groups.get(groupId).members.size(); i++) {
			String name = groups.get(groupId).members.get(i);
			members.add(new GroupMemberInfo(users.get(name), name.equals(groups.get(groupId).owner)
					? GroupMemberInfo.Type.group_owner : GroupMemberInfo.Type.group_member));
		}
		callback.gotResult(refusal == null ? 0 : 1, refusal, members);
	}

	/**
	 * groupDesc is ignored here, while the real JMessage client stores it as the new group's
	 * description.
	 */
	public static void createGroup(String groupName, String groupDesc, CreateGroupCallback callback) {
		if (groupName.trim().isEmpty()) {
			callback.gotResult(1, BLANK_NAME, 0);
			return;
		}
		GroupInfo group = new GroupInfo(nextGroupId++, groupName, getMyInfo().getUserName());
		groups.put(group.id, group);
		callback.gotResult(0, null, group.id);
	}

	/**
	 * appKey is ignored here; the real client uses it as the app of the users to add, with null
	 * meaning the current app.
	 */
	public static void addGroupMembers(long groupId, String appKey, List<String> userNames, BasicCallback callback) {
		String refusal = refusal(groupId);
		if (refusal == null) {
			groups.get(groupId).members.removeAll(userNames);
			groups.get(groupId).members.addAll(userNames);
		}
		answer(callback, refusal);
	}

	public static void removeGroupMembers(long groupId, String appKey, List<String> userNames, BasicCallback callback) {
		String refusal = refusal(groupId);
		if (refusal == null) {
			groups.get(groupId).members.removeAll(userNames);
		}
		answer(callback, refusal);
	}

	public static void exitGroup(long groupId, BasicCallback callback) {
		String refusal = refusal(groupId);
		if (refusal == null) {
			groups.get(groupId).members.remove(getMyInfo().getUserName());
		}
		answer(callback, refusal);
	}

	public static void adminDissolveGroup(long groupId, BasicCallback callback) {
		String refusal = refusal(groupId);
		if (refusal == null) {
			groups.remove(groupId);
		}
		answer(callback, refusal);
	}

	/** Why the signed-in user may not act on the group, or null. */
	public static String refusal(long groupId) {
		GroupInfo group = groups.get(groupId);
		return group == null || !group.members.contains(getMyInfo().getUserName()) ? "你不在该群中" : null;
	}

	public static void answer(BasicCallback callback, String refusal) {
		callback.gotResult(refusal == null ? 0 : 1, refusal);
	}
}
