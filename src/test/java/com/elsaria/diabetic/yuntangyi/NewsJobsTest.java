/*
 * Robolectric tests of the news features, run against the shared local test server set up by
 * JobCase. They cover the knowledge tab's columns and paging, retry after a failed column load,
 * opening articles from the list and the carousel, praise and collect, the user's collection list,
 * sharing, and behaviour for guests and expired sessions. The helpers open the tab, read row
 * titles, tap rows or the first carousel page, pick out the next started activity of a given
 * class, and simulate pull-to-refresh. Tests set server.answers to force error or malformed
 * replies. Articles added to server.data are removed again by id in a finally block.
 */
package com.elsaria.diabetic.yuntangyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ZiXunActivity;
import com.elsaria.diabetic.yuntangyi.activity.zixun.MyCollectDetailsActivity;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ZixunInfoActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News columns, reading, praise, collect, my collection and share. */
public class NewsJobsTest extends JobCase {

    /** MainActivity's knowledge tab, the first column's list loaded. */
    private static ListView openNewsTab() throws InterruptedException {
        // setup runs MainActivity through create, start and resume. Tapping the zixun tab then
        // shows the news fragment, which fills its list asynchronously.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zixun).performClick();
        ListView[] list = new ListView[1];
        // The one-element array lets the lambda keep the view it found. findViewById stays null
        // until the fragment exists, and more than 3 rows means real articles have arrived beyond
        // the header rows.
        waitFor(() -> (list[0] = (ListView) main.findViewById(R.id.lv_zixun)) != null && list[0].getAdapter().getCount() > 3);
        return list[0];
    }

    private static String title(ListView list, int position) {
        // getView with a null convertView builds a fresh row, so titles can be read without laying
        // out the list. Positions include the list's header rows.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtZixunTitle)).getText().toString();
    }

    /** Taps the list row and returns the start of the article (or collected article) screen. */
    private static Intent tap(ListView list, int position) {
        // performItemClick runs the list's item listener with a freshly built row view. The intent
        // it started is then picked out by the screen class the host activity is expected to open.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity a = (Activity) list.getContext();
        // The collection screen opens MyCollectDetailsActivity; any other host opens
        // ZixunInfoActivity.
        return started(a, a instanceof ZiXunActivity ? MyCollectDetailsActivity.class : ZixunInfoActivity.class);
    }

    /** Taps the first picture of the list's carousel (header 1) and returns the activity it started. */
    private static Intent tapSlide(ListView list) {
        View cycle = list.getAdapter().getView(1, null, list).findViewById(R.id.ad_view);
        // Row 1 holds the carousel. Its first child is the FrameLayout built by ImageCycleView,
        // and that frame's first child is the ViewPager, matching the order in which
        // ImageCycleView adds them.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) cycle).getChildAt(0)).getChildAt(0);
        // Child 0 of the pager is the first page instantiated, which carries the click listener.
        pager.getChildAt(0).performClick();
        return started((Activity) list.getContext(), ZixunInfoActivity.class);
    }

    /** The next start of the class, or null (other starts, e.g. home's permission request, are skipped). */
    private static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity consumes each intent it returns, so skipped starts are no longer
        // available to later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        return null;
    }

    /** Drags the list to its top, on down past its refresh header, and lets go: the refresh asks the server 2 s later. As on a
     *  phone the answer comes after the frames then due; what it changes is checked before the next frame. */
    private static void pull(ListView list) throws InterruptedException {
        synchronized (server) {   // 服务端的回答等着
            // Dragging from y 10 to 1000 and then to 2000 pulls well past the refresh header.
            // Idling 3 s of looper time passes the 2 s refresh delay, so the request goes out
            // while the block still runs, and settle waits for its answer after the block ends.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 1000, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 2000, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2000, 0));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        settle();
    }

    private static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wvContent)).getLastLoadedUrl();
    }

    @Test
    public void browseNewsByColumn() throws Exception {
        loginBound("13800140001");
        JsonArray news = server.data.getAsJsonArray("news");
        // Nine copies of the first article get ids 1400 to 1408 and titles 旧文0 to 旧文8, so the
        // first column holds one article more than its first page of 10.
        for (int i = 0; i < 9; i++) {   // 第一栏凑满一页还多一篇
            JsonObject a = news.get(0).getAsJsonObject().deepCopy();
            a.addProperty("id", "140" + i);
            a.addProperty("title", "旧文" + i);
            news.add(a);
        }
        try {
            ListView list = openNewsTab();
            Activity main = (Activity) list.getContext();
            LinearLayout columns = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
            assertEquals(3, columns.getChildCount());
            assertEquals("糖知识", ((TextView) columns.getChildAt(1)).getText().toString());
            // 表头 = 下拉头 + 轮播, 其后是第一栏 (pid 1) 的第一页 10 篇, 再是 "查看更多"
            assertEquals("运动降糖的注意事项", title(list, 2));
            // The count is 2 header rows, plus 10 articles, plus the load-more row at position 12,
            // whose first child is the button tapped next.
            assertEquals(13, list.getAdapter().getCount());
            ((ViewGroup) list.getAdapter().getView(12, null, list)).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // The second page adds a single article, giving 14 rows. 旧文8 takes position 12, and
            // the load-more row moves to 13.
            waitFor(() -> list.getAdapter().getCount() == 14);
            assertEquals("旧文8", title(list, 12));
            // The column list and all 11 loaded articles are now cached with Tools.saveObject.
            assertNotNull(Tools.readObject(main, "zixun_type"));
            assertEquals(11, ((List<?>) Tools.readObject(main, "zixun_list_a")).size());
            // 再往后没有了
            ((ViewGroup) list.getAdapter().getView(13, null, list)).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
            // 刷新时服务端出错: 提示, 清空的列表不再显示旧行 (通知了列表, 点不到已不在的文章)
            server.answers.put("news_list", "{\"res\":\"1003\",\"msg\":\"服务器忙\"}");
            pull(list);
            assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
            // ListView.getCount is the count the list recorded at its last data-change notice, so
            // it matches the adapter's count only if the list was notified after the rows were
            // cleared.
            assertEquals(list.getAdapter().getCount(), list.getCount());
            // 断网时再打开: 缓存的列表 (不崩溃)
            server.answers.put("news_list", null);
            // With news_list answered as null, a freshly opened tab still shows 旧文8 at row 12,
            // taken from the cache.
            assertEquals("旧文8", title(openNewsTab(), 12));
        } finally {
            // Removing from the end keeps the remaining indices valid while every article with an
            // id starting with 140 is deleted.
            for (int i = news.size() - 1; i >= 0; i--)
                if (news.get(i).getAsJsonObject().get("id").getAsString().startsWith("140")) news.remove(i);
        }
    }

    @Test
    public void columnsOfferARetryWhenTheServerFails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A reply with res 1003 and no data makes the column load fail and shows the retry view.
        server.answers.put("news_type", Collections.singletonMap("res", "1003"));
        try {
            main.findViewById(R.id.zixun).performClick();
            View tab = MainActivity.fragment.getView(), retry = tab.findViewById(R.id.loadagain);
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            server.answers.put("news_type", "<html>502 Bad Gateway</html>");   // 出错页
            // The toast count is recorded first, so the wait detects a new toast and not an older
            // one.
            int toasts = ShadowToast.shownToastCount();
            tab.findViewById(R.id.btn_loadagain).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(View.VISIBLE, retry.getVisibility());
            // With the answers cleared, the normal columns come back: three are built and the
            // retry view is set INVISIBLE, not GONE.
            server.answers.clear();
            tab.findViewById(R.id.btn_loadagain).performClick();
            waitFor(() -> ((ViewGroup) tab.findViewById(R.id.mRadioGroup_content)).getChildCount() == 3);
            assertEquals(View.INVISIBLE, retry.getVisibility());
        } finally {
            server.answers.clear();
        }
    }

    @Test
    public void readArticleFromListAndSlide() throws Exception {
        String token = loginBound("13800140002");
        // Article 1 is praised directly on the server first, so its praise box must arrive
        // checked.
        call(token, "m", "do_praise", "new_id", "1");
        ListView list = openNewsTab();
        // Row 3 opens article 1, whose page URL is built from m=news and the article id, followed
        // by a signature.
        assertTrue(loadedUrl(start(ZixunInfoActivity.class, tap(list, 3))).startsWith("https://api.example/api/index.php?m=news&nid=1&sign="));
        // 轮播第一张 (文章 1): 登录时只带文章 id, 先取 m=news
        Intent fromSlide = tapSlide(list);
        assertEquals("1", fromSlide.getStringExtra("newsID"));
        ZixunInfoActivity info = start(ZixunInfoActivity.class, fromSlide);
        // The URL is loaded only after the m=news fetch answers, so the test waits for it.
        waitFor(() -> loadedUrl(info) != null);
        assertTrue(loadedUrl(info).startsWith("https://api.example/api/index.php?m=news&nid=1&sign="));
        assertTrue(((CheckBox) info.findViewById(R.id.cbPraise)).isChecked());
        assertFalse(((CheckBox) info.findViewById(R.id.cbCollect)).isChecked());
    }

    @Test
    public void praiseAndCollect() throws Exception {
        loginBound("13800140003");
        ListView list = openNewsTab();
        // The controller is kept so the screen can be closed later through pause, stop and
        // destroy.
        ActivityController<ZixunInfoActivity> c = Robolectric.buildActivity(ZixunInfoActivity.class, tap(list, 2)).setup();
        CheckBox praise = (CheckBox) c.get().findViewById(R.id.cbPraise), collect = (CheckBox) c.get().findViewById(R.id.cbCollect);
        praise.performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(praise.isChecked());
        collect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isChecked());
        // Both actions are checked on the server side: row 2 is article 4, and each table holds
        // one row for this user.
        assertEquals("4", server.rows("praise", "13800140003").get(0).get("nid"));
        assertEquals("4", server.rows("collect", "13800140003").get(0).get("nid"));
        // A second click reverses the praise and deletes its server row.
        praise.performClick();
        waitFor(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(praise.isChecked());
        assertTrue(server.rows("praise", "13800140003").isEmpty());
        // 回到列表: 列表跟着变, 再打开时已收藏
        c.pause().stop().destroy();
        // Reopening the same row must show the collect state kept and the praise cleared.
        ZixunInfoActivity again = start(ZixunInfoActivity.class, tap(list, 2));
        assertTrue(((CheckBox) again.findViewById(R.id.cbCollect)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbPraise)).isChecked());
    }

    @Test
    public void myCollection() throws Exception {
        String token = login("13800140004");
        // Articles 2 and 3 are collected directly on the server before the screen opens.
        for (String nid : new String[]{"2", "3"})
            call(token, "m", "do_collect", "new_id", nid);
        ZiXunActivity mine = start(ZiXunActivity.class, null);   // Mine 第 2 行打开它 (见 MainScreenTest)
        ListView list = (ListView) mine.findViewById(R.id.lv_zixun);
        // After one article is uncollected the count drops from 4 to 3, so each collected article
        // is one row.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("胰岛素注射的正确方法", title(list, 1));
        ActivityController<MyCollectDetailsActivity> c = Robolectric.buildActivity(MyCollectDetailsActivity.class, tap(list, 1)).setup();
        CheckBox collect = (CheckBox) c.get().findViewById(R.id.cbCollect);
        assertTrue(collect.isChecked());
        collect.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isChecked());
        // Row 1 was article 3, so after its removal only article 2 is still collected on the
        // server.
        assertEquals("2", server.rows("collect", "13800140004").get(0).get("nid"));
        c.pause().stop().destroy();
        // After the detail screen is destroyed the list has dropped that row, and row 1 now shows
        // the other article.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("认识血糖：空腹与餐后", title(list, 1));
        // 登录已失效时下拉刷新 (1002): 清空的列表不再显示旧行 (通知了列表, 点不到已不在的收藏); 空的和非 JSON 的回答不崩溃
        prefs("ident_code").edit().putString("ident_code", "expired").commit();
        pull(list);
        assertEquals(list.getAdapter().getCount(), list.getCount());
        // An empty body and a non-JSON page are each tried; the test passes if neither refresh
        // throws.
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            server.answers.put("my_collect", body);
            pull(list);
        }
    }

    @Test
    public void shareArticle() throws Exception {
        loginBound("13800140005");
        ZixunInfoActivity info = start(ZixunInfoActivity.class, tap(openNewsTab(), 2));
        info.findViewById(R.id.txtFenxiang).performClick();
        // Share starts a chooser that wraps the send intent. Title and subject are the article
        // title, and the text is the summary line, a newline, then the article URL.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("运动降糖的注意事项", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("运动降糖的注意事项", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("运动前后要监测血糖，避免空腹运动。\nhttps://api.example/api/index.php?m=news&nid=4&sign="));
    }

    @Test
    public void guestAndExpiredSession() throws Exception {
        // 未登录: 轮播带着链接、标题直接打开, 点赞去登录
        ListView list = openNewsTab();
        Intent guest = tapSlide(list);
        assertEquals("糖尿病患者如何科学饮食", guest.getStringExtra("title"));
        ZixunInfoActivity info = start(ZixunInfoActivity.class, guest);
        assertTrue(loadedUrl(info).startsWith("https://api.example/api/index.php?m=news&nid=1&sign="));
        info.findViewById(R.id.cbPraise).performClick();
        // The check box stays unchecked for a guest, and the next start is the login screen.
        assertFalse(((CheckBox) info.findViewById(R.id.cbPraise)).isChecked());
        assertNotNull(started(info, LoginActivity.class));
        // 登录已失效 (1002): 去登录, 什么也没存
        loginBound("13800140006");
        // The test expects this second token call for the same phone to leave the token saved in
        // the prefs out of date.
        server.token("13800140006");
        ZixunInfoActivity expired = start(ZixunInfoActivity.class, tap(openNewsTab(), 2));
        expired.findViewById(R.id.cbCollect).performClick();
        // Once the collect request answers, the login screen is started and the server holds no
        // collect row for this user.
        waitFor(() -> started(expired, LoginActivity.class) != null);
        assertTrue(server.rows("collect", "13800140006").isEmpty());
    }
}
