/*
 * Serializable user record that screens pass as an intent extra. from copies the IM user name into
 * id, along with the avatar and the nickname.
 */
package com.quamevio.im.bean;

import cn.jpush.im.android.api.model.UserInfo;

import java.io.Serializable;

public class ImUserBean implements Serializable {
	/**
	 * id holds an IM user name, a group id as a string when a room is opened for a group, or the
	 * tile markers "-1" and "-2".
	 */
	private String id, avatar, userNiceName;

	public static ImUserBean from(UserInfo userInfo) {
		ImUserBean bean = new ImUserBean();
		bean.id = userInfo.getUserName();
		bean.avatar = userInfo.getAvatar();
		bean.userNiceName = userInfo.getNickname();
		return bean;
	}

	public String getId() { return id; }

	public void setId(String id) { this.id = id; }

	public String getAvatar() { return avatar; }

	public void setAvatar(String avatar) { this.avatar = avatar; }

	public String getUserNiceName() { return userNiceName; }

	public void setUserNiceName(String userNiceName) { this.userNiceName = userNiceName; }
}
