package com.elsaria.diabetic.yuntangyi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.KeFuChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.SystemActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the doctor, the conversation list, customer service and the forced logout. */
public class ChatJobsTest extends JobCase {
    /** Logs the phone in as LoginActivity does (server, prefs, chat client), bound to doctor 1; returns the ident_code. */
    private static String chatLogin(String phone) {
        String token = loginBound(phone);
        EMCallBack ok = new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        };
        // The callback ignores both outcomes, so a failed logout or login does not stop the test
        // here.
        EMClient.getInstance().logout(true, ok);   // 聊天端是静态的: 清掉前面测试的会话
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", ok);
        return token;
    }

    /** A text message from the peer, arriving through the chat stand-in with the sender's profile attributes. */
    private static void receive(String from, String nick, String text) {
        EMMessage m = EMMessage.createTxtReceiveMessage(text, from);
        m.setAttribute("nickName", nick);
        m.setAttribute("pic", "");
        m.setAttribute("sex", "1");
        EMClient.getInstance().chatManager().receiveMessage(m);
        // Runs queued main-thread work so the badge, notification and lists reflect the message
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the list as shown (text1 of a two-line row, or the single text). */
    private static String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        // A single-line row is itself a TextView. A two-line row joins text1 and text2 with " / ".
        TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(android.R.id.text1);
        String s = t.getText().toString();
        TextView t2 = v.findViewById(android.R.id.text2);
        return t2 == null ? s : s + " / " + t2.getText();
    }

    /** The conversation list the messages tab shows (it keeps one). */
    private static ListView conversations(MainActivity main) {
        ListView list = null;
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof EaseConversationListFragment) {
                // Fails if more than one fragment of this type is attached.
                assertNull("a second conversation list", list);
                list = (ListView) ((EaseConversationListFragment) f).getView();
            }
        return list;
    }

    private static Intent started(Activity a, Class<?> c) {
        // Consumes started intents up to the first one for class c. Intents before it are dropped,
        // so a later call sees only later starts.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        return null;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatWithMyDoctor() throws Exception {
        chatLogin("13800150001");
        Robolectric.buildActivity(SystemActivity.class).setup().get().findViewById(R.id.lay_zhen).performClick();   // 设置里关掉震动
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        receive(DOCTOR, "李明", "今天血糖多少?");
        receive(DOCTOR, "李明", "记得按时测");
        // 底部未读数、通知、消息页都跟着变
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread).getVisibility());
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("李明", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("记得按时测", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);   // 只响铃
        // Tapping the notification opens the chat with the sender's id.
        assertEquals(DOCTOR, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("userId"));
        // The row reads "nickname (unread) / last message".
        assertEquals("李明 (2) / 记得按时测", row(conversations(main), 0));
        // 首页 "我的医生" 打开聊天
        main.findViewById(R.id.menu).performClick();
        main.findViewById(R.id.rl_my_doctor).performClick();
        // recreate puts the chat through a configuration change before the checks below.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(main, ChatActivity.class)).setup().recreate().get();
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.fl_chat_content)).getChildCount());   // 转屏后仍是一页
        assertEquals("李明", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        send(chat, "7.2");
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
        // Two received messages plus one sent.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("李明: 今天血糖多少?", row(lv, 0));
        assertEquals("我: 7.2", row(lv, 2));
        // Opening the chat marks the conversation read.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        receive(DOCTOR, "李明", "很好");
        // A message arriving while the chat is open is appended at the end.
        assertEquals("李明: 很好", row(lv, 3));
    }

    @Test
    public void manageConversations() throws Exception {
        chatLogin("13800150002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        receive("13900000002", "王芳", "您好");
        receive(DOCTOR, "李明", "最近怎么样");
        main.findViewById(R.id.message).performClick();
        // The tab is opened after the messages arrived, so the list comes from stored
        // conversations.
        ShadowLooper.idleMainLooper();
        ListView list = conversations(main);
        assertEquals(2, list.getAdapter().getCount());
        // The conversation with the latest message comes first, even though it started second.
        assertEquals("李明 (1) / 最近怎么样", row(list, 0));
        assertEquals("王芳 (1) / 您好", row(list, 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(DOCTOR, started(main, ChatActivity.class).getStringExtra("userId"));
        // 长按 -> 删除
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.deleteButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pop.isShowing());
        // The deletion reaches the chat client, not only the list.
        assertNull(EMClient.getInstance().chatManager().getAllConversations().get("13900000002"));
        list = conversations(main);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李明 (1) / 最近怎么样", row(list, 0));
    }

    @Test
    public void customerServiceChat() {
        chatLogin("13800150003");
        ActivityController<KeFuChatActivity> c = Robolectric.buildActivity(KeFuChatActivity.class).setup();
        KeFuChatActivity kefu = c.recreate().get();   // 转屏: 恢复的聊天页仍是一页 (不叠一页)
        assertEquals(1, ((ViewGroup) kefu.findViewById(R.id.fl_chat_content)).getChildCount());
        assertEquals("YOUR_KEFU_IM_ID", ((TextView) kefu.findViewById(R.id.tv_chat_title)).getText().toString());
        send(kefu, "怎么绑定医生?");
        assertEquals("我: 怎么绑定医生?", row((ListView) kefu.findViewById(R.id.lv_chat), 0));
        // The message is stored in the client's conversation under the customer service id, not
        // only shown on screen.
        assertEquals("怎么绑定医生?", EMClient.getInstance().chatManager().getConversation("YOUR_KEFU_IM_ID").getLastMessage().getBody().getMessage());
    }

    @Test
    public void forcedLogout() throws Exception {
        String token = chatLogin("13800150004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 帐号被移除: 只提示
        EMClient.getInstance().reportDisconnected(EMError.USER_REMOVED);
        assertEquals("帐号已经被移除", ShadowToast.getTextOfLatestToast());
        // 在其他设备登录: 提示, 注销, 去登录
        EMClient.getInstance().reportDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        assertEquals("帐号在其他设备登录,被迫下线", ShadowToast.getTextOfLatestToast());
        // The login screen is started with an empty "status" extra.
        assertEquals("", started(main, LoginActivity.class).getStringExtra("status"));
        // The prefs are cleared asynchronously, so this polls instead of checking once.
        waitFor(() -> main.getSharedPreferences("ident_code", Context.MODE_PRIVATE).getString("ident_code", "").isEmpty());
        // The old token is sent to the server after logout, and the expected res is 1002.
        assertEquals("1002", ((Map<?, ?>) call(token, "m", "get_patient")).get("res"));
    }
}
