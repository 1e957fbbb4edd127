/*
 * Customer-service chat screen. On start it creates a ChatFragment, passes chat type 1 and the
 * target user id in its arguments, and places it in the fl_chat_content container. The fragment is
 * also kept in the public static chatFragment field, where other classes can reach it.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.os.Bundle;
import android.util.Log;

import com.elsaria.diabetic.yuntangyi.MenuFragment.ChatFragment;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.EaseActivity;

public class KeFuChatActivity extends EaseActivity {
    public static ChatFragment chatFragment;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        Log.e("ChatActivity", "onExtendMenuItemClick: aaaaaaaaaaaa");
        chatFragment = new ChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putInt("chatType", 1);

        args.putString("userId", "YOUR_KEFU_IM_ID");

        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_content, chatFragment).commit();
    }
}
