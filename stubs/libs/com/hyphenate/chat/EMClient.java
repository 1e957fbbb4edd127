// Stand-in for the Hyphenate SDK's EMClient. No chat server: an in-process client whose login and logout always
// succeed (synchronously) and whose chat manager keeps the conversations in memory. reportDisconnected is the
// stand-in's own member: it raises a connection event (e.g. EMError.USER_LOGIN_ANOTHER_DEVICE) to the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * No password check here; the SDK fails a wrong one through onError.
     */
    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    // 退出: 会话只在内存里, 随登录的用户一起清掉
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.conversations.clear();
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    // 连接断开 (如 206 帐号在其他设备登录): 通知各连接监听
    public void reportDisconnected(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
