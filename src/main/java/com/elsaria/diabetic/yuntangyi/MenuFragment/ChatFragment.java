package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.elsaria.diabetic.yuntangyi.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 单聊页: 参数 userId 为对方的id, 显示与对方的消息并发送文字消息
 */
public class ChatFragment extends Fragment {
    private String toChatUsername;
    private String nickName;
    private EMConversation conversation;
    private ArrayAdapter<EMMessage> adapter;
    private EditText et_chat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        toChatUsername = getArguments().getString("userId");
        nickName = getActivity().getSharedPreferences(toChatUsername, Context.MODE_PRIVATE).getString("nickName", toChatUsername);
        ((TextView) view.findViewById(R.id.tv_chat_title)).setText(nickName);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1, conversation.getAllMessages()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                textView.setText((toChatUsername.equals(message.getFrom()) ? nickName : "我") + ": " + message.getBody().getMessage());
                return textView;
            }
        };
        ((ListView) view.findViewById(R.id.lv_chat)).setAdapter(adapter);
        et_chat = (EditText) view.findViewById(R.id.et_chat);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        return view;
    }

    private void sendTextMessage() {
        String content = et_chat.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        //带上自己的昵称、头像、性别, 对方据此显示
        SharedPreferences chatInfo = getActivity().getSharedPreferences("chatInfo", Context.MODE_PRIVATE);
        for (String key : new String[]{"nickName", "pic", "sex"}) {
            message.setAttribute(key, chatInfo.getString(key, ""));
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        et_chat.setText("");
        refresh();
    }

    //标为已读并刷新列表
    private void refresh() {
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (toChatUsername.equals(message.getFrom())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
