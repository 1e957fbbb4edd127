// Stand-in for EaseUI's EaseConversationListFragment: a support Fragment showing an EaseConversationList of the
// conversations that have messages, newest first (reloaded on every resume), with item click and long-click listeners.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    private final List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationList conversationListView;
    private EaseConversationListItemClickListener listItemClickListener;
    private ListItemLongClickListener listItemLongClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationListView = new EaseConversationList(getActivity(), conversationList);
        conversationListView.setOnItemClickListener((parent, view, position, id) ->
                listItemClickListener.onListItemClicked(conversationList.get(position)));
        conversationListView.setOnItemLongClickListener((parent, view, position, id) -> {
            listItemLongClickListener.onListItemLongClicked(conversationList.get(position), conversationList, conversationListView);
            return true;
        });
        return conversationListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, (c1, c2) -> Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime()));
        conversationListView.refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public void setListItemLongClickListener(ListItemLongClickListener listener) {
        listItemLongClickListener = listener;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public interface ListItemLongClickListener {
        void onListItemLongClicked(EMConversation conversation, List<EMConversation> conversationList, EaseConversationList conversationListView);
    }
}
