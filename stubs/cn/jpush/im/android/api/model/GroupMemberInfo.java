package cn.jpush.im.android.api.model;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public class GroupMemberInfo {
	public enum Type { group_owner, group_member }

	private final UserInfo userInfo;
	private final Type type;

	public GroupMemberInfo(UserInfo userInfo, Type type) {
		this.userInfo = userInfo;
		this.type = type;
	}

	public UserInfo getUserInfo() { return userInfo; }

	public Type getType() { return type; }
}
