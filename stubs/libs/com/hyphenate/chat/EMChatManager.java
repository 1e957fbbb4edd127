// Stand-in for the Hyphenate SDK's EMChatManager: conversations (peer id -> EMConversation) in memory. Sending adds
// the message to the peer's conversation; receiveMessage is the stand-in's own member through which a message
// arrives (it is stored as unread in the sender's conversation and the message listeners are told, on the caller's thread).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    // 会话只在内存里, 没有要加载的
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    // 没有这个会话时新建
    public EMConversation getConversation(String username) {
        return conversations.computeIfAbsent(username, EMConversation::new);
    }

    public void deleteConversation(String username, boolean deleteMessages) {
        conversations.remove(username);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).messages.add(message);
    }

    public void receiveMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.getFrom());
        conversation.messages.add(message);
        conversation.unread++;
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }
}
