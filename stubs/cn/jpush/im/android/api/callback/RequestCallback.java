package cn.jpush.im.android.api.callback;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public interface RequestCallback<T> {
	void gotResult(int responseCode, String responseMessage, T result);
}
