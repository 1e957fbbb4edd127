// Stand-in for the Hyphenate SDK's EMMessage: single-chat text messages with string attributes.
// createTxtReceiveMessage is the stand-in's own member: a message from a peer, to hand to chatManager().receiveMessage.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Type { TXT, VOICE, IMAGE, LOCATION }

    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String from, String to, String content) {
        this.from = from;
        this.to = to;
        body = new EMTextMessageBody(content);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().currentUser, username, content);
    }

    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(from, EMClient.getInstance().currentUser, content);
    }

    /**
     * Always Chat in this stub, unlike the Hyphenate SDK, where the chat type is the one set on
     * the message.
     */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    /**
     * Always TXT in this stub; in the SDK the type follows the message's body.
     */
    public Type getType() {
        return Type.TXT;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value;
    }
}
