/*
 * Shows the rows of the local messages table as a list whose items can be deleted. initAllView
 * runs initView first to bind the title bar, the empty-state layout and the RecyclerView. It then
 * runs initData, which opens the database, loads every info column into mlist in reverse query
 * order, and lets setAdapter hand mlist to MessagesAdapter. Deletions come back through the
 * adapter's click interface and remove both the table row and the adapter item. The static
 * dbMessage opened in initData must therefore be set before any delete arrives.
 */
package com.elsaria.diabetic.yuntangyi.activity.system_message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.MessagesAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.db.DBHelperForMessage;
import com.elsaria.diabetic.yuntangyi.model.MessageModel;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMessage extends BaseActivity implements MessagesAdapter.IonSlidingViewClickListener {
    private final String TAG = "MessagesActivity";
    private RecyclerView mRecyclerView;
    private MessagesAdapter mMessagesAdapter;
    LinearLayout details_all;
    /**
     * Static, so every instance of this screen shares the handle that the latest initData opened.
     * onDeleteBtnCilck relies on it being set.
     */
    private static SQLiteDatabase dbMessage;//操作messages表的数据库
    /**
     * Passed to MessagesAdapter. onDeleteBtnCilck reads the deleted item's text from it using the
     * adapter's position, so its order must match what the adapter shows.
     */
    List<MessageModel.ListBean> mlist = new ArrayList<>();
    TextView title_center,title_right;
    private LinearLayout mLinearLayout;
    private ImageView back;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_messages;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this,R.id.messages_all);
        initView();
        initData();
    }

    private void initData() {
        DBHelperForMessage dbHelperForMessage = new DBHelperForMessage(this);
        dbMessage = dbHelperForMessage.getWritableDatabase();
        // Creates the table when it is missing, so the query below never runs against an absent
        // table on a fresh database.
        if(!dbHelperForMessage.tabIsExist("messages")){
            dbHelperForMessage.onCreate(dbMessage);
        }
        Cursor cursor = dbMessage.query("messages",new String[] {"info"},null,null,null,null,null);
        // An empty table shows the ll_unMessage placeholder and leaves mlist empty. Otherwise the
        // placeholder is hidden and each row's single queried column becomes one ListBean.
        if(cursor.getCount() == 0){
            mLinearLayout.setVisibility(View.VISIBLE);
        }else{
            mLinearLayout.setVisibility(View.GONE);
            while (cursor.moveToNext()){
                MessageModel.ListBean info = new MessageModel.ListBean();
                info.setInfo(cursor.getString(0));
                mlist.add(info);
            }
            // Reverses the query order so the row returned last is shown first: rows A, B, C
            // become C, B, A.
            Collections.reverse(mlist);
        }
        // Runs in both branches, so an empty table still gets an adapter with zero items.
        setAdapter();
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        title_center= (TextView) findViewById(R.id.title_center);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_unMessage);
        title_right= (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        title_center.setText("系统消息");
        back= (ImageView) findViewById(R.id.title_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setAdapter() {
        Log.e("setAdapter: ", "加入adapter的条数为"+mlist.size());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Also assigns mMessagesAdapter, which onDeleteBtnCilck calls later.
        mRecyclerView.setAdapter(mMessagesAdapter = new MessagesAdapter(this, mlist));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator() );
    }

    /**
     * Item taps do nothing on this screen.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * 删除当前条目
     */
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        Log.i(TAG, "删除项：" + position);
        // Deletes by text rather than by position. Every row whose info equals this item's text is
        // removed, so all duplicate messages leave the table while only this one position leaves
        // the adapter. The row is deleted before removeData so the text is read while the item is
        // still at this position.
        dbMessage.delete("messages" , "info = ?" , new String[] {mlist.get(position).getInfo()});
        //点击删除按钮时删除当前条目
        mMessagesAdapter.removeData(position);
    }
}
