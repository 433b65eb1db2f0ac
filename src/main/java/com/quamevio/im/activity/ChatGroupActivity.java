/*
 * Shows and edits the settings of one group chat, keyed by the "groupId" intent extra parsed as a
 * long. onCreate and initView load the group info for the no-disturb switch and for the group
 * name. onResume fetches the members, records each member's role in groupInfoMap and posts the
 * list to the handler, which appends the add and remove tiles and moves the owner to the front.
 * The current user's role in that map decides whether the delete button dissolves or leaves the
 * group, and which tiles appear. The static ImCallback and ChooseBookCallback must be set before
 * the buttons that call them are tapped.
 */
package com.quamevio.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.quamevio.common.CommonAppConfig;
import com.quamevio.common.activity.AbsActivity;
import com.quamevio.im.R;
import com.quamevio.im.adapter.GroupAdapter;
import com.quamevio.im.bean.ImUserBean;
import com.quamevio.im.dialog.CommonDialog;
import com.quamevio.im.interfaces.ChooseBookCallback;
import com.quamevio.im.interfaces.ImCallback;
import com.quamevio.im.utils.G;
import com.quamevio.im.utils.ImMessageUtil;
import com.quamevio.im.views.ScrollLinearLayoutManager;
import com.quamevio.im.views.SlipButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupActivity extends AbsActivity implements
		GroupAdapter.OnItemClickCallback, SlipButton.OnChangedListener {

	private ImageView btn_back;
	private TextView groupName, groupDelete;
	private LinearLayout groupDetailList;
	private ScrollLinearLayoutManager groupList;
	private GroupAdapter adapter;
	/**
	 * Delete mode shown by the adapter; it flips each time the "-2" tile is tapped.
	 */
	private boolean isDelete = false;
	/**
	 * Static, so it outlives any one instance; it is set through setCallback and called after the
	 * clear-history and delete buttons.
	 */
	private static ImCallback callback;
	private static ChooseBookCallback bookCallback;
	/**
	 * Member tiles rebuilt by each successful member fetch in onResume, plus the tiles the handler
	 * appends.
	 */
	private List<ImUserBean> list;
	/**
	 * Maps a member's user name to their role. It is filled in onResume and read with the current
	 * user's uid to choose owner or member behaviour; entries are overwritten on each fetch but
	 * not cleared here.
	 */
	private Map<String, GroupMemberInfo.Type> groupInfoMap = new HashMap<>();
	private NestedScrollView scrollView;

	public static void setCallback(ImCallback callback) {
		ChatGroupActivity.callback = callback;
	}

	public static void setBookCallback(ChooseBookCallback bookCallback) {
		ChatGroupActivity.bookCallback = bookCallback;
	}

	/**
	 * Group info from the local conversation, used only for the no-disturb switch; it stays null
	 * when no conversation exists.
	 */
	private GroupInfo mGroupInfo;
	private SlipButton no_disturb_slip_btn;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// The group id arrives as a string extra and is parsed to a long again at each use in this
		// class.
		Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(getIntent().getStringExtra("groupId")));
		// Without a local conversation the switch keeps its default and mGroupInfo stays null,
		// which onChanged handles by reverting the switch.
		if(conversation!=null) {
			mGroupInfo = (GroupInfo) conversation.getTargetInfo();
			no_disturb_slip_btn.setCheck(mGroupInfo.getNoDisturb() == 1);
		}
	}

	private void initView() {
		groupName = findViewById(R.id.groupName);
		groupDelete = findViewById(R.id.groupDelete);
		groupDetailList = findViewById(R.id.groupDetailList);
		groupList = findViewById(R.id.chat_group_list);
		scrollView = findViewById(R.id.scrollView);
		no_disturb_slip_btn = findViewById(R.id.btn_noDisturb);
		btn_back = findViewById(R.id.btn_back);
		// Registers this activity as the adapter's static click target, so tile taps arrive in
		// setClick and setDelete.
		GroupAdapter.setItemClickCallback(this);
		no_disturb_slip_btn.setOnChangedListener(this);


		adapter = new GroupAdapter(this);
		groupList.setAdapter(adapter);
		// Fetched separately from mGroupInfo; only a successful result, stored in group, enables
		// renaming.
		JMessageClient.getGroupInfo(Long.parseLong(getIntent().getStringExtra("groupId")), new GetGroupInfoCallback() {
			@Override
			public void gotResult(int i, String s, GroupInfo groupInfo) {
				if (i != 0) {
					return;
				}
				group = groupInfo;
				groupName.setText(groupInfo.getGroupName());
			}
		});

		groupDetailList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				G.isUid = getIntent().getStringExtra("groupId");
				ImMessageUtil.getInstance().removeAllMessage(getIntent().getStringExtra("groupId"),true);
				finish();
				callback.onSelectClick();
			}
		});

		groupDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The role comes from the last member fetch. If that fetch has not finished, or
				// the user is neither owner nor member, no server call is made.
				if (groupInfoMap.get(CommonAppConfig.getInstance().getUid()) == GroupMemberInfo.Type.group_owner) {
					JMessageClient.adminDissolveGroup(Long.parseLong(getIntent().getStringExtra("groupId")), new BasicCallback() {
						@Override
						public void gotResult(int i, String s) {
							if (i == 0) {
								finish();
							}
						}
					});
				} else if (groupInfoMap.get(CommonAppConfig.getInstance().getUid()) == GroupMemberInfo.Type.group_member) {
					JMessageClient.exitGroup(Long.parseLong(getIntent().getStringExtra("groupId")), new BasicCallback() {
						@Override
						public void gotResult(int i, String s) {
							if (i == 0) {
								finish();
							}
						}
					});
				}
				// Runs at once, before any server result, and also when no call was made.
				callback.onSelectClick();
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		groupName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Renaming is ignored until getGroupInfo has succeeded.
				if (group == null) {
					return;
				}
				final CommonDialog dialog = new CommonDialog(ChatGroupActivity.this);
				dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						// The label changes only after the server accepts the new name; on failure
						// the server's message is toasted, and the dialog closes in both cases.
						group.updateName(dialog.getMessage(), new BasicCallback() {
							@Override
							public void gotResult(int i, String s) {
								Log.e("修改群名称", i + "," + s);
								if (i == 0) {
									groupName.setText(dialog.getMessage());
								} else {
									Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();
							}
						});
					}

					@Override
					public void onNegtiveClick() {
						dialog.dismiss();
					}
				}).show();
			}
		});

		scrollView.smoothScrollTo(0, 0);
	}

	private GroupInfo group;
	/**
	 * Built during activity construction on the main thread, so the list updates posted from
	 * onResume run on the main looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 means the list has just been rebuilt by a member fetch.
			if (msg.what == 1) {
				// The owner gets an add tile (id "-1") and a remove tile (id "-2"), a plain member
				// gets only the add tile, and anyone else gets neither.
				if (groupInfoMap.get(CommonAppConfig.getInstance().getUid()) == GroupMemberInfo.Type.group_owner) {
					ImUserBean bean = new ImUserBean();
					bean.setId("-1");
					list.add(bean);
					ImUserBean bean1 = new ImUserBean();
					bean1.setId("-2");
					list.add(bean1);
				} else if (groupInfoMap.get(CommonAppConfig.getInstance().getUid()) == GroupMemberInfo.Type.group_member) {
					ImUserBean bean = new ImUserBean();
					bean.setId("-1");
					bean.setUserNiceName("");
					list.add(bean);
				}
				// Moves the first member whose role is owner to index 0; for example [a, b(owner),
				// c, -1, -2] becomes [b, a, c, -1, -2]. Tile ids are not in groupInfoMap, so they
				// never match. If no owner is found, this empty bean is inserted at the front
				// instead.
				ImUserBean bean = new ImUserBean();
				for (int i = 0; i < list.size(); i++) {
					if (groupInfoMap.get(list.get(i).getId()) == GroupMemberInfo.Type.group_owner) {
						bean = list.get(i);
						list.remove(i);
						break;
					}
				}
				list.add(0, bean);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so members added from the picker show up on return. The list
		// is rebuilt each time the fetch succeeds and then handed to the handler with what = 1.
		JMessageClient.getGroupMembers(Long.parseLong(getIntent().getStringExtra("groupId")), new RequestCallback<List<GroupMemberInfo>>() {
			@Override
			public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfos) {
				if (responseCode != 0) {
					return;
				}
				list = new ArrayList<>();
				Log.e("获取", responseCode + "," + responseMessage + "," + new Gson().toJson(groupMemberInfos));
				for (int i = 0; i < groupMemberInfos.size(); i++) {
					ImUserBean bean = new ImUserBean();
					bean.setAvatar(groupMemberInfos.get(i).getUserInfo().getAvatar());
					bean.setId(groupMemberInfos.get(i).getUserInfo().getUserName());
					bean.setUserNiceName(groupMemberInfos.get(i).getUserInfo().getNickname());
					list.add(bean);
					// Keyed by user name, which is also the bean id, so tiles and roles match by
					// id.
					groupInfoMap.put(groupMemberInfos.get(i).getUserInfo().getUserName(), groupMemberInfos.get(i).getType());
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void setClick(int state, final ImUserBean imUserBean) {
		if ("-1".equals(imUserBean.getId())) {
			// "adapter" is the same type value that ChatListActivity checks before adding the
			// chosen contacts to an existing group.
			bookCallback.getBook(Long.parseLong(getIntent().getStringExtra("groupId")), groupName.getText().toString(), "adapter", list);
		} else if ("-2".equals(imUserBean.getId())) {
			isDelete = !isDelete;
			adapter.setDelete(isDelete);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setDelete(final ImUserBean imUserBean) {
		List<String> userNames = new ArrayList<>();
		userNames.add(imUserBean.getId());
		JMessageClient.removeGroupMembers(Long.parseLong(getIntent().getStringExtra("groupId")), "", userNames, new BasicCallback() {
			@Override
			public void gotResult(int i, String s) {
				Log.e("code", i + "," + s);
				if (i == 0) {
					// remove(Object) drops the first bean that is equal to this one.
					list.remove(imUserBean);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	public void onChanged(final boolean checkState, View v) {
		// The switch moves at once. If there is no group info or the server call fails, it is set
		// back and a toast is shown.
		if (mGroupInfo == null) {
			no_disturb_slip_btn.setCheck(!checkState);
			Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// 1 turns no-disturb on and 0 turns it off, the same encoding onCreate reads to set the
		// switch.
		mGroupInfo.setNoDisturb(checkState ? 1 : 0, new BasicCallback() {
			@Override
			public void gotResult(int i, String s) {
				if (i != 0) {
					no_disturb_slip_btn.setCheck(!checkState);
					Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
