/*
 * Drives the appointment, invitation and event screens against the server object the tests share.
 * Each test logs in a user and seeds or overrides server answers. It then builds the activity
 * through Robolectric and waits for the asynchronous loads to fill the lists. After that it clicks
 * rows and buttons and checks both the screen and the rows the server stored. Started activities
 * are taken from the shadow's intent queue and built by hand, and lifecycle calls on kept
 * controllers replay returning to a screen or leaving it.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.YuyueInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.web.JoinActWebActivity;
import com.elsaria.diabetic.yuntangyi.activity.web.WebActivity;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appointments (YuyueActivity), doctor invitations (YaoyueActivity) and events (EventsActivity). */
public class BookInviteEventTest extends JobCase {

    @Test
    public void bookingsListExpandAndCancel() throws Exception {
        login("13800170001");
        server.book("13800170001", "复诊", "2024-06-01 09:00", "市第一医院", "门诊楼2层");
        server.book("13800170001", "糖耐量检查", "2024-06-08 08:00", "市第一医院", "");
        // A null intent starts the screen with no extras; the list fills only after the booking
        // request returns, hence the wait.
        YuyueActivity a = start(YuyueActivity.class, null);
        ListView list = a.yuyue_list;
        waitFor(() -> list.getAdapter() != null);
        // The main looper is idled so the rows the adapter supplies are laid out before getChildAt
        // reads them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = list.getChildAt(0);
        assertEquals("复诊", text(row, R.id.txt_yuyue_title));
        assertEquals("市第一医院", text(row, R.id.txt_yuyue_hospital));
        // The second booking was seeded with an empty address, so its address line is expected to
        // be hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_address).getVisibility());
        // 点条目: ExpandAnimation 收起详情, 再点展开
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Rows start expanded, so the first click collapses; each idle lets the expand animation
        // finish before visibility is read.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lay_all).getVisibility());
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lay_all).getVisibility());
        // 取消第一条: 服务端删掉, 列表跟着少一条
        list.getChildAt(0).findViewById(R.id.txt_cancle).performClick();
        // Waits for the cancel round trip to drop the row from the adapter; the toast and the
        // server then confirm one of two bookings remains.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.rows("book", "13800170001").size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The remaining booking moves up to row 0 once the list is laid out again.
        assertEquals("糖耐量检查", text(list.getChildAt(0), R.id.txt_yuyue_title));
    }

    @Test
    public void bookingsCancelTwoBeforeReply() throws Exception {
        login("13800170005");
        server.book("13800170005", "复诊", "2024-06-01 09:00", "市第一医院", "");
        server.book("13800170005", "眼底检查", "2024-06-05 09:00", "市第一医院", "");
        YuyueActivity a = start(YuyueActivity.class, null);
        waitFor(() -> a.yuyue_list.getAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 第一条的回答还没到主线程就取消第二条
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtils.class, "CLIENT");
        // Waiting on the dispatcher instead of the looper lets each request finish on the network
        // side while its reply stays queued, so the second row is clicked while the list still
        // shows both.
        for (int i = 0; i < 2; i++) {
            a.yuyue_list.getChildAt(i).findViewById(R.id.txt_cancle).performClick();
            while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(20);
        }
        // Both queued replies are delivered here and must leave an empty list and no bookings on
        // the server.
        waitFor(() -> a.yuyue_list.getAdapter().getCount() == 0);
        assertEquals(0, server.rows("book", "13800170005").size());
    }

    @Test
    public void bookingsReloadFindsNone() throws Exception {
        login("13800170006");
        server.answers.put("book_list", null);   // 404: 列表取不到
        ActivityController<YuyueActivity> c = Robolectric.buildActivity(YuyueActivity.class).setup();
        YuyueActivity a = c.get();
        // The failed load has to reveal the reload button before the test changes the answer.
        waitFor(() -> a.loadagain.getVisibility() == View.VISIBLE);
        // 重新加载: 服务端答没有预约 (不带 book), 只留"暂无"提示
        server.answers.put("book_list", Collections.singletonMap("res", "1001"));
        a.btn_loadagain.performClick();
        waitFor(() -> a.nothing.getVisibility() == View.VISIBLE);
        // Both visibilities go into one string so a failure shows them together; the reload button
        // ends INVISIBLE, not GONE.
        assertEquals(View.GONE + " " + View.INVISIBLE, a.donghuaRelative.getVisibility() + " " + a.loadagain.getVisibility());
        // 离开页面: 总线不再留着它
        c.pause().stop().destroy();
        // Pause, stop and destroy are all replayed, so unregistering in any of those callbacks
        // satisfies the check.
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void bookingDetailsShowsOne() {
        // All five detail fields come straight from intent extras, so no login or server call is
        // needed.
        YuyueInfoActivity a = start(YuyueInfoActivity.class, new Intent().putExtra("zhuangtai", "已预约")
                .putExtra("doctor", "李明").putExtra("address", "门诊楼2层").putExtra("keshi", "内分泌科").putExtra("time", "2024-06-01 09:00"));
        View v = a.getWindow().getDecorView();
        assertEquals("已预约 李明 门诊楼2层 内分泌科 2024-06-01 09:00", text(v, R.id.txt_yuyue_zhuangtai) + " " + text(v, R.id.txt_yuyue_doctor)
                + " " + text(v, R.id.txt_yuyue_address) + " " + text(v, R.id.txt_yuyue_keshi) + " " + text(v, R.id.txt_yuyue_time));
    }

    @Test
    public void invitationAcceptedMovesToAcceptedList() throws Exception {
        login("13800170002");
        server.invite("13800170002", "1", "复诊邀约", "2024-06-02 10:00", "门诊楼3层");
        ActivityController<YaoyueActivity> c = Robolectric.buildActivity(YaoyueActivity.class).setup();
        YaoyueActivity a = c.get();
        // The pending and accepted lists each come from their own load, and both need adapters
        // before rows are read.
        waitFor(() -> a.yaoyue_list_chuli.getAdapter() != null && a.yaoyue_list_tongyi.getAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("复诊邀约", text(a.yaoyue_list_chuli.getChildAt(0), R.id.txt_yaoyue_title));
        shadowOf(a.yaoyue_list_chuli).performItemClick(0);
        // The row click started the detail screen; its intent is taken from the list activity's
        // queue and built directly.
        YaoyueXQActivity xq = start(YaoyueXQActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("李明 待处理", text(xq.getWindow().getDecorView(), R.id.txt_yaoyue_doc) + " " + xq.txt_yaoyue_status.getText());
        xq.findViewById(R.id.txt_jiesou).performClick();
        // Accepting opens a PopupWindow, not a dialog, so it is found through the application
        // shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认接受李明的邀约么?", text(pop, R.id.pop_yaoyue_content));
        pop.findViewById(R.id.pop_yaoyue_queren).performClick();
        // The detail screen finishes only once the accept reply is handled, so isFinishing marks
        // that point.
        waitFor(xq::isFinishing);
        assertEquals("已接受邀约", ShadowToast.getTextOfLatestToast());
        // State 1 is what the server stores for an accepted invitation.
        assertEquals("1", server.rows("invite", "13800170002").get(0).get("state"));
        // 回到列表: onResume 重新取三张表, 邀约从"待处理"移到"已接受"
        c.pause().resume();
        // The invitation must be counted in the accepted list and gone from the pending one.
        waitFor(() -> a.yaoyue_list_tongyi.getAdapter().getCount() == 1 && a.yaoyue_list_chuli.getAdapter().getCount() == 0);
        // 服务端答三张表都没有邀约 (不带 book): "已接受"的旧行不留, 加载动画收起
        server.answers.put("invite_list", Collections.singletonMap("res", "1001"));
        c.pause().resume();
        waitFor(() -> a.nothing.getVisibility() == View.VISIBLE && a.nothing2.getVisibility() == View.VISIBLE && a.nothing3.getVisibility() == View.VISIBLE);
        // The accepted list loses its adapter entirely instead of keeping an empty one.
        assertNull(a.yaoyue_list_tongyi.getAdapter());
        for (View v : new View[]{a.donghuaRelative, a.donghuaRelative2, a.donghuaRelative3}) assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void invitationRefusedWithReason() throws Exception {
        login("13800170003");
        // The id returned by the seeding call is what the detail screen needs as docId for the
        // refuse request.
        String id = server.invite("13800170003", "2", "饮食随访", "2024-06-03 14:00", "营养科");
        YaoyueXQActivity xq = start(YaoyueXQActivity.class, new Intent().putExtra("docId", id).putExtra("doc", "王芳")
                .putExtra("status", "待处理").putExtra("statusId", "0"));
        xq.findViewById(R.id.txt_refuse).performClick();
        // Refusing hands off to the reason screen and closes the detail screen at once.
        Intent i = shadowOf(xq).getNextStartedActivity();
        assertTrue(xq.isFinishing());
        RefuseReasonActivity r = start(RefuseReasonActivity.class, i);
        // 没填原因: 服务端的提示, 不关页面, 邀约仍待处理
        r.findViewById(R.id.title_right).performClick();
        // The empty-reason message is the server's reply, so the test waits for the toast instead
        // of reading it at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        r.refuse_edt.setText("那天出差");
        r.findViewById(R.id.title_right).performClick();
        waitFor(r::isFinishing);
        // State 2 and the typed reason are both stored on the invitation row.
        assertEquals("2 那天出差", server.rows("invite", "13800170003").get(0).get("state") + " " + server.rows("invite", "13800170003").get(0).get("reason"));
        // "已拒绝"表里有它, 点开详情看到原因
        YaoyueActivity a = start(YaoyueActivity.class, null);
        waitFor(() -> a.yaoyue_list_jujue.getAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(a.yaoyue_list_jujue).performItemClick(0);
        YaoyueXQActivity seen = start(YaoyueXQActivity.class, shadowOf(a).getNextStartedActivity());
        // The detail screen opened from the refused list prefixes the reason with a string
        // resource.
        assertEquals("已拒绝 " + seen.getString(R.string.reason_rejection) + "那天出差", seen.txt_yaoyue_status.getText() + " " + seen.edt_reason.getText());
    }

    @Test
    public void eventJoinedMovesToJoinedList() throws Exception {
        login("13800170004");
        ActivityController<EventsActivity> c = Robolectric.buildActivity(EventsActivity.class).setup();
        EventsActivity a = c.get();
        // The two tab screens are fetched from mgr by id; the not-joined and joined lists live in
        // them.
        EventNoActivity no = (EventNoActivity) a.mgr.getActivity("one");
        EventYesActivity yes = (EventYesActivity) a.mgr.getActivity("two");
        waitFor(() -> no.event_wei_list.getAdapter() != null && yes.event_yi_list.getAdapter() != null);
        // With nothing joined yet, both seeded events sit in the not-joined list.
        assertEquals(2, no.event_wei_list.getAdapter().getCount());
        assertEquals(0, yes.event_yi_list.getAdapter().getCount());
        shadowOf(no.event_wei_list).performItemClick(0);
        WebActivity web = start(WebActivity.class, shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("https://app.service.example/api/index.php?m=activity_info&id=1",
                shadowOf((WebView) web.findViewById(R.id.myWeb)).getLastLoadedUrl());
        // 报名: join_activity 返回的 url 交给 JoinActWebActivity
        web.findViewById(R.id.act_jiesou).performClick();
        // peek leaves the intent in the queue, so the wait does not consume what the next line
        // takes.
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        JoinActWebActivity join = start(JoinActWebActivity.class, shadowOf(web).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This is the address returned by the join request, which differs in host from the info
        // page opened before.
        assertEquals("https://app.example/api/index.php?m=activity_info&id=1", shadowOf((WebView) join.findViewById(R.id.web_join)).getLastLoadedUrl());
        // The join is stored on the server before the list screens are revisited.
        assertEquals(1, server.rows("join", "13800170004").size());
        // 回到项目页: onRestart 通知两张表刷新
        c.pause().stop().restart().start().resume();
        // A plain pause and resume would not reach onRestart, which is why the full cycle was
        // replayed; one event now sits in each list.
        waitFor(() -> yes.event_yi_list.getAdapter().getCount() == 1 && no.event_wei_list.getAdapter().getCount() == 1);
        // 服务端答两张表都没有项目 (不带 list): 旧行不留, 加载动画收起
        server.answers.put("activity_list", Collections.singletonMap("res", "1001"));
        c.pause().stop().restart().start().resume();
        waitFor(() -> no.nothing.getVisibility() == View.VISIBLE && yes.nothing.getVisibility() == View.VISIBLE);
        // As with invitations, an answer without a list removes the adapters instead of keeping
        // the old rows.
        assertNull(no.event_wei_list.getAdapter());
        assertNull(yes.event_yi_list.getAdapter());
        assertEquals(View.GONE + " " + View.GONE, no.donghuaRelative.getVisibility() + " " + yes.donghuaRelative.getVisibility());
        // 离开项目页: 两张表不再收 eventRefresh
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(no) || EventBus.getDefault().isRegistered(yes));
    }
}
