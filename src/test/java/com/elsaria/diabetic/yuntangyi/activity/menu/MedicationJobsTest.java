/*
 * Drives the insulin, HbA1c and oral-medicine entry screens the way a user would, through their
 * popups, wheels, rulers and the save button, and then checks the rows the test server holds for
 * each phone. pop() fetches whichever popup is showing at the moment, touch() turns a view's
 * centre into window coordinates and replays a gesture there, and seed() stores a record before
 * the screen opens. seed() asks the server for a new token, which makes the device's earlier login
 * invalid (see the expired-login test), so every seed is followed by login before a screen is
 * started.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DrawUtil;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insulin, HbA1c and oral medicine are recorded and edited. */
public class MedicationJobsTest extends JobCase {
    /**
     * The current year as text. Where a screen saves the time picker's default, the test compares
     * only the first four characters of addtime with this value.
     */
    static final String YEAR = "" + LocalDate.now().getYear();

    /** The content of the popup shown last, once its window is attached and laid out. */
    static View pop() {
        // pop() idles the looper on every call, so repeated calls within one step also see a popup
        // that the previous touch has just opened.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A finger on the target through the window (root) it lies in, moved by dx, dy: a drag, or a tap when both are 0. */
    static void touch(View root, View target, float dx, float dy) {
        // Starts at the target's centre in its own coordinates and adds each ancestor's left and
        // top until root is reached. Example: a 100x40 target at left 20 inside a parent at left
        // 10 under root gives x = 50 + 20 + 10 = 80. Root must be an ancestor of target, because
        // the walk only stops when it reaches root.
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // DOWN, MOVE and UP share one timestamp. The finger goes down at the centre and lifts at
        // the centre shifted by dx and dy, so only the offset decides between a drag and a tap.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();   // 点击是 post 出去的
    }

    /** A record saved earlier through the server's own method; returns its id. */
    static String seed(String table, String phone, String... kv) {
        // kv holds alternating keys and values, and the "m" key names the server method. The last
        // row read back is taken to be the one just added, so an empty table fails at index -1.
        call(server.token(phone), kv);
        List<Map<String, String>> rows = server.rows(table, phone);
        return rows.get(rows.size() - 1).get("id");
    }

    /**
     * Sets the text directly, with no key events, so input filters tied to typing are not
     * exercised. v must be a TextView or an EditText.
     */
    static void type(View v, String s) {
        ((TextView) v).setText(s);
    }

    @Test
    public void insulinDoseIsPickedTimedAndSaved() throws Exception {
        login("13800110001");
        InsulinActivity2 a = start(InsulinActivity2.class, new Intent().putExtra("status", "add"));
        // The insulin picker is opened only after andModel has been set.
        waitFor(() -> a.andModel != null);
        a.findViewById(R.id.addInsulin).performClick();
        View names = pop().findViewById(R.id.medicine2_name);
        // The test counts one wheel step for every fifth of the wheel's height. A negative dy
        // drags upward.
        touch(pop(), names, 0, -names.getHeight() / 5f);   // 药名往后拨一格
        touch(pop(), pop().findViewById(R.id.medicine2_ok), 0, 0);
        // Joins the picked name, the ruler label and the dose field with spaces, so one assertion
        // checks all three values.
        assertEquals("来得时 7 7", text(a, R.id.addInsulin) + " " + text(a, R.id.tv_insulin_num) + " " + text(a, R.id.edt_insulinNum));   // 剂量从刻度尺的初值起
        String time = text(a, R.id.txt_insulin_time);
        a.findViewById(R.id.lay_insulin_time).performClick();
        View hour = pop().findViewById(R.id.time_hou);
        touch(pop(), hour, 0, -hour.getHeight() / 5f);   // 小时往后拨一格
        pop().findViewById(R.id.time_ok).performClick();
        // The expected time after the hour wheel moves one step. The hour sits at characters 11 to
        // 12 of the "yyyy-MM-dd HH:mm" text and wraps modulo 24 while the date stays the same.
        // Example: "2024-05-21 23:15" becomes "2024-05-21 00:15".
        String later = time.substring(0, 11) + String.format("%02d", (Integer.parseInt(time.substring(11, 13)) + 1) % 24) + time.substring(13);
        assertEquals(later, text(a, R.id.txt_insulin_time));
        type(a.findViewById(R.id.edt_insulin_beizhu), "早餐前");
        // title_right is the save action. The test waits for the screen to finish before it reads
        // the server.
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.rows("insulin", "13800110001").get(0);
        // The saved row holds the drug's numeric id rather than its name, together with the dose,
        // the shifted time and the typed note.
        assertEquals("210 7 " + later + " 早餐前", r.get("medication_id") + " " + r.get("num") + " " + r.get("addtime") + " " + r.get("note"));
    }

    @Test
    public void insulinRecordIsEditedFromItsRow() throws Exception {
        String phone = "13800110002";
        // Stores an insulin record with an empty note and jlid, so the update screen has something
        // to load.
        String id = seed("insulin", phone, "m", "insulin", "medication_id", "17", "num", "8", "addtime", "2024-05-21 07:30", "note", "", "jlid", "", "mtype", "1");
        login(phone);
        // status "update" with Mid loads the stored record instead of starting blank.
        InsulinActivity2 a = start(InsulinActivity2.class, new Intent().putExtra("status", "update").putExtra("Mid", id));
        // The drug name appears only after both the record and the drug list have arrived.
        waitFor(() -> text(a, R.id.addInsulin).equals("诺和锐"));
        assertEquals("8 2024-05-21 07:30", text(a, R.id.edt_insulinNum) + " " + text(a, R.id.txt_insulin_time));
        type(a.findViewById(R.id.edt_insulinNum), "10");
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        List<Map<String, String>> rows = server.rows("insulin", phone);
        // A single row with the new dose shows that the save updated the record in place instead
        // of adding a new one.
        assertEquals("1 17 10", rows.size() + " " + rows.get(0).get("medication_id") + " " + rows.get(0).get("num"));
    }

    /** The older insulin screen, which nothing opens: its picker (InsulinPopupWindow) reads the local catalogue, then the
     *  patient's own drugs (medication_list). */
    @Test
    public void legacyInsulinScreenSavesFromTheLocalCatalogue() throws Exception {
        String phone = "13800110003";
        // A drug stored by name rather than by id becomes one of the patient's own drugs on the
        // legacy picker.
        seed("insulin", phone, "m", "insulin", "medication_id", "自备胰岛素", "num", "6", "addtime", "2024-05-21 07:30", "note", "", "jlid", "", "mtype", "1");
        login(phone);
        // Opens the local database before the screen starts, because the legacy picker reads its
        // catalogue from it.
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        InsulinActivity a = start(InsulinActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> a.infoBeen != null);
        a.findViewById(R.id.addInsulin).performClick();
        View names = pop().findViewById(R.id.insulin_name);
        touch(pop(), names, 0, -11 * names.getHeight() / 5f);   // 先转到自己的药, 再回到目录里的优泌乐
        touch(pop(), names, 0, 10 * names.getHeight() / 5f);
        touch(pop(), pop().findViewById(R.id.insulin_time), 0, 0);   // 点规格: 取显示的那一行
        touch(pop(), pop().findViewById(R.id.insulin_ok), 0, 0);
        assertEquals("优泌乐", text(a, R.id.addInsulin));
        a.findViewById(R.id.lay_insulin_time).performClick();
        pop().findViewById(R.id.time_ok).performClick();
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        // Row 0 is the seeded record, so the record saved by this screen is row 1.
        Map<String, String> r = server.rows("insulin", phone).get(1);
        assertEquals("15 7 " + YEAR, r.get("medication_id") + " " + r.get("num") + " " + r.get("addtime").substring(0, 4));
        // 名单末尾是自己的药 (目录 22 项之后): 选第二个, 存的是它
        seed("insulin", phone, "m", "insulin", "medication_id", "自备胰岛素2", "num", "6", "addtime", "2024-05-22 07:30", "note", "", "jlid", "", "mtype", "1");
        login(phone);
        InsulinActivity b = start(InsulinActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> b.infoBeen != null);
        b.findViewById(R.id.addInsulin).performClick();
        names = pop().findViewById(R.id.insulin_name);
        touch(pop(), names, 0, -11 * names.getHeight() / 5f);
        touch(pop(), pop().findViewById(R.id.insulin_ok), 0, 0);
        assertEquals("自备胰岛素2", text(b, R.id.addInsulin));
        b.findViewById(R.id.title_right).performClick();
        waitFor(b::isFinishing);
        // Rows 0 and 2 were seeded, and rows 1 and 3 were saved by screens a and b, so row 3 must
        // carry the second own drug's name.
        assertEquals("自备胰岛素2", server.rows("insulin", phone).get(3).get("medication_id"));
        // 之后再选目录里的 (打开时的优泌林 R): 不再当自己的药
        InsulinActivity c = start(InsulinActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> c.infoBeen != null);
        c.findViewById(R.id.addInsulin).performClick();
        // Taps the spec column without turning the wheel, so the entry shown when the popup opened
        // is taken.
        touch(pop(), pop().findViewById(R.id.insulin_time), 0, 0);
        touch(pop(), pop().findViewById(R.id.insulin_ok), 0, 0);
        c.findViewById(R.id.title_right).performClick();
        waitFor(c::isFinishing);
        // Row 4 is c's save. A catalogue entry is stored by its id, even after an own drug was
        // picked on the screen before.
        assertEquals("优泌林R 13", text(c, R.id.addInsulin) + " " + server.rows("insulin", phone).get(4).get("medication_id"));
    }

    @Test
    public void hba1cIsRecordedAndEdited() throws Exception {
        String phone = "13800110004";
        login(phone);
        GlycatedProteinActivity a = start(GlycatedProteinActivity.class, new Intent().putExtra("status", "add"));
        assertEquals("7.0", text(a, R.id.tv_user_weight_value_two));   // 刻度尺的初值
        // The drag goes through the decor view so that touch() can place it in window coordinates.
        // dx is five ticks of 10 dp each.
        touch(a.getWindow().getDecorView(), a.findViewById(R.id.ruler_weight), -5 * DrawUtil.dip2px(10), 0);   // 往左拖 5 格 (每格 0.1)
        assertEquals("7.5", text(a, R.id.tv_user_weight_value_two));
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        // The id of the first saved row is passed to the update screen as dietId.
        String id = server.rows("gp", phone).get(0).get("id");
        assertEquals("7.5", server.rows("gp", phone).get(0).get("value"));
        assertFalse(prefs("lastBlood").contains("blood"));   // 首页表盘的血糖不是糖化血红蛋白

        GlycatedProteinActivity e = start(GlycatedProteinActivity.class, new Intent().putExtra("status", "update").putExtra("dietId", id));
        // The ruler shows the stored value once the record has loaded.
        waitFor(() -> text(e, R.id.tv_user_weight_value_two).equals("7.5"));
        type(e.findViewById(R.id.edt_input), "复查");
        e.findViewById(R.id.title_right).performClick();
        waitFor(e::isFinishing);
        List<Map<String, String>> rows = server.rows("gp", phone);
        // The row count of 1 shows an update in place, with the value kept and the note added.
        assertEquals("1 7.5 复查", rows.size() + " " + rows.get(0).get("value") + " " + rows.get(0).get("note"));

        // 这条没取到 (网络): 关掉页面, 不拿默认值存回去
        server.answers.put("get_one_data", null);
        GlycatedProteinActivity f = start(GlycatedProteinActivity.class, new Intent().putExtra("status", "update").putExtra("dietId", id));
        // The update screen closes itself and shows the network-failure toast, so nothing is
        // saved.
        waitFor(f::isFinishing);
        assertEquals(f.getString(R.string.internet_fall), ShadowToast.getTextOfLatestToast());
    }

    /** Rows of drug and dose: picked, typed in (a typed-in drug does not throw), added, deleted, saved as one kfy. */
    @Test
    public void oralMedicationRowsAreSaved() throws Exception {
        login("13800110005");
        LinearLayoutActivity a = start(LinearLayoutActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> a.andModel != null);
        // Row 0 of the adapter is a header, so row() shifts every index by one.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        row(rv, 0).findViewById(R.id.add_oral_medicine).performClick();
        // Confirming without turning the wheel picks the drug the wheel shows first.
        pop().findViewById(R.id.medicine2_ok).performClick();
        type(row(rv, 0).findViewById(R.id.add_medicine_num), "1");
        // add_iv appends an empty row to the list.
        a.findViewById(R.id.add_iv).performClick();
        row(rv, 1).findViewById(R.id.add_oral_medicine).performClick();
        // A name typed into et_add_new_medicine is used instead of a wheel entry.
        type(pop().findViewById(R.id.et_add_new_medicine), "消渴丸");
        pop().findViewById(R.id.medicine2_ok).performClick();
        type(row(rv, 1).findViewById(R.id.add_medicine_num), "10");
        a.findViewById(R.id.add_iv).performClick();
        // Long-pressing the third, still empty row asks for confirmation, and queren deletes that
        // row.
        row(rv, 2).performLongClick();
        pop().findViewById(R.id.queren).performClick();
        assertEquals("格列吡嗪片5mg(美吡达) 消渴丸 2", name(rv, 0) + " " + name(rv, 1) + " " + a.mDatas.size());
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        Map<String, String> r = server.rows("medication", "13800110005").get(0);
        // One comma-separated entry per row, in row order: the picked drug as its id and the typed
        // one as its text, with the doses in the same order.
        assertEquals("1,消渴丸 1,10", r.get("medication_id") + " " + r.get("num"));
    }

    @Test
    public void oralMedicationRecordIsEdited() throws Exception {
        String phone = "13800110006";
        // medication_id can mix catalogue ids and typed names, separated by commas.
        String id = seed("medication", phone, "m", "kfy", "medication_id", "3,消渴丸", "num", "1,2", "addtime", "2024-05-21 08:00", "note", "饭后", "type", "0");
        login(phone);
        // Only an id is passed, with no status, and this opens the record for editing.
        LinearLayoutActivity a = start(LinearLayoutActivity.class, new Intent().putExtra("id", id));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        // The screen has loaded the record once both of its rows are in mDatas.
        waitFor(() -> a.mDatas.size() == 2);
        assertEquals("盐酸二甲双胍片0.5g(格华止) 消渴丸 饭后", name(rv, 0) + " " + name(rv, 1) + " " + text(a, R.id.medicine_beizhu));
        type(row(rv, 1).findViewById(R.id.add_medicine_num), "3");
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        List<Map<String, String>> rows = server.rows("medication", phone);
        // One row with only the second dose changed shows an update in place.
        assertEquals("1 3,消渴丸 1,3", rows.size() + " " + rows.get(0).get("medication_id") + " " + rows.get(0).get("num"));
    }

    /** The older oral-medicine screen, which nothing opens: MedicinePopupWindow2 over the local catalogue, add_medication. */
    @Test
    public void legacyOralMedicineScreenSaves() throws Exception {
        login("13800110007");
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        OralmedicineActivity a = start(OralmedicineActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> a.infoBeen != null);
        a.findViewById(R.id.oral_medicine).performClick();
        View names = pop().findViewById(R.id.medicine_name);
        touch(pop(), names, 0, -2 * names.getHeight() / 5f);   // 阿卡波糖片 -> 瑞格列奈片
        touch(pop(), pop().findViewById(R.id.medicine_xq), 0, 0);   // 点规格: 取显示的那一行
        pop().findViewById(R.id.medicine_ok).performClick();
        // The label combines the picked drug and its spec in brackets.
        assertEquals("诺和龙[0.5mg]", text(a, R.id.addMedicine));
        type(a.findViewById(R.id.medicine_num), "2");
        a.findViewById(R.id.lay_oral_time).performClick();
        pop().findViewById(R.id.time_ok).performClick();
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        Map<String, String> r = server.rows("medication", "13800110007").get(0);
        // The catalogue drug is saved by its id with the typed dose, and only the year of the
        // default time is compared.
        assertEquals("10 2 " + YEAR, r.get("medication_id") + " " + r.get("num") + " " + r.get("addtime").substring(0, 4));
        // 自己的药里第二个与打开时的格列吡嗪片同名: 存它自己的 id 和类型; 点它的规格不崩
        seed("medication", "13800110007", "m", "kfy", "medication_id", "消渴丸,格列吡嗪片", "num", "1,1", "addtime", "2024-05-21 08:00", "note", "", "type", "0");
        // The seed replaced the token, so the test logs in again before screen b opens.
        login("13800110007");
        OralmedicineActivity b = start(OralmedicineActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> b.infoBeen != null);
        b.findViewById(R.id.oral_medicine).performClick();
        // No wheel move: the spec of the entry shown at open is tapped directly.
        touch(pop(), pop().findViewById(R.id.medicine_xq), 0, 0);
        pop().findViewById(R.id.medicine_ok).performClick();
        assertEquals("格列吡嗪片", text(b, R.id.addMedicine));
        type(b.findViewById(R.id.medicine_num), "1");
        b.findViewById(R.id.title_right).performClick();
        waitFor(b::isFinishing);
        // Row 0 is a's save and row 1 was seeded, so row 2 is b's save, stored under the own
        // drug's name.
        assertEquals("格列吡嗪片", server.rows("medication", "13800110007").get(2).get("medication_id"));
    }

    /** The legacy screen edits a record of a drug the local table lacks (typed in). */
    @Test
    public void legacyOralMedicineScreenEditsATypedInDrug() throws Exception {
        String phone = "13800110009";
        String id = seed("medication", phone, "m", "kfy", "medication_id", "消渴丸", "num", "2", "addtime", "2024-05-21 08:00", "note", "饭后", "type", "0");
        login(phone);
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        // The update form receives its time, drug, dose and name through extras, and only the note
        // comes back from the server.
        OralmedicineActivity a = start(OralmedicineActivity.class, new Intent().putExtra("status", "update").putExtra("medicineId", id)
                .putExtra("medicineTime", "2024-05-21 08:00").putExtra("insulin_id", "消渴丸").putExtra("num", "2").putExtra("medication1", "消渴丸"));
        // The note appears once the record has loaded.
        waitFor(() -> text(a, R.id.medicine_beizhu).equals("饭后"));
        type(a.findViewById(R.id.medicine_num), "3");
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        List<Map<String, String>> rows = server.rows("medication", phone);
        // One row, with the typed-in name and the note kept and the dose changed to 3.
        assertEquals("1 消渴丸 3 饭后", rows.size() + " " + rows.get(0).get("medication_id") + " " + rows.get(0).get("num") + " " + rows.get(0).get("note"));
    }

    /** What the screens refuse: no insulin, no drug, the same drug twice, deleting the last row, a dose starting with a point
     *  (the record is not sent without that row); an expired login opens LoginActivity, and the HbA1c screen stays open
     *  with what was entered. */
    @Test
    public void recordScreensRefuseIncompleteInputAndExpiredLogin() throws Exception {
        String phone = "13800110008";
        login(phone);
        InsulinActivity2 a = start(InsulinActivity2.class, new Intent().putExtra("status", "add"));
        // Saving with no insulin picked is refused at once with a toast, without any request.
        a.findViewById(R.id.title_right).performClick();
        assertEquals(a.getString(R.string.no_select_insulin), ShadowToast.getTextOfLatestToast());

        LinearLayoutActivity o = start(LinearLayoutActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> o.andModel != null);
        RecyclerView rv = (RecyclerView) o.findViewById(R.id.mRecyclerView);
        // The toast counts rows from 1, so an empty first row is reported as the first drug.
        o.findViewById(R.id.title_right).performClick();
        assertEquals("第1种药物未选择", ShadowToast.getTextOfLatestToast());
        // Deleting the only row is refused, and the screen asks for a drug to be added instead.
        row(rv, 0).performLongClick();
        pop().findViewById(R.id.queren).performClick();
        assertEquals(o.getString(R.string.add_oral_medicine), ShadowToast.getTextOfLatestToast());
        row(rv, 0).findViewById(R.id.add_oral_medicine).performClick();
        pop().findViewById(R.id.medicine2_ok).performClick();
        o.findViewById(R.id.add_iv).performClick();
        row(rv, 1).findViewById(R.id.add_oral_medicine).performClick();
        // Picking the first row's drug again for a second row is refused when the picker is
        // confirmed.
        pop().findViewById(R.id.medicine2_ok).performClick();
        assertEquals(o.getString(R.string.select_equally_oral_medicine), ShadowToast.getTextOfLatestToast());
        LinearLayoutActivity d = start(LinearLayoutActivity.class, new Intent().putExtra("status", "add"));
        waitFor(() -> d.andModel != null);
        RecyclerView drv = (RecyclerView) d.findViewById(R.id.mRecyclerView);
        row(drv, 0).findViewById(R.id.add_oral_medicine).performClick();
        pop().findViewById(R.id.medicine2_ok).performClick();
        // A dose that begins with a decimal point is rejected by the format check.
        type(row(drv, 0).findViewById(R.id.add_medicine_num), ".5");
        d.findViewById(R.id.title_right).performClick();
        assertEquals("计量格式不太对", ShadowToast.getTextOfLatestToast());
        assertTrue(d.findViewById(R.id.title_right).isEnabled());   // 没有发出去

        server.token(phone);   // 别处登录，本机的 ident_code 失效
        InsulinActivity2 b = start(InsulinActivity2.class, new Intent().putExtra("status", "add"));
        waitFor(() -> b.andModel != null);
        b.findViewById(R.id.addInsulin).performClick();
        pop().findViewById(R.id.medicine2_ok).performClick();
        b.findViewById(R.id.title_right).performClick();
        // Waits until some activity has been started, which on an expired login is LoginActivity.
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals(b.getString(R.string.yty_login_invalid), ShadowToast.getTextOfLatestToast());
        GlycatedProteinActivity g = start(GlycatedProteinActivity.class, new Intent().putExtra("status", "add"));
        g.findViewById(R.id.title_right).performClick();
        // Waits for either outcome, so that closing the screen fails the next assertion instead of
        // timing out.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) || g.isFinishing());
        assertFalse(g.isFinishing());
        // Neither table received anything for this phone.
        assertTrue(server.rows("insulin", phone).isEmpty() && server.rows("medication", phone).isEmpty());
    }

    /** Row i of the drug list, laid out (position 0 is the header). */
    static View row(RecyclerView rv, int i) {
        // Idles first so that the holders are bound. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and itemView then throws.
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    static String name(RecyclerView rv, int i) {
        // The drug name shown in row i, read through the same header-shifted lookup.
        return ((TextView) row(rv, i).findViewById(R.id.add_Medicine)).getText().toString();
    }
}
