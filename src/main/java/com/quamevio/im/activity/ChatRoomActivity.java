/*
 * Shows one chat room, titled from the ImUserBean in the "bean" extra, and links it to the contact
 * picker and the group details screen. pickContacts fetches the friend list, leaves out current
 * members and starts ChatListActivity for a result, carrying the list, a type tag and a group id.
 * Before it opens ChatGroupActivity, the room registers itself there as the static ImCallback and
 * ChooseBookCallback. The details screen then calls back getBook to open the picker from this
 * room, and onSelectClick to close the room. A picker result with code 2000 passes the picked uids
 * on to ChatNameActivity.
 */
package com.quamevio.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.quamevio.common.activity.AbsActivity;
import com.quamevio.im.R;
import com.quamevio.im.bean.ImUserBean;
import com.quamevio.im.contactview.view.ContactSortModel;
import com.quamevio.im.interfaces.ChooseBookCallback;
import com.quamevio.im.interfaces.ImCallback;

import java.util.ArrayList;
import java.util.List;

/** The chat room of the "bean" extra, without its messages. */
public class ChatRoomActivity extends AbsActivity implements ImCallback, ChooseBookCallback {

	/**
	 * Only the bean and isGroup go into the intent; isGroup later decides in onCreate whether the
	 * details button shows.
	 */
	public static void forward(Context context, ImUserBean bean, boolean following, boolean blocking, boolean isGroup) {
		context.startActivity(new Intent(context, ChatRoomActivity.class).putExtra("bean", bean).putExtra("isGroup", isGroup));
	}

	/** Opens the contact picker with the signed-in user's contacts, less the members. */
	static void pickContacts(final Activity activity, final String type, final long id, final List<ImUserBean> members) {
		// The result list is built inside the callback, so the picker starts only once the friend
		// list has arrived.
		JMessageClient.getFriendList(new RequestCallback<List<UserInfo>>() {
			@Override
			public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos) {
				// Member ids are collected first so each friend can be dropped by user name. For
				// example, with members 小明 and Alice, the picker offers everyone but Alice, and u1
				// never appears because the friend list leaves out the signed-in user.
				List<String> ids = new ArrayList<>();
				for (ImUserBean member : members) {
					ids.add(member.getId());
				}
				ArrayList<ImUserBean> list = new ArrayList<>();
				for (UserInfo userInfo : userInfos) {
					if (!ids.contains(userInfo.getUserName())) {
						list.add(ImUserBean.from(userInfo));
					}
				}
				// type tells the picker who asked: this room passes "ChatRoomActivity",
				// MainActivity passes null, and getBook passes whatever ChatGroupActivity gives,
				// which is "adapter" in the tests.
				Intent intent = new Intent(activity, ChatListActivity.class).putExtra("list", list).putExtra("type", type);
				// Every caller uses request code 0, and id is the group to add to, or 0 when no
				// existing group is meant.
				activity.startActivityForResult(intent.putExtra("id", id), 0);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_room;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bean is final so the details listener below can read its id; without a "bean" extra the
		// next line throws NullPointerException.
		final ImUserBean bean = (ImUserBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.title)).setText(bean.getUserNiceName());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View detail = findViewById(R.id.btn_detail);
		// isGroup defaults to false, so only rooms started with it set show the details button.
		detail.setVisibility(getIntent().getBooleanExtra("isGroup", false) ? View.VISIBLE : View.GONE);
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both static callbacks must be set before ChatGroupActivity starts, so that its
				// onSelectClick and getBook calls reach this room.
				ChatGroupActivity.setCallback(ChatRoomActivity.this);
				ChatGroupActivity.setBookCallback(ChatRoomActivity.this);
				// For a group room, the bean's id holds the group id as a string.
				startActivity(new Intent(mContext, ChatGroupActivity.class).putExtra("groupId", bean.getId()));
			}
		});
		findViewById(R.id.btn_new_group).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing an empty member list means every friend is offered.
				pickContacts(ChatRoomActivity.this, "ChatRoomActivity", 0, new ArrayList<ImUserBean>());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2000 is the code the picker sets on submit. Any other result, a cancelled picker
		// included, is ignored, and requestCode is not checked.
		if (resultCode == 2000) {
			ArrayList<String> uids = new ArrayList<>();
			// Unchecked cast: under code 2000 the "bean" extra must hold a List of
			// ContactSortModel, and data must not be null.
			for (ContactSortModel model : (List<ContactSortModel>) data.getSerializableExtra("bean")) {
				uids.add(model.getUid());
			}
			// Only the uids go on, as an ArrayList extra; ChatNameActivity then takes the group
			// name.
			startActivity(new Intent(mContext, ChatNameActivity.class).putExtra("uids", uids));
		}
	}

	@Override
	public void onSelectClick() {
		// Reached through the static ImCallback from ChatGroupActivity, for example after the
		// history is cleared or the group is dissolved or left, so the room closes together with
		// the details screen.
		finish();
	}

	@Override
	public void getBook(long groupId, String groupName, String type, List<ImUserBean> members) {
		// The picker is started from this room, not from the details screen, so its result comes
		// back here.
		pickContacts(this, type, groupId, members);
	}
}
