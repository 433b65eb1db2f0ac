package cn.jpush.im.android.api.callback;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public interface CreateGroupCallback {
	void gotResult(int responseCode, String responseMessage, long groupId);
}
