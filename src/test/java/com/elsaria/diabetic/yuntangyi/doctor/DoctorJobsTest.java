/*
 * Drives the doctor screens through Robolectric against the shared fake `server`: the doctor tab
 * of MainActivity with its filter bar and paged directory, SearchActivity with its saved history,
 * the doctor profile and the followed-doctor list. The helpers walk the window's view tree with
 * `all` to find visible views by id or text. `texts` joins every visible non-empty TextView as "
 * [a] [b]", so a `contains` check on "[x] [y]" proves that two labels appear next to each other.
 * `rows` reads doctor names from the adapter wrapped inside the ListView's header/footer adapter.
 * Static city and touch mode are reset before each test.
 */
package com.elsaria.diabetic.yuntangyi.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.MenuFragment.DoctorFragmentNeed;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.DoctorInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.doctors.SearchActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.FocusDoctorActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.MydoctorActivity;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomActivity;
import com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor.TravelingAdapter;
import com.elsaria.diabetic.yuntangyi.db.CityDBManager;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Find, search and view doctors. */
public class DoctorJobsTest extends JobCase {
    /**
     * The shared application, used for preferences, the city database and the latest popup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void defaultCity() {
        DoctorFragmentNeed.city = "北京市";   // 静态字段, 上个测试选过的城市会留下
        // 用户点屏幕时窗口处于触摸模式: 列表不留选中行, 滚动中图片到达引起的重新布局不会把列表拉回选中行
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** The fifth tab shows the located city's recommended doctors and the directory; a row opens the profile. */
    @Test
    public void findDoctor() throws Exception {
        // The property is set only while WelcomActivity starts. The test waits until its static
        // `localCity` holds the same city, then clears the property so later tests do not see it.
        System.setProperty("baidu.city", "上海市");
        Robolectric.buildActivity(WelcomActivity.class).setup();
        waitFor(() -> "上海市".equals(WelcomActivity.localCity));
        System.clearProperty("baidu.city");
        MainActivity main = openDoctorTab();
        ListView list = (ListView) main.findViewById(R.id.lv_doctor);
        assertEquals("医生", ((TextView) main.findViewById(R.id.title_center)).getText().toString());
        // The directory follows the Beijing default set before each test, not the located city.
        assertEquals("[李明, 王芳]", rows(list).toString());         // 目录: 默认北京市
        // "[张伟] [主治医师]" matches only if the name and the title are adjacent visible text views.
        assertTrue(texts(main).contains("[张伟] [主治医师]"));         // 推荐: 定位到的上海市
        shadowOf(list).clickFirstItemContainingText("王芳");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        // The loop climbs from the name's TextView to the grid's direct child. The cell is clicked
        // there because the click on a GridView item is taken by the cell, not by the label.
        View cell = shownText(main, "张伟");
        while (!(cell.getParent() instanceof GridView)) cell = (View) cell.getParent();
        cell.performClick();
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // `shown` fails unless the search box is visible, so a hidden copy cannot be clicked.
        shown(main, R.id.edit_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Filter by department, then by city (paged directory), then all cities. */
    @Test
    public void filterDoctors() throws Exception {
        // `server.data` outlives a test, so the 22 extra doctors are added only if none exists
        // yet. Each one is a deep copy of the first doctor, so the original entry is left
        // unchanged, with ids 1610 to 1631, names 广州医生10 to 31 and the city set to 广州市.
        if (server.data.toString().indexOf("广州医生") < 0)
            for (int i = 10; i < 32; i++) {
                JsonObject d = server.data.getAsJsonArray("doctors").get(0).getAsJsonObject().deepCopy();
                d.addProperty("id", "16" + i);
                d.addProperty("name", "广州医生" + i);
                d.addProperty("city", "广州市");
                server.data.getAsJsonArray("doctors").add(d);
            }
        new CityDBManager(app).openDatabase();
        MainActivity main = openDoctorTab();
        ListView list = (ListView) main.findViewById(R.id.lv_doctor);
        // The department tab has no province list, so `left` is null.
        choose(main, R.id.ll_sort, null, "营养科");
        waitFor(() -> rows(list).toString().equals("[王芳]"));
        choose(main, R.id.ll_category, "广东省", "广州市");
        // The 22 Guangzhou doctors come back 20 per page, and the first page starts with 广州医生10.
        waitFor(() -> rows(list).size() == 20 && rows(list).get(0).equals("广州医生10"));   // 选城市后科室复位为全部
        loadMore(list);
        // The second page adds the remaining 2: 20 + 2 = 22 rows.
        waitFor(() -> rows(list).size() == 22);
        loadMore(list);
        // A third request finds nothing left and must toast instead of adding rows.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        choose(main, R.id.ll_category, "全部", "全部");
        // With all cities chosen, the first page of 20 must also include the Shanghai doctor.
        waitFor(() -> rows(list).size() == 20 && rows(list).contains("张伟"));
        choose(main, R.id.ll_sort, null, "内分泌科");   // 全部城市里的一个科室
        waitFor(() -> rows(list).containsAll(Arrays.asList("李明", "张伟")) && !rows(list).contains("王芳"));
    }

    /** Search by name, the pick is kept in the history, clearing it through the popup; no match gives its message. */
    @Test
    public void searchDoctors() throws Exception {
        // A fresh search screen is expected to show the empty-history message first.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(texts(search).contains("暂无搜索记录"));
        ((EditText) search.findViewById(R.id.edit_search)).setText("王");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = (ListView) search.findViewById(R.id.lvHistory);
        waitFor(() -> texts(search).contains("王芳"));
        // Clicking a result must open the profile of id 2. The pick is then kept in the history.
        shadowOf(list).clickFirstItemContainingText("王芳");
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
        // Queued main-thread work runs before the next search is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.edit_search)).setText("李");   // 新的搜索, 点同一行
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(search).contains("李明"));
        shadowOf(list).clickFirstItemContainingText("李明");
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // A new search screen reads the saved history, and both picks are shown with their title,
        // hospital and department.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(again).contains("[王芳] [副主任医师] [北京大学人民医院] [营养科]"));
        assertTrue(texts(again).contains("[李明] [主任医师] [北京协和医院] [内分泌科]"));
        again.findViewById(R.id.tv_clear).performClick();
        // Clearing asks for confirmation in a popup, and only its `pop_yaoyue_queren` button
        // empties the history.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_yaoyue_queren).performClick();
        assertTrue(texts(again).contains("暂无搜索记录"));
        // The stored history, read back by key "history", must be an empty list and not just
        // hidden.
        assertTrue(((List<?>) Tools.readObject(again, "history")).isEmpty());

        ShadowLooper.idleMainLooper();   // 注入的点击监听防连点, 下一次点击前放开
        ((EditText) again.findViewById(R.id.edit_search)).setText("没有此人");
        again.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(again).contains("没有找到该医生"));
    }

    /** The profile; follow only toasts; consult opens the chat when talk allows (the bound doctor), else asks to follow. */
    @Test
    public void doctorProfile() throws Exception {
        // The user is bound to doctor 1, so only that doctor's profile may open the chat.
        login("13800160001");
        server.bind("13800160001", "1");
        DoctorInfoActivity info = profile("1");
        waitFor(() -> texts(info).contains("李明"));
        assertTrue(texts(info).contains("北京协和医院"));
        // The profile stores the doctor's nickname in preferences named by the doctor's user id.
        // The chat intent below carries that same id.
        assertEquals("李明", info.getSharedPreferences("13900000001", Context.MODE_PRIVATE).getString("nickName", ""));
        info.findViewById(R.id.llFocus).performClick();
        assertEquals("智能客服暂未开放", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.llGoutong).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000001", chat.getStringExtra("userId"));

        DoctorInfoActivity other = profile("2");
        waitFor(() -> texts(other).contains("王芳"));
        other.findViewById(R.id.llGoutong).performClick();
        // Doctor 2 is not bound, so no activity starts and a toast asks the user to follow first.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("请先关注该医生", ShadowToast.getTextOfLatestToast());

        // An unknown id gives a toast, and the follow button ends up disabled.
        DoctorInfoActivity none = profile("99");
        waitFor(() -> "医生不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(none.findViewById(R.id.llFocus).isEnabled());
    }

    /** My doctors (my_follow_doctor) opens a profile; FocusDoctorActivity shows its title; a bad token toasts. */
    @Test
    public void myDoctors() throws Exception {
        login("13800160002");
        server.bind("13800160002", "2");
        MydoctorActivity mine = Robolectric.buildActivity(MydoctorActivity.class).setup().get();
        waitFor(() -> texts(mine).contains("王芳"));
        shadowOf((ListView) mine.findViewById(R.id.mydoc_list)).clickFirstItemContainingText("王芳");
        assertEquals("2", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));

        FocusDoctorActivity focus = Robolectric.buildActivity(FocusDoctorActivity.class).setup().get();
        assertTrue(texts(focus).contains("[关注的医生] [删除]"));

        // `commit` writes synchronously, so the screen built next already reads the bad token.
        app.getSharedPreferences("ident_code", Context.MODE_PRIVATE).edit().putString("ident_code", "bad").commit();
        Robolectric.buildActivity(MydoctorActivity.class).setup();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // 服务端回错误页, 空的回答, 或没有结果码的 JSON: 同样提示网络失败
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "", "{}"}) {
            server.answers.put("my_follow_doctor", body);
            // The count is taken before building, because the latest toast may already read
            // "网络连接失败" from the last round. Waiting for a higher count makes sure a new toast
            // appeared.
            int shown = ShadowToast.shownToastCount();
            Robolectric.buildActivity(MydoctorActivity.class).setup();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        }
    }

    private static DoctorInfoActivity profile(String id) {
        // The id extra picks the doctor. Idling 300 ms lets delayed main-thread work run before
        // the caller looks at the screen.
        DoctorInfoActivity a = Robolectric.buildActivity(DoctorInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorInfoActivity.class).putExtra("id", id)).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return a;
    }

    private static MainActivity openDoctorTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.mainpage_rg)).getChildAt(4).performClick();
        ListView list = (ListView) main.findViewById(R.id.lv_doctor);
        waitFor(() -> list.getAdapter() != null && !rows(list).isEmpty());
        return main;
    }

    /** Taps a tab of the filter bar (the one on screen), then the left (province) and right items. */
    private static void choose(Activity a, int tab, String left, String right) {
        // Every visible view with that id is clicked, not just the first one found. A 1 s idle
        // then lets the choice lists appear.
        for (View v : all(a.getWindow().getDecorView())) if (v.getId() == tab && v.isShown()) v.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The province list is used only when a province is given, as in the city tab.
        if (left != null) shadowOf((ListView) shown(a, R.id.lv_left)).clickFirstItemContainingText(left);
        shadowOf((ListView) shown(a, R.id.lv_right)).clickFirstItemContainingText(right);
    }

    /** Taps the list's "load more" footer and lets its 2 s delay pass. */
    private static void loadMore(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The doctor names in the directory's rows (without the padding rows). */
    private static List<String> rows(ListView list) {
        // The cast assumes the list wraps a TravelingAdapter in a header/footer adapter, as the
        // directory does.
        TravelingAdapter adapter = (TravelingAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        // Rows with an empty name are padding and are skipped, so the list holds only real
        // doctors.
        for (int i = 0; i < adapter.getCount(); i++) if (!android.text.TextUtils.isEmpty(adapter.getItem(i).getName())) names.add(adapter.getItem(i).getName());
        return names;
    }

    private static View shown(Activity a, int id) {
        for (View v : all(a.getWindow().getDecorView())) if (v.getId() == id && v.isShown()) return v;
        // The failure names the missing view by its resource entry name.
        throw new AssertionError("not shown: " + a.getResources().getResourceEntryName(id));
    }

    private static View shownText(Activity a, String text) {
        for (View v : all(a.getWindow().getDecorView())) if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("not shown: " + text);
    }

    /**
     * This lists the root first, then each child's subtree in order. Hidden views are included,
     * and callers filter them with `isShown`.
     */
    private static List<View> all(View v) {
        List<View> l = new ArrayList<>();
        l.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    private static String texts(Activity a) {
        StringBuilder b = new StringBuilder();
        for (View v : all(a.getWindow().getDecorView()))
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) b.append(" [").append(((TextView) v).getText()).append(']');
        return b.toString();
    }
}
