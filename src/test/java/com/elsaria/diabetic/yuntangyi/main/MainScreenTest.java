/*
 * Robolectric tests that drive MainActivity through its bottom tabs, home-tab tiles, dial,
 * carousel, update dialog, Mine list and system messages, against the fake server that JobCase
 * exposes through server, call and loginBound. The static helpers are shared by the tests: main
 * builds a fresh activity, until polls a condition while advancing the main looper, text reads a
 * visible label, started drains started intents up to one of a given class, stored reads the local
 * messages table and slide finds a carousel page. Tab helpers read the static
 * MainActivity.fragment, so they follow whichever MainActivity switched tabs most recently. Tests
 * that change server.data or server.answers put them back in finally blocks, so later tests see
 * version code 45 again.
 */
package com.elsaria.diabetic.yuntangyi.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.MenuFragment.ShouyeFragmentNeed;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity;
import com.elsaria.diabetic.yuntangyi.activity.login.BeKmowListTActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.GlycatedProteinActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InputLowbloodsugarActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InputbloodsugarActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InsulinActivity2;
import com.elsaria.diabetic.yuntangyi.activity.menu.LinearLayoutActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.RecordActivity;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthReportActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HelpActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.MyHealthInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ProposalActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.SystemActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ZiXunActivity;
import com.elsaria.diabetic.yuntangyi.activity.shop.ShopActivity;
import com.elsaria.diabetic.yuntangyi.activity.system_message.SystemMessage;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ZixunInfoActivity;
import com.elsaria.diabetic.yuntangyi.popupwindow.TipPopupWindow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its tabs, the home tab, the mine tab and the system messages. */
public class MainScreenTest extends JobCase {
    /**
     * setup() runs create, start, resume and visible on a new instance, so each call gives its own
     * activity with its own startup requests.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** waitFor, letting the app's delayed messages run too (the carousel is asked 500 ms after the dial's answer). */
    static void until(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            // Advancing the looper clock on every poll is what lets messages posted with a delay
            // become due and run; a condition that depends on them would otherwise stay false.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    static View tab() {
        return MainActivity.fragment.getView();
    }

    /** The text, or "" while the view is hidden. */
    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // Both INVISIBLE and GONE give "", so a test can check that a badge is hidden by comparing
        // with the empty string.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The next started activity of that class (others started meanwhile are skipped). */
    static Intent started(Activity a, Class<?> c) throws InterruptedException {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals.
        Intent[] found = {null};
        until(() -> {
            // Each poll drains the queue until a match is set, so intents with no component or of
            // another class are consumed and lost to later calls; an activity started by a later
            // looper message is found on a later poll.
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The infos in the local table messages. */
    static List<String> stored() {
        List<String> l = new ArrayList<>();
        // Returns an empty list when the app has not created the database yet, rather than opening
        // a file that does not exist read-only.
        File f = RuntimeEnvironment.getApplication().getDatabasePath("messages.db");
        if (!f.exists()) return l;
        // try-with-resources closes the cursor first and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor q = db.rawQuery("SELECT info FROM messages", null)) {
            while (q.moveToNext()) l.add(q.getString(0));
        }
        return l;
    }

    /** The carousel page showing that picture (after the slides came). */
    static View slide(String pic) throws InterruptedException {
        // Relies on the nesting ad_view, then a frame as its first child, then the ViewPager as
        // the frame's first child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) tab().findViewById(R.id.ad_view)).getChildAt(0);
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        // Only the two attached pages are searched, by comparing each page's tag with the picture
        // URL, so a slide outside those two pages ends in the AssertionError below.
        until(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        for (int i = 0; i < 2; i++) if (pic.equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        throw new AssertionError("no slide " + pic);
    }

    @Test
    public void tabsSwitchKeepingTheirFragments() {
        loginBound("13800090001");
        MainActivity a = main();
        // The home fragment is kept so that after the round trip it can be compared by identity
        // rather than by type.
        Fragment home = MainActivity.fragment;
        assertTrue(home instanceof ShouyeFragmentNeed);
        assertEquals(View.GONE, a.findViewById(R.id.rl_main).getVisibility());
        int[] tabs = {R.id.zixun, R.id.message, R.id.mine};
        String[] titles = {"资讯", "消息", "我的"};
        List<Fragment> shown = new ArrayList<>();
        // For each of the three tabs, the click must set the title, make that tab's fragment the
        // current one and visible, and hide the home view.
        for (int i = 0; i < 3; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(titles[i], text(a.getWindow().getDecorView(), R.id.title_center));
            shown.add(MainActivity.fragment);
            assertEquals(View.VISIBLE, tab().getVisibility());
            assertEquals(View.GONE, home.getView().getVisibility());
        }
        // assertSame shows the menu tab brings back the very same home instance, and the loop
        // after it checks that all three other tab views are hidden.
        a.findViewById(R.id.menu).performClick();
        assertSame(home, MainActivity.fragment);
        assertEquals(View.VISIBLE, home.getView().getVisibility());
        for (Fragment f : shown) assertEquals(View.GONE, f.getView().getVisibility());
        // Revisiting the first tab returns the fragment recorded for it, so tab fragments are
        // reused rather than rebuilt.
        a.findViewById(R.id.zixun).performClick();
        assertSame(shown.get(0), MainActivity.fragment);
    }

    /** The reminder badge and table are checked with the system messages, the chat badge in ChatJobsTest. */
    @Test
    public void tipShownOnce() {
        // The tip appears only after the window gains focus, which setup() alone does not report.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof TipPopupWindow);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        // The dismissed window from the first launch can still be the latest popup, so the check
        // is that nothing is showing rather than that no popup exists.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void crashFileUploadedOnce() throws Exception {
        File crash = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_9.txt");
        // nanoTime makes the log text unique, so uploads counts only this test's upload even if
        // the server holds other error rows.
        String log = "java.lang.IllegalStateException: crash " + System.nanoTime();
        try (FileOutputStream out = new FileOutputStream(crash)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        }
        prefs("crash").edit().putString("CRASH_FILE_NAME", crash.getAbsolutePath()).commit();
        main();
        // The error_log preference taking the file's name marks that the upload step has finished.
        until(() -> "crash_9.txt".equals(prefs("sp_doctor_infos").getString("error_log", "")));
        assertEquals(1, uploads(log));
        // The second launch must not send the same file again; waiting for a slide makes sure its
        // startup requests have all been answered before counting.
        main();
        slide("http://app.example/attachment/news/1.jpg");   // 启动时的请求都已答复
        assertEquals(1, uploads(log));
    }

    /**
     * Counts error_log rows whose stored file bytes decode to the given text and that carry
     * version "45"; a row with a different version is not counted.
     */
    private static int uploads(String log) {
        int n = 0;
        for (Map<String, String> r : server.rows("error_log", ""))
            if (log.equals(new String(server.files.get(r.get("file")), StandardCharsets.UTF_8)) && "45".equals(r.get("version"))) n++;
        return n;
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity a = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Keeps the current manager so the finally block can restore it.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {   // System.exit 不能真的结束测试进程
            // With an empty checkPermission every other check passes, including the call in
            // finally that puts the old manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that carries the status, which the catch
                // below compares.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back press is consumed and only shows a toast; the activity must not
            // finish yet.
            assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            // No clock time passes between the two presses, so this one falls inside the
            // two-second window and must exit; returning normally reaches fail.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity must already be finishing when exit is called.
        assertTrue(a.isFinishing());
    }

    /** The reading the home dial shows (×10). */
    static int dial() {
        // Reads the private mProgress field by reflection; a reading of 6.5 is stored as 65.
        return ReflectionHelpers.getField(tab().findViewById(R.id.circleProgressbar), "mProgress");
    }

    @Test
    public void dialShowsTodaysLastReadingOrTheLocalOne() throws Exception {
        // The date uses the default time zone so the two readings below count as today's.
        String token = loginBound("13800090003"), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Two readings on the same day; the dial must show the later 09:00 one (6.5, so 65), not
        // the earlier 5.5.
        call(token, "m", "add_bloodsugar", "sugar", "5.5", "addtime", today + " 07:00", "time_point", "早餐前", "note", "");
        call(token, "m", "add_bloodsugar", "sugar", "6.5", "addtime", today + " 09:00", "time_point", "早餐后", "note", "");
        main();
        waitFor(() -> dial() == 65);

        // A second user with no server readings falls back to the locally saved lastBlood value,
        // "8.3", so 83.
        loginBound("13800090004");
        prefs("lastBlood").edit().putString("blood", "8.3").commit();
        main();
        waitFor(() -> dial() == 83);
    }

    @Test
    public void tilesOpenTheirScreensAndTheCarouselTheArticle() throws Exception {
        loginBound("13800090005");
        MainActivity a = main();
        // Pairs of a view id and the activity its click must start; started skips anything else
        // started in between.
        Object[][] tiles = {{R.id.lay_blood, InputbloodsugarActivity.class}, {R.id.lay_low_blood, InputLowbloodsugarActivity.class},
                {R.id.lay_insulin, InsulinActivity2.class}, {R.id.lay_food, GlycatedProteinActivity.class},
                {R.id.lay_oralmedicine, LinearLayoutActivity.class}, {R.id.lay_record, RecordActivity.class},
                {R.id.iv_home_scan, VisitCardActicity.class}, {R.id.img_title_right, SystemMessage.class}, {R.id.rl_my_doctor, ChatActivity.class}};
        Intent last = null;
        for (Object[] t : tiles) {
            tab().findViewById((int) t[0]).performClick();
            last = started(a, (Class<?>) t[1]);
        }
        // The last pair is the doctor row, whose chat must be opened with the bound doctor's id.
        assertEquals(DOCTOR, last.getStringExtra("userId"));
        // The slide for news/1.jpg must open the article with newsID "1".
        slide("http://app.example/attachment/news/1.jpg").performClick();
        assertEquals("1", started(a, ZixunInfoActivity.class).getStringExtra("newsID"));
    }

    @Test
    public void guestTilesAskForLoginAndTheCarouselStillOpens() throws Exception {
        // No login here, so a data tile sends the user to LoginActivity while the carousel still
        // opens the article, this time with url and title extras.
        MainActivity a = main();
        tab().findViewById(R.id.lay_blood).performClick();
        started(a, LoginActivity.class);
        slide("http://app.example/attachment/news/3.jpg").performClick();
        Intent article = started(a, ZixunInfoActivity.class);
        assertEquals("?m=news&nid=3", article.getStringExtra("url"));
        assertEquals("胰岛素注射的正确方法", article.getStringExtra("title"));
    }

    @Test
    public void slideFlagsOpenTheQuestionnaireThenTheConsent() throws Exception {
        // A patient with no report is sent to the report screen at startup, with type "shouye" and
        // is_signure "0".
        String token = loginBound("13800090006");
        Intent report = started(main(), HealthReportActivity.class);
        assertEquals("shouye", report.getStringExtra("type"));
        assertEquals("0", report.getStringExtra("is_signure"));

        // Once a report exists, startup opens BeKmowListTActivity instead.
        call(token, "m", "patient_report", "act", "add", "report_content", "0,1,2");
        assertEquals("shouye", started(main(), BeKmowListTActivity.class).getStringExtra("type"));

        // After a signature, the slides arriving means startup is done, and every started intent
        // left must have no component, so no screen was forced open.
        call(token, "m", "signature");
        MainActivity a = main();
        slide("http://app.example/attachment/news/1.jpg");
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    @Test
    public void versionCheckOffersTheUpdateWhenNewer() throws Exception {
        main();
        // Waits for the version answer to clear clic_running; with the server at code 45 no dialog
        // may appear.
        until(() -> !prefs("config").getBoolean("clic_running", true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The flag goes back to true so the second launch starts from the same state as the first.
        prefs("config").edit().putBoolean("clic_running", true).commit();
        JsonObject app = server.data.getAsJsonObject("app");
        // Code 46 is above the installed 45, so the update dialog must show; finally restores 45
        // even if the wait fails.
        app.addProperty("code", "46");
        try {
            main();
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            app.addProperty("code", "45");
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("版本升级", shadowOf(update).getTitle());
        // The update-now label sits on the negative button, which update() clicks too.
        assertEquals("立即更新", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void homeOutlastsAnErrorPage() throws Exception {
        // Both the version and slide answers are replaced with an HTML error page; the home tab
        // must stay visible with no dialog.
        server.answers.put("app", "<html>502 Bad Gateway</html>");
        server.answers.put("slide", "<html>502 Bad Gateway</html>");
        try {
            main();
            until(() -> !prefs("config").getBoolean("clic_running", true));   // m=app 已答
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // 再过 500 ms 问轮播图
            drainRequests();
        } finally {
            server.answers.clear();
        }
        assertEquals(View.VISIBLE, tab().getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Taps 立即更新 in the home tab's update dialog and waits for the download; the installer's start, or null. */
    static Intent update() throws InterruptedException {
        MainActivity a = main();
        // A one-element array lets the polling lambda keep the dialog it found.
        AlertDialog[] d = {null};
        until(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && "版本升级".equals(shadowOf(d[0]).getTitle()));
        d[0].getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The download's progress dialog having closed marks the end of the download.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Returns the first started intent with the package MIME type, or null when nothing asks
        // to install.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if ("application/vnd.android.package-archive".equals(i.getType())) return i;
        return null;
    }

    @Test
    public void updateInstallsOnlyAWholePackageFetchedOverHttps() throws Exception {
        // A 200000-byte body served chunked; comparing the whole file afterwards shows it was read
        // to the end without a length.
        byte[] apk = new byte[200000];
        Arrays.fill(apk, (byte) 'A');
        server.files.put("/attachment/apk/app.apk", apk);
        server.chunked.add("/attachment/apk/app.apk");   // 没有 Content-Length
        JsonObject app = server.data.getAsJsonObject("app");
        app.addProperty("code", "46");
        app.addProperty("size", "8M");   // 不足 5 个字 (不崩溃)
        try {
            // update() gives null when nothing is installed, so a missing installer intent shows
            // up here as a NullPointerException.
            String file = update().getData().getPath();   // 路径在类装入时定下
            assertTrue(file.endsWith("/AutoUpdate/ytys.apk"));
            assertArrayEquals(apk, Files.readAllBytes(new File(file).toPath()));
            // 服务端给的是 http 地址: 不下载, 也不安装上次留下的文件
            app.addProperty("url", "http://app.example/attachment/apk/app.apk");
            assertNull(update());
        } finally {
            // Restores code, size, URL, chunked list and file whatever the outcome, so later tests
            // see the defaults.
            app.addProperty("code", "45");
            app.addProperty("size", "12.50M");
            app.addProperty("url", "https://app.example/attachment/apk/app.apk");
            server.chunked.clear();
            server.files.remove("/attachment/apk/app.apk");
        }
    }

    /**
     * Expected activity for each Mine row in list order; row 5, ProposalActivity, also carries the
     * version extra.
     */
    static final Class<?>[] ROWS = {HealthPortActivity.class, ZiXunActivity.class, VisitCardActicity.class, ShopActivity.class,
            SystemActivity.class, ProposalActivity.class, HealthReportActivity.class, HelpActivity.class};

    /** Taps row i of the mine list. */
    static void row(int i) {
        ListView list = tab().findViewById(R.id.lvSetLook);
        // The row view is built from the adapter, since performItemClick needs a view, position
        // and id, here i for both.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void mineShowsTheProfileAndOpensItsScreens() throws Exception {
        // The profile and avatar are saved on the server before launch, so the Mine tab's request
        // returns them.
        String phone = "13800090007", token = loginBound(phone);
        call(token, "m", "save_patient", "name", "王小明", "gender", "男", "height", "172");
        call(token, "m", "avatar");
        MainActivity a = main();
        a.findViewById(R.id.mine).performClick();
        View mine = tab();
        // The nickname arrives asynchronously, so the wait comes before the phone, percentage and
        // bar checks.
        until(() -> text(mine, R.id.mine_nick).equals("王小明"));
        assertEquals(phone, text(mine, R.id.mine_phone));
        assertEquals("30%", text(mine, R.id.txtBaifenbi));
        assertEquals(30, ((ProgressBar) mine.findViewById(R.id.person_ProBar)).getProgress());
        // The avatar URL must also be stored in the userinfo preferences.
        assertEquals(server.user(phone).get("pic"), prefs("userinfo").getString("pic", ""));
        mine.findViewById(R.id.llMine).performClick();
        started(a, MyHealthInfoActivity.class);

        ListView list = mine.findViewById(R.id.lvSetLook);
        assertEquals(8, list.getCount());
        assertEquals("意见反馈", text(list.getAdapter().getView(5, null, list), R.id.tv_mine_name));
        for (int i = 0; i < 8; i++) {
            row(i);
            Intent next = started(a, ROWS[i]);
            // Row 5 must pass the version "4.1.6" on to the feedback screen.
            if (i == 5) assertEquals("4.1.6", next.getStringExtra("version"));
        }
    }

    @Test
    public void guestMineAsksForLoginWhereTheCodeChecks() throws Exception {
        MainActivity a = main();
        a.findViewById(R.id.mine).performClick();
        tab().findViewById(R.id.llMine).performClick();
        started(a, LoginActivity.class);
        // The profile header and the first three rows check login for a guest.
        for (int i = 0; i < 3; i++) {   // 其余各行不查登录, 同已登录时
            row(i);
            started(a, LoginActivity.class);
        }
    }

    @Test
    public void systemMessagesSwipeDeleteFromListAndTable() throws Exception {
        String phone = "13800090008";
        loginBound(phone);
        // Two reminders; the badge must read "2" and both rows be stored before the list opens.
        server.remind(phone, "请按时测量血糖");
        server.remind(phone, "明天复诊");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View home = tab();
        until(() -> text(home, R.id.red_message_num).equals("2") && stored().size() == 2);
        home.findViewById(R.id.img_title_right).performClick();
        // Robolectric does not launch started activities, so the intent found by started is used
        // to build SystemMessage by hand.
        SystemMessage m = Robolectric.buildActivity(SystemMessage.class, started(c.get(), SystemMessage.class)).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The list shows the newest reminder first, so "明天复诊" is at position 0.
        assertEquals("明天复诊", text(first, R.id.tv_message_content));

        // 左滑第一条, 露出删除
        long t = SystemClock.uptimeMillis();
        // A leftward drag at mid height from x 300 to 20, with every event sharing time t, reveals
        // the delete button.
        float y = first.getHeight() / 2f;
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x : new int[]{280, 200, 100, 20}) first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, y, 0));
        first.findViewById(R.id.tv_delete).performClick();
        // Lets the deletion's posted work run before the counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("请按时测量血糖", text(list.getChildAt(0), R.id.tv_message_content));
        // The row is removed from the local table too, not only from the adapter.
        assertEquals(Collections.singletonList("请按时测量血糖"), stored());

        m.finish();
        // Pausing and resuming the main screen gives the home tab its chance to refresh, after
        // which the badge must be hidden.
        c.pause().resume();
        until(() -> text(home, R.id.red_message_num).isEmpty());
    }
}
