package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

/** Stand-in for the JMessage IM client, see JMessageClient. */
public interface GetGroupInfoCallback {
	void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
