package cn.jpush.im.android.api.model;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public class UserInfo {
	private final String userName, nickname;

	public UserInfo(String userName, String nickname) {
		this.userName = userName;
		this.nickname = nickname;
	}

	public String getUserName() { return userName; }

	public String getNickname() { return nickname; }

	/**
	 * Builds a file name from the user name here, where JMessage gives the avatar's media ID.
	 */
	public String getAvatar() { return userName + ".png"; }
}
