/*
 * Lets a group screen ask for the contact picker, giving the group's id, name, a type tag and its
 * current members.
 */
package com.quamevio.im.interfaces;

import com.quamevio.im.bean.ImUserBean;

import java.util.List;

public interface ChooseBookCallback {
	void getBook(long groupId, String groupName, String type, List<ImUserBean> members);
}
