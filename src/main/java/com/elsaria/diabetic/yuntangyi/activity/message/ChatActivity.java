/*
 * Hosts a chat by placing a ChatFragment in fl_chat_content, with chatType 1 and a target userId
 * as its arguments. When the "type" extra equals "kefu", a fixed id replaces the "userId" extra;
 * otherwise that extra is passed through as it is. The fragment is also kept in a static field,
 * which each new screen overwrites.
 */
package com.elsaria.diabetic.yuntangyi.activity.message;

import android.os.Bundle;
import android.util.Log;

import com.elsaria.diabetic.yuntangyi.MenuFragment.ChatFragment;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.EaseActivity;

public class ChatActivity extends EaseActivity{
    public static ChatFragment chatFragment;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        if(getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("kefu")){
            Log.e("onCreate: ",getIntent().getStringExtra("type"));
            bundle.putString("userId", "kefuchannelimid_075907");
        }else{
            bundle.putString("userId", getIntent().getStringExtra("userId"));//对方的id
        }

        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_content, chatFragment).commit();
    }
}
