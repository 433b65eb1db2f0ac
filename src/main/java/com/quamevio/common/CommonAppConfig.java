/*
 * Singleton that reads the signed-in IM user from JMessageClient on every call, either as its user
 * name for the uid or wrapped as an ImUserBean.
 */
package com.quamevio.common;

import cn.jpush.im.android.api.JMessageClient;

import com.quamevio.im.bean.ImUserBean;

public class CommonAppConfig {
	private static final CommonAppConfig INSTANCE = new CommonAppConfig();

	public static CommonAppConfig getInstance() {
		return INSTANCE;
	}

	public String getUid() {
		return JMessageClient.getMyInfo().getUserName();
	}

	public ImUserBean getUserBean() {
		return ImUserBean.from(JMessageClient.getMyInfo());
	}
}
