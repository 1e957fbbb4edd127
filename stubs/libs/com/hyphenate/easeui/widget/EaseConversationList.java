// Stand-in for EaseUI's EaseConversationList: a ListView over a live list of conversations, one two-line row
// each (peer nick or id with the unread count, then the last message); refresh() redraws after the list changed.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class EaseConversationList extends ListView {
    private final ArrayAdapter<EMConversation> adapter;

    /**
     * EaseUI inflates this view from XML and takes the list in init(); here the constructor takes
     * it.
     */
    public EaseConversationList(Context context, List<EMConversation> conversationList) {
        super(context);
        // 不透明: MessageFragmentNeed 把每个新的列表叠在旧的上面
        setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<EMConversation>(context, android.R.layout.simple_list_item_2, android.R.id.text1, conversationList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMConversation conversation = getItem(position);
                EaseUser user = EaseUserUtils.getUserInfo(conversation.getUserName());
                int unread = conversation.getUnreadMsgCount();
                ((TextView) view.findViewById(android.R.id.text1)).setText((user != null ? user.getNick() : conversation.getUserName())
                        + (unread > 0 ? " (" + unread + ")" : ""));
                ((TextView) view.findViewById(android.R.id.text2)).setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getContext()));
                return view;
            }
        };
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
