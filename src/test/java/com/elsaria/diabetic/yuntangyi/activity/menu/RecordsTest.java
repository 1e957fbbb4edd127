/*
 * Covers the blood-sugar and hypoglycaemia entry screens, the two record pages that RecordActivity
 * hosts, the trend chart and the health report, checking both what the screens show and what the
 * server stores. texts() flattens a view tree into "a|b|" text, skipping anything an opaque
 * full-size child hides, so an assertion compares what a user would see. Several screens read
 * static fields (RecordActivity.type, HealthPortActivity.eventType,
 * RecordotherActivity.childType), so these are set before a screen is built and reset where a test
 * changes them. Pickers are driven by touch events sent to their wheels, or by writing into the
 * prefs that a wheel would fill before confirming.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DrawUtil;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blood sugar, hypoglycaemia, record tables, other records, trend chart and health report. */
public class RecordsTest extends JobCase {
    /**
     * The date as yyyy-MM-dd. The tests cut out the year prefix (0 to 5), the month (5 to 7) and
     * the day (from 8).
     */
    private static final String TODAY = LocalDate.now().toString();

    /** RecordActivity shows its two tabs through LocalActivityManager (JobCase lets it launch them). */
    private static ActivityController<RecordActivity> record(int tab) {
        // type is static and is read while RecordActivity is being built, so it must be set before
        // buildActivity. setup() then runs the lifecycle up to resumed.
        RecordActivity.type = tab;
        return Robolectric.buildActivity(RecordActivity.class, new Intent()).setup();
    }

    /** Drags the ruler so that it moves by tenths (0.1 each). */
    private static void drag(View ruler, int tenths) {
        // Sends only DOWN and UP, in the ruler's own coordinates. A positive count moves the
        // finger left, which raises the value. Example: 10 tenths with dip2px(10) equal to 10 px
        // gives 400 to 300, and the value rises by 1.0.
        float from = 400, to = from - tenths * DrawUtil.dip2px(10);
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Resolves the colour resource, so it can be compared with getCurrentTextColor.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /** The visible, non-empty texts of a view tree once laid out (◌ a spinner); a child that fills its parent with an opaque
     *  background hides the children under it. */
    private static String texts(View v) {
        // Idles at every level of the recursion, so pending layout and posted updates run before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof ProgressBar) return "◌|";
        // An empty TextView adds nothing. Every entry ends in "|", which gives results such as
        // "a|b|".
        StringBuilder b = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Searches from the topmost child downward for a covering child and reads only that
            // child and the ones above it. Example: children [list, spinner, full-size opaque
            // empty view] give from = 2, so only the empty view's text is read. Child 0 is never
            // tested, and with no children from is -1, which Math.max turns into 0.
            int from = g.getChildCount() - 1;
            while (from > 0 && !covers(g.getChildAt(from), g)) from--;
            for (int i = Math.max(from, 0); i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        }
        return b.toString();
    }

    private static boolean covers(View c, ViewGroup g) {
        // Only the visibility, an opaque background and equal width and height are checked. The
        // child's position is not checked.
        return c.getVisibility() == View.VISIBLE && c.getBackground() != null && c.getBackground().getOpacity() == PixelFormat.OPAQUE
                && c.getWidth() == g.getWidth() && c.getHeight() == g.getHeight();
    }

    @Test
    public void recordBloodSugar() throws Exception {
        String phone = "13800100101";
        login(phone);
        InputbloodsugarActivity a = start(InputbloodsugarActivity.class, new Intent().putExtra("status", "0"));
        a.lay_time.performClick();
        popup().getContentView().findViewById(R.id.time_ok).performClick();
        // The screen shows the year prefix followed by the "MM-dd HH:mm" that the picker wrote
        // under time in the insulin prefs.
        assertEquals(TODAY.substring(0, 5) + prefs("insulin").getString("time", ""), a.inputblood_txt_date.getText().toString());
        a.rdb_wanhou.performClick();
        // Ten tenths raise the ruler by 1.0.
        drag(a.mWeightRulerView, 10);
        assertEquals("8.0", a.mWeightValueTwo.getText().toString());
        // 8.0 after dinner is below the after-meal limit of 10, so it shows in green.
        assertEquals(color(R.color.menu_green), a.mWeightValueTwo.getCurrentTextColor());
        a.edt_input.setText("饭后散步");
        a.rightTitle.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> rows = server.rows("bloodsugar", phone);
        // The reading is stored at 20:00 on today's date, with the after-dinner time point and the
        // note.
        assertEquals("8.0|" + TODAY + " 20:00|晚餐后|饭后散步", String.join("|", rows.get(0).get("sugar"), rows.get(0).get("addtime"),
                rows.get(0).get("time_point"), rows.get(0).get("note")));
        // After saving, a popup stays open with the yty_get_floret text.
        assertTrue(popup().isShowing());
        assertEquals(a.getString(R.string.yty_get_floret), text(popup().getContentView(), R.id.tv_sign_is));
        // The latest saved reading is kept in the lastBlood prefs.
        assertEquals("8.0", prefs("lastBlood").getString("blood", ""));

        // 登录失效: 1002 → 登录页
        prefs("ident_code").edit().putString("ident_code", "expired").commit();
        // Saving with the altered ident_code opens the login page and adds no second row.
        a.rightTitle.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.rows("bloodsugar", phone).size());
    }

    /** A new reading at the default 07:00 is fasting (早餐前, high above 7.2) on any day of the month; a time picked after
     *  lunch is not (high above 10). With this config the app's clock is Robolectric's, set to the 20th. */
    @Test
    @Config(instrumentedPackages = "com.elsaria.diabetic.yuntangyi.activity.menu.InputbloodsugarActivity")
    public void newReadingIsFastingOnAnyDay() {
        // Sets the clock to 20 March 2024, 12:00 local time. Through the config, the activity
        // reads this value instead of the real date.
        SystemClock.setCurrentTimeMillis(LocalDateTime.of(2024, 3, 20, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        InputbloodsugarActivity a = start(InputbloodsugarActivity.class, new Intent().putExtra("status", "0"));
        // A new reading defaults to 07:00 on the current day, with the before-breakfast point
        // checked.
        assertEquals("2024-03-20 07:00", a.inputblood_txt_date.getText().toString());
        assertTrue(a.rdb_zaoqian.isChecked());
        drag(a.mWeightRulerView, 10);
        // The same 8.0 is above the fasting limit of 7.2, so it shows in red.
        assertEquals(color(R.color.menu_red), a.mWeightValueTwo.getCurrentTextColor());
        a.lay_time.performClick();
        prefs("insulin").edit().putString("time", "03-20 13:00").commit();   // 拨盘拨到的
        popup().getContentView().findViewById(R.id.time_ok).performClick();
        // Confirming 13:00 switches the time point to after lunch.
        assertTrue(a.rdb_wuhou.isChecked());
        drag(a.mWeightRulerView, 1);
        // One more tenth gives 8.1, which is below the after-meal limit of 10 and so green.
        assertEquals("8.1", a.mWeightValueTwo.getText().toString());
        assertEquals(color(R.color.menu_green), a.mWeightValueTwo.getCurrentTextColor());
    }

    @Test
    public void historyTableOpensTheReadingForEdit() throws Exception {
        String phone = "13800100102", t = login(phone);
        // Three readings today (low, normal and high) and one seven days ago, which lies outside
        // the page's default range.
        call(t, "m", "add_bloodsugar", "sugar", "3.5", "addtime", TODAY + " 07:00", "time_point", "早餐前", "note", "");
        call(t, "m", "add_bloodsugar", "sugar", "8.0", "addtime", TODAY + " 13:00", "time_point", "午餐后", "note", "午饭后");
        call(t, "m", "add_bloodsugar", "sugar", "12.0", "addtime", TODAY + " 22:00", "time_point", "睡前", "note", "");
        call(t, "m", "add_bloodsugar", "sugar", "9.0", "addtime", LocalDate.now().minusDays(7) + " 20:00", "time_point", "晚餐后", "note", "");
        HealthPortActivity.eventType = false;   // 首页 lay_record 打开
        ActivityController<RecordActivity> rc = record(0);
        // Page "one" of the LocalActivityManager is the blood-sugar table.
        RecordbloodsugarActivity b = (RecordbloodsugarActivity) rc.get().mgr.getActivity("one");
        waitFor(() -> b.recordSugarAdapter != null);
        // Only today's three readings are counted, one in each band.
        assertEquals("1次|1次|1次", b.record_sugar_low.getText() + "|" + b.record_sugar_normal.getText() + "|" + b.record_sugar_high.getText());
        assertEquals(7, b.record_sugar_list.getAdapter().getCount());
        assertTrue(texts(b.record_sugar_list).startsWith(TODAY.substring(5, 7) + "月|" + TODAY.substring(8) + " |--|3.5|--|--|8.0|--|--|12.0|"));

        // 范围: 起始日往前拨一天, 七天前那条计入
        b.record_sugar_startdate.performClick();
        View day = b.recordPopupWindow.getContentView().findViewById(R.id.record_day);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging the day wheel down by a fifth of its height moves one step, to the day before.
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + day.getHeight() / 5f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + day.getHeight() / 5f, 0));
        b.recordPopupWindow.getContentView().findViewById(R.id.record_ok).performClick();
        assertEquals(LocalDate.now().minusDays(7).toString(), b.record_sugar_startdate.getText().toString());
        // Taking in the older after-dinner 9.0 raises the normal count to 2.
        waitFor(() -> b.record_sugar_normal.getText().toString().equals("2次"));
        assertEquals(8, b.record_sugar_list.getAdapter().getCount());

        // 点格子 → 修改这条
        texts(b.record_sugar_list);
        // record_sugar5 in the first row is today's after-lunch cell, and clicking it starts the
        // edit screen.
        b.record_sugar_list.getChildAt(0).findViewById(R.id.record_sugar5).performClick();
        Intent edit = shadowOf(b).getNextStartedActivity();
        InputbloodsugarActivity a = start(InputbloodsugarActivity.class, edit);
        waitFor(() -> a.edt_input.getText().toString().equals("午饭后"));
        assertTrue(a.rdb_wuhou.isChecked());
        // Adds 1.0 to the loaded 8.0, giving 9.0.
        drag(a.mWeightRulerView, 10);
        a.rightTitle.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        List<Map<String, String>> rows = server.rows("bloodsugar", phone);
        // The row count stays 4, and row 1, the 13:00 reading, now holds 9.0.
        assertEquals(4, rows.size());
        assertEquals("9.0|" + TODAY + " 13:00|午餐后", rows.get(1).get("sugar") + "|" + rows.get(1).get("addtime") + "|" + rows.get(1).get("time_point"));
        // Returning to the record screen makes the table reload from the server.
        rc.pause().stop().restart();   // 回到记录页: 刷新
        waitFor(() -> texts(b.record_sugar_list).contains("|--|--|9.0|--|--|12.0|"));
    }

    @Test
    public void otherRecordsListed() throws Exception {
        String phone = "13800100103", t = login(phone);
        // One record of each kind today: insulin, oral drugs, HbA1c and hypoglycaemia.
        call(t, "m", "insulin", "medication_id", "205", "num", "10", "addtime", TODAY + " 07:30", "note", "", "mtype", "1");
        call(t, "m", "kfy", "medication_id", "3,7", "num", "2,1", "addtime", TODAY + " 08:00", "note", "", "type", "0");
        call(t, "m", "add_glycated_protein", "value", "6.5", "addtime", TODAY + " 09:00", "note", "");
        call(t, "m", "hypoglycemia", "act", "add", "hypoglycemia_id", "1,3", "addtime", TODAY + " 10:00", "note", "");
        HealthPortActivity.eventType = false;
        // childType is static and chooses the page the other-records screen starts on.
        RecordotherActivity.childType = 0;
        RecordActivity r = record(1).get();
        RecordotherActivity o = (RecordotherActivity) r.mgr.getActivity("two");
        waitFor(() -> o.other_insulinlist.getAdapter() != null && o.other_medicinelist.getAdapter() != null
                && o.other_foodlist.getAdapter() != null && o.other_lows.getAdapter() != null);
        String date = TODAY + "|";
        assertEquals(date + "诺和锐|07:30|10U|", texts(o.other_insulinlist));
        // Each drug of the kfy record is listed as its own row with the same time and its dose.
        assertEquals(date + "盐酸二甲双胍片0.5g(格华止)|08:00|2片|阿卡波糖片50mg(拜唐苹)|08:00|1片|", texts(o.other_medicinelist));
        o.rb_other_gly.performClick();
        assertEquals(date + "糖化蛋白|6.5%|", texts(o.other_foodlist));
        o.rb_other_low.performClick();
        // The hypoglycaemia tab selects page 3 and shows its underline, xian04.
        assertEquals(3, o.other_viewpager.getCurrentItem());
        assertEquals(View.VISIBLE, o.xian04.getVisibility());
        assertEquals(date + "心慌|手抖|", texts(o.other_lows));
        // 没有记录的时间段: 每页只见 暂无记录 (盖住上一段的行和转圈)
        o.record_other_startdate.performClick();
        // These prefs hold what the two range wheels would have set.
        prefs("info_update").edit().putString("start", "2020-01-01").putString("end", "2020-01-31").commit();   // 两个拨盘拨到的
        popup().getContentView().findViewById(R.id.record_ok).performClick();
        // VISIBLE is 0, while INVISIBLE and GONE are positive, so the sum equals VISIBLE only when
        // all four empty views are visible.
        waitFor(() -> o.nothing01.getVisibility() + o.nothing03.getVisibility() + o.nothing04.getVisibility() + o.nothing05.getVisibility() == View.VISIBLE);
        View[] lists = {o.other_insulinlist, o.other_medicinelist, o.other_foodlist, o.other_lows};
        for (int i = 0; i < 4; i++) {
            o.other_viewpager.setCurrentItem(i);
            // The list's parent shows only the empty message, because texts() skips the old rows
            // and the spinner under it.
            assertEquals("暂无记录|", texts((View) lists[i].getParent()));
        }
        // 打开时按那个月的天数: 4 月 30 日往后拨一天是 1 日, 没有 31 日
        o.record_other_enddate.setText("2020-04-30");   // 上次选定的
        o.record_other_enddate.performClick();
        View day = popup().getContentView().findViewById(R.id.record_day);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging up by one step moves the day forward. From the 30th of April this wraps to the
        // 1st, and the month stays the same.
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10 + day.getHeight() / 5f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        popup().getContentView().findViewById(R.id.record_ok).performClick();
        assertEquals("2020-04-01", o.record_other_enddate.getText().toString());
    }

    /** A new patient's record pages: no records stop each spinner, an answer that is not JSON leaves the sugar page as it
     *  was (JobCase delivers it before the test ends), and closing the screen ends both pages, which leave the event bus. */
    @Test
    public void recordPagesOfANewPatient() throws Exception {
        login("13800100107");
        // An HTML error page in place of the JSON that the sugar page expects.
        server.answers.put("get_patient_bloodsugar", "<html><body>502 Bad Gateway</body></html>");
        ActivityController<RecordActivity> rc = record(1);
        RecordbloodsugarActivity b = (RecordbloodsugarActivity) rc.get().mgr.getActivity("one");
        RecordotherActivity o = (RecordotherActivity) rc.get().mgr.getActivity("two");
        // The same visibility sum as in otherRecordsListed: all four empty views are shown.
        waitFor(() -> o.nothing01.getVisibility() + o.nothing03.getVisibility() + o.nothing04.getVisibility() + o.nothing05.getVisibility() == View.VISIBLE);
        for (View spinner : new View[]{o.donghuaRelative01, o.donghuaRelative03, o.donghuaRelative04})
            assertEquals(View.GONE, spinner.getVisibility());
        // Destroying the host must also end both page activities and unregister them from
        // EventBus.
        rc.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(b) || EventBus.getDefault().isRegistered(o));
    }

    /** A reading to edit that does not load closes the screen (saving would write it back without its time). */
    @Test
    public void readingThatDoesNotLoadIsNotEdited() throws Exception {
        login("13800100108");
        server.answers.put("get_one_data", null);
        // status "1" edits the reading with id 1. Its time has to come from the server, which
        // answers nothing here.
        InputbloodsugarActivity a = start(InputbloodsugarActivity.class, new Intent().putExtra("status", "1").putExtra("id", "1")
                .putExtra("sugar", "8.0").putExtra("date", "05-21").putExtra("point", "5"));
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.internet_fall), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trendChart() throws Exception {
        String t = login("13800100104");
        call(t, "m", "add_bloodsugar", "sugar", "6.6", "addtime", TODAY + " 07:00", "time_point", "早餐前", "note", "");
        RecordActivity r = record(0).get();
        // The title button opens the chart screen, and the next line starts it with that intent.
        r.rightTitle.performClick();
        RecordchartActivity c = start(RecordchartActivity.class, shadowOf(r).getNextStartedActivity());
        String url = shadowOf(c.web_chart).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.contains("?m=echarts&ident_code=" + t + "&"));
        // Fetches the chart page over the network. The "\\A" delimiter reads the whole stream as
        // one token, and an empty page throws from next().
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("<td>" + TODAY + " 07:00</td><td>早餐前</td><td>6.6</td>"));
        }
    }

    /** The health report; its 低血糖 shows the last episode's symptoms, or 未填写 when there is none. */
    @Test
    public void healthReport() throws Exception {
        String phone = "13800100105", t = login(phone);
        // A birth date exactly 50 years ago gives the age shown as 50.
        call(t, "m", "save_patient", "name", "王芳", "gender", "1", "birth", LocalDate.now().minusYears(50).toString(), "diabetes_type", "2");
        prefs("userinfo").edit().putString("name", "王芳").putString("gender", "1").commit();   // MineFragmentNeed 存的
        call(t, "m", "add_bloodsugar", "sugar", "3.5", "addtime", TODAY + " 07:00", "time_point", "早餐前", "note", "");
        call(t, "m", "add_bloodsugar", "sugar", "12.0", "addtime", TODAY + " 20:00", "time_point", "晚餐后", "note", "");
        call(t, "m", "insulin", "medication_id", "205", "num", "10", "addtime", TODAY + " 07:30", "note", "", "mtype", "1");
        call(t, "m", "kfy", "medication_id", "3", "num", "2", "addtime", TODAY + " 08:00", "note", "", "type", "0");
        call(t, "m", "add_glycated_protein", "value", "6.5", "addtime", TODAY + " 09:00", "note", "");
        HealthPortActivity h = start(HealthPortActivity.class, new Intent().putExtra("mine", "mine"));
        // The report has loaded once the last reading, 12.0 at 20:00, is shown.
        waitFor(() -> text(h.getWindow().getDecorView(), R.id.last_blood_sugar).equals("12.0"));
        View v = h.getWindow().getDecorView();
        int[] ids = {R.id.healthport_name, R.id.healthport_age, R.id.healthport_gender, R.id.tangniaobingtype, R.id.high_time, R.id.normal_time,
                R.id.low_time, R.id.last_medicine, R.id.last_yidaosu, R.id.tv_gp, R.id.tv_high, R.id.tv_low, R.id.tv_lows};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(text(v, id)).append('|');
        // The values are read in the order of ids. There is one high (12.0), no normal and one low
        // (3.5), and with no hypoglycaemia record tv_lows shows the not-filled text.
        assertEquals("王芳|50岁|" + h.getString(R.string.yty_girl) + "|2型糖尿病|1次|0次|1次|盐酸二甲双胍片0.5g(格华止)|诺和锐|6.5%|12.0mmol/L|3.5mmol/L|"
                + h.getString(R.string.yty_not_fill) + "|", shown.toString());

        call(t, "m", "hypoglycemia", "act", "add", "hypoglycemia_id", "2,4", "addtime", TODAY + " 10:00", "note", "");
        HealthPortActivity withLows = start(HealthPortActivity.class, new Intent());
        // The symptom names of the newest episode are joined with commas.
        waitFor(() -> text(withLows.getWindow().getDecorView(), R.id.tv_lows).equals("出汗,饥饿感"));
        // 报告里没有用药和糖尿病类型: 未填写 (不是 "null", 不崩溃)
        server.answers.put("report", "{\"res\":\"1001\",\"msg\":\"\",\"list\":{\"higher\":\"0\",\"normal\":\"0\",\"lower\":\"0\"}}");
        View unfilled = start(HealthPortActivity.class, new Intent()).getWindow().getDecorView();
        waitFor(() -> text(unfilled, R.id.high_time).equals("0次"));
        assertEquals(h.getString(R.string.yty_not_fill) + "|" + h.getString(R.string.yty_not_fill), text(unfilled, R.id.last_medicine) + "|" + text(unfilled, R.id.tangniaobingtype));

        // 链接只读打开记录: 糖化血红蛋白页
        withLows.findViewById(R.id.ll_glycated).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(withLows).getNextStartedActivity().getComponent().getClassName());
        // Builds RecordActivity with the type that the click stored in the static field.
        RecordbloodsugarActivity b = (RecordbloodsugarActivity) record(RecordActivity.type).get().mgr.getActivity("one");
        waitFor(() -> b.recordSugarAdapter != null);
        // The click also set childType to 2.
        assertEquals(2, RecordotherActivity.childType);
        texts(b.record_sugar_list);
        b.record_sugar_list.getChildAt(0).findViewById(R.id.record_sugar2).performClick();
        // In this mode a click on a cell starts nothing.
        assertNull(shadowOf(b).getNextStartedActivity());
        // Resets the static flag, so later tests open the record screens in their normal mode.
        HealthPortActivity.eventType = false;
    }

    @Test
    public void recordHypoglycaemia() throws Exception {
        String phone = "13800100106";
        login(phone);
        InputLowbloodsugarActivity a = start(InputLowbloodsugarActivity.class, new Intent().putExtra("status", "0"));
        // The symptom list has loaded once more than five items are present.
        waitFor(() -> a.mRecyclerView.getChildCount() > 5);
        assertTrue(texts(a.mRecyclerView).startsWith("心慌|出汗|手抖|饥饿感|头晕乏力|"));
        // Selects the first and third symptoms, which are stored as "1,3".
        a.mRecyclerView.getChildAt(0).findViewById(R.id.ll_low_blood).performClick();
        a.mRecyclerView.getChildAt(2).findViewById(R.id.ll_low_blood).performClick();
        a.medicine_beizhu.setText("饭前运动后");
        a.lay_time.performClick();
        popup().getContentView().findViewById(R.id.time_ok).performClick();
        assertEquals(TODAY.substring(0, 5) + prefs("insulin").getString("time", ""), a.mAddTime.getText().toString());
        a.rightTitle.performClick();
        // Saving asks for confirmation first, and queren sends the record.
        a.promptPopupWindow.getContentView().findViewById(R.id.queren).performClick();
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.rows("hypoglycemia", phone).get(0);
        assertEquals("1,3|饭前运动后|" + a.mAddTime.getText(), r.get("hypoglycemia_id") + "|" + r.get("note") + "|" + r.get("addtime"));

        // 什么都不选: 服务器的提示, 不存; 留在本页
        InputLowbloodsugarActivity b = start(InputLowbloodsugarActivity.class, new Intent().putExtra("status", "0"));
        waitFor(() -> b.mRecyclerView.getChildCount() > 5);
        b.rightTitle.performClick();
        b.promptPopupWindow.getContentView().findViewById(R.id.queren).performClick();
        waitFor(() -> "请选择低血糖症状".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        // The refused save added no row, and the earlier row still holds its symptoms.
        assertEquals(1, server.rows("hypoglycemia", phone).size());
        assertFalse(server.rows("hypoglycemia", phone).get(0).get("hypoglycemia_id").isEmpty());
    }
}
