package cn.jpush.im.api;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public interface BasicCallback {
	void gotResult(int responseCode, String responseMessage);
}
