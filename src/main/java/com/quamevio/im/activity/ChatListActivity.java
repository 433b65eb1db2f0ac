/*
 * Lets the user pick contacts from an alphabetised list, then acts on the selection according to
 * the "type" extra. The contacts come from the serializable "list" extra. filledData maps them to
 * sort models and setAdapter sorts them by pinyin. Tapping a row toggles its check and refreshes
 * the horizontal strip of chosen contacts. Submit then does one of three things: adds the chosen
 * uids to the group in the "id" extra, returns the chosen models to the caller with result code
 * 2000, or creates a new group named after the chosen people, adds them and opens its chat.
 */
package com.quamevio.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.quamevio.common.CommonAppConfig;
import com.quamevio.common.activity.AbsActivity;
import com.quamevio.im.R;
import com.quamevio.im.adapter.GroupChatAdapter;
import com.quamevio.im.bean.ImUserBean;
import com.quamevio.im.contactview.ChatBookAdapter;
import com.quamevio.im.contactview.view.ContactSortModel;
import com.quamevio.im.contactview.view.PinyinComparator;
import com.quamevio.im.contactview.view.PinyinUtils;
import com.quamevio.im.contactview.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListActivity extends AbsActivity{
    private ImageView btn_back;

    /**
     * Letter index bar; touching a letter jumps the list to that section.
     */
    private SideBar sideBar;
    /**
     * dialog is the overlay the side bar uses to show the touched letter; titleSubmit runs the
     * submit branches.
     */
    private TextView dialog,titleSubmit ;
    private ChatBookAdapter adapter;
    private GroupChatAdapter bookAdapter;
    /**
     * All contacts in display order. Row positions index straight into it, so it must stay in the
     * order the adapter shows.
     */
    private List<ContactSortModel> SourceDateList;
    private ListView listView;
    private RecyclerView checkedList;
    /**
     * Checked contacts in list order, rebuilt on every row tap; it also feeds the strip and is
     * returned under "bean".
     */
    private List<ContactSortModel> dateList=new ArrayList<>();
    /**
     * Group name built on submit and reused as the chat title once the group exists.
     */
    private StringBuilder result=new StringBuilder();
    /**
     * Uids of checked contacts, refilled on each submit and read later by the create-group
     * callback.
     */
    private List<String> stringList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_chat;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDatas();
        initEvents();
        List<ImUserBean> imUserBeanList= (List<ImUserBean>) getIntent().getSerializableExtra("list");
        // Without this extra, setAdapter never runs, so the rows, row taps and submit button are
        // left unwired.
        if(imUserBeanList!=null){
            SourceDateList=filledData(imUserBeanList);
            setAdapter();
        }
    }
    private void initView(){
        sideBar=findViewById(R.id.sidrbar);
        dialog=findViewById(R.id.dialog);
        titleSubmit=findViewById(R.id.titleSubmit);
        listView=findViewById(R.id.lv_contact);
        btn_back = findViewById(R.id.btn_back);
        checkedList = findViewById(R.id.book_chat_check_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkedList.setLayoutManager(layoutManager);
        bookAdapter = new GroupChatAdapter(this);
        checkedList.setAdapter(bookAdapter);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void setAdapter(){
        stringList=new ArrayList<>();
        // Sorting in place before the list is handed to the adapter keeps screen positions equal
        // to SourceDateList indexes.
        Collections.sort(SourceDateList, new PinyinComparator());
        adapter = new ChatBookAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.updateListView(SourceDateList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilding from scratch keeps dateList in list order rather than in tap order.
                dateList.clear();
                SourceDateList.get(position).setCheck(!SourceDateList.get(position).isCheck());
                for (int i=0;i<SourceDateList.size();i++){
                    if(SourceDateList.get(i).isCheck()){
                        dateList.add(SourceDateList.get(i));
                    }
                }
                bookAdapter.setLongList(dateList);
                adapter.updateListView(SourceDateList);
                adapter.notifyDataSetChanged();

            }
        });
        titleSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uids are collected from the same check flags that built dateList.
                stringList.clear();
                for (int i=0;i<SourceDateList.size();i++){
                    if (SourceDateList.get(i).isCheck()){
                        stringList.add(SourceDateList.get(i).getUid());
                    }
                }
                // getExtras().getString and getStringExtra both read the same "type" extra.
                if("adapter".equals(getIntent().getExtras().getString("type"))){
                    Log.e("添加",getIntent().getStringExtra("id")+","+new Gson().toJson(stringList));
                    // The group id is read as a long extra with 0 as the default. The screen
                    // closes only if the server accepts the add; otherwise it stays open.
                    JMessageClient.addGroupMembers(getIntent().getLongExtra("id",0), "",stringList, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            if(i==0){
                                finish();
                            }
                        }
                    });
                }else if("ChatRoomActivity".equals(getIntent().getStringExtra("type"))){
                    // Reuses the incoming intent as the result, carrying the checked models under
                    // "bean".
                    Intent intent = getIntent();
                    intent.putExtra("bean",(Serializable) dateList);
                    setResult(2000,intent);
                    finish();
                }else {
                    // the group name is rebuilt from the current selection on every submit
                    result.setLength(0);
                    // Example: checking Ann and Bo with your own nickname Cy gives "Ann、Bo、Cy的群".
                    // With nothing checked the name starts with the separator, as in "、Cy的群".
                    for (int i = 0; i < dateList.size(); i++) {
                        if (i != 0) {
                            result.append("、");
                        }
                        result.append(dateList.get(i).getName());
                    }
                    result.append("、");
                    result.append(CommonAppConfig.getInstance().getUserBean().getUserNiceName() + "的群");
                    // The group is created with an empty description; members are added in the
                    // callback once the new id is known.
                    JMessageClient.createGroup(result.toString(), "", callback);
                }
            }
        });

    }

    private void initEvents(){
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The section is looked up by the first character of the touched letter. A result
                // of -1 means no contact falls under it, so the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }
    private void initDatas(){
        // Gives the side bar the overlay view it shows while a letter is touched.
        sideBar.setTextView(dialog);

    }


    /**
     * Runs after createGroup. On success it adds stringList to the new group, then opens the chat
     * and closes this screen whether or not the add succeeded.
     */
    final CreateGroupCallback callback= new CreateGroupCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage, final long groupId) {
            if (responseCode != 0) {
                return;
            }
            JMessageClient.addGroupMembers(groupId, "",stringList, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    ImUserBean imUserBean = new ImUserBean();
                    imUserBean.setId(groupId+"");
                    imUserBean.setUserNiceName(result.toString());
                    // The chat is keyed by the group id as a string and titled with the generated
                    // name.
                    ChatRoomActivity.forward(mContext, imUserBean, true, true, true);
                    finish();
                }
            });
        }
    };

    /**
     * Maps each user to a sort model that carries the name, avatar, uid and a sort letter. The
     * letter is the first character of the nickname's pinyin, uppercased.
     */
    private  List<ContactSortModel>  filledData(List<ImUserBean> imUserBeans){
        List<ContactSortModel> mSortList=new ArrayList<>();
        List<String> list=new ArrayList<>();
        for(int i=0; i<imUserBeans.size(); i++){
            ContactSortModel sortModel=new ContactSortModel();
            sortModel.setName(imUserBeans.get(i).getUserNiceName());
            sortModel.setUrl(imUserBeans.get(i).getAvatar());
            sortModel.setUid(imUserBeans.get(i).getId());
            //汉字转换成拼音
            String pinyin= PinyinUtils.getPingYin(imUserBeans.get(i).getUserNiceName());
            // Requires the pinyin to be at least one character long.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
                if(!list.contains(sortString)){
                    list.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        Collections.sort(list);
        return mSortList;
    }
}
