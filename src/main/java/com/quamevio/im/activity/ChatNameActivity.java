/*
 * Asks for a group name and creates the group with it. On success the callback adds the uids
 * passed in the "uids" extra, then opens the new group's chat titled with the typed name, whether
 * or not that add succeeded. This screen stays open after forwarding.
 */
package com.quamevio.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

import com.quamevio.common.activity.AbsActivity;
import com.quamevio.im.R;
import com.quamevio.im.bean.ImUserBean;
import com.quamevio.im.interfaces.ChooseBookCallback;

import java.util.List;

public class ChatNameActivity extends AbsActivity {

    private ImageView chatBack;
    private EditText chatName;
    private TextView btnSubmit;
    private static ChooseBookCallback bookCallback;

    public static void setBookCallback(ChooseBookCallback bookCallback) {
        ChatNameActivity.bookCallback = bookCallback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_layout;
    }

    private void initView(){
        chatBack=findViewById(R.id.btn_back);
        chatName=findViewById(R.id.chat_name);
        btnSubmit=findViewById(R.id.btn_submit);

        chatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to createGroup unchanged, with an empty description.
                JMessageClient.createGroup(chatName.getText().toString(), "",callback);

            }
        });
    }

    final CreateGroupCallback callback= new CreateGroupCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage, final long groupId) {
            // A failed create stops here without any message to the user.
            if (responseCode != 0) {
                return;
            }
            // "uids" must hold a List<String> of user names for this cast to hold.
            JMessageClient.addGroupMembers(groupId, "",(List<String>) getIntent().getSerializableExtra("uids"), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    ImUserBean imUserBean = new ImUserBean();
                    imUserBean.setId(groupId+"");
                    // Reads the field again at this point, so edits made while the request ran
                    // appear in the title.
                    imUserBean.setUserNiceName(chatName.getText().toString());
                    ChatRoomActivity.forward(mContext, imUserBean, true, true, true);
                }
            });

        }
    };
}
