/*
 * Records and edits meals and exercise the way a user would, checking each save against the rows
 * the test server stored. Screens are started with hand-built intents. The food-search and
 * exercise-type screens are started from the recorded startActivityForResult intent, and their
 * results are fed back by hand. Helpers from MedicationJobsTest type text, read the current popup
 * and seed server rows. The local food database is opened before each diet screen starts. The last
 * two tests cover server failures and refused incomplete input.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.OtherSportAdapter;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.OtherSportModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.elsaria.diabetic.yuntangyi.activity.menu.MedicationJobsTest.YEAR;
import static com.elsaria.diabetic.yuntangyi.activity.menu.MedicationJobsTest.pop;
import static com.elsaria.diabetic.yuntangyi.activity.menu.MedicationJobsTest.seed;
import static com.elsaria.diabetic.yuntangyi.activity.menu.MedicationJobsTest.touch;
import static com.elsaria.diabetic.yuntangyi.activity.menu.MedicationJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meals and exercise are recorded and edited (nothing opens DietActivity or SportActivity). */
public class DietSportJobsTest extends JobCase {

    /** In AddfoodActivity: searches each food of dt_food, takes its grams in AddFoodPopupWindow, returns them to the meal. */
    static void addFoods(DietActivity d, String... nameAndGrams) {
        // The add-food screen is started for a result; receiveResult later matches the reply to
        // this recorded request.
        d.findViewById(R.id.diet_btn_addfood).performClick();
        ShadowActivity.IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        AddfoodActivity f = start(AddfoodActivity.class, r.intent);
        // Arguments come in pairs, name then grams, so the loop steps by two; an odd count would
        // index past the end.
        for (int i = 0; i < nameAndGrams.length; i += 2) {
            type(f.findViewById(R.id.food_edt), nameAndGrams[i]);
            ListView found = (ListView) f.findViewById(R.id.addfood_child_list);
            // Robolectric does not lay out the result list by itself; populateItems builds its
            // rows so the click reaches the first match.
            shadowOf(found).populateItems();
            shadowOf(found).performItemClick(0);
            // pop() is called for each use, not kept, so each step reaches the window shown at
            // that moment.
            type(pop().findViewById(R.id.pop_addfood_edt), nameAndGrams[i + 1]);
            pop().findViewById(R.id.pop_food_queren).performClick();
        }
        // The title-bar button ends the food screen with its result, which the next line hands to
        // the meal screen.
        f.findViewById(R.id.title_right).performClick();
        shadowOf(d).receiveResult(r.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void mealIsComposedOfSearchedFoodsAndSaved() throws Exception {
        login("13800120001");
        // The food database is opened before the diet screen starts so the food search below has
        // it available.
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        DietActivity d = start(DietActivity.class, new Intent().putExtra("status", "add"));
        addFoods(d, "米饭", "200", "鸡蛋", "50");
        assertEquals("304 53.2", text(d, R.id.diet_cal) + " " + text(d, R.id.diet_sugar));   // 116×2 + 144×0.5 大卡
        ListView foods = (ListView) d.findViewById(R.id.diet_list);
        shadowOf(foods).populateItems();
        // Row 1 is the second food added; populateItems above makes that row exist.
        foods.getChildAt(1).findViewById(R.id.food_delete).performClick();   // 删掉鸡蛋 (foodRefresh)
        // Removing the second food drops its 72 kcal (50 g at 144 per 100 g), so 304 − 72 = 232,
        // and the sugar total falls from 53.2 to 51.8.
        assertEquals("1 232 51.8", foods.getAdapter().getCount() + " " + text(d, R.id.diet_cal) + " " + text(d, R.id.diet_sugar));
        // The rdb_wu choice becomes the saved time_point.
        d.findViewById(R.id.rdb_wu).performClick();
        type(d.findViewById(R.id.food_beizhu), "少油");
        d.findViewById(R.id.food_time_lay).performClick();
        // The time popup is confirmed without scrolling, so only the year of mealtimes is
        // predictable and checked.
        pop().findViewById(R.id.time_ok).performClick();
        d.findViewById(R.id.title_right).performClick();
        waitFor(d::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.rows("meal", "13800120001").get(0);
        // The saved row holds only the remaining food: id 1, 200 g and the 232 kcal left after the
        // delete.
        assertEquals("1 200 232 午餐 少油 " + YEAR, r.get("food_id") + " " + r.get("weight") + " " + r.get("calorie") + " " + r.get("time_point")
                + " " + r.get("note") + " " + r.get("mealtimes").substring(0, 4));
    }

    @Test
    public void mealRecordIsEdited() throws Exception {
        String phone = "13800120002";
        // seed stores a meal row through add_meal and returns its id, which is passed below as
        // dietId.
        String id = seed("meal", phone, "m", "add_meal", "food_id", "1", "weight", "100", "mealtimes", "2024-05-21 12:10",
                "time_point", "午餐", "note", "少油", "calorie", "116", "id", "");
        login(phone);
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        DietActivity d = start(DietActivity.class, new Intent().putExtra("status", "update").putExtra("dietId", id)
                .putExtra("foodTime", "2024-05-21 12:10").putExtra("timePoint", "午餐"));
        // The note arriving marks the record as loaded from the server; the time-point radio is
        // set by the same load.
        waitFor(() -> text(d, R.id.food_beizhu).equals("少油"));
        assertTrue(((RadioButton) d.findViewById(R.id.rdb_wu)).isChecked());
        addFoods(d, "馒头", "100");
        d.findViewById(R.id.title_right).performClick();
        waitFor(d::isFinishing);
        List<Map<String, String>> rows = server.rows("meal", phone);
        // Still one row, so the edit updated the seeded record; the food id and weight now show
        // the added food, 223 kcal exceeds the seeded 116, and the loaded time is kept.
        assertEquals("1 2 100 223 2024-05-21 12:10", rows.size() + " " + rows.get(0).get("food_id") + " " + rows.get(0).get("weight")
                + " " + rows.get(0).get("calorie") + " " + rows.get(0).get("mealtimes"));
    }

    @Test
    public void exerciseTypeAndDurationArePickedAndSaved() throws Exception {
        login("13800120003");
        SportActivity s = start(SportActivity.class, new Intent().putExtra("sport", "add"));
        s.findViewById(R.id.ll_type).performClick();
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        SportTypeActivity t = start(SportTypeActivity.class, r.intent);
        ListView types = (ListView) t.findViewById(R.id.lv_sport);
        // Exercise types come from the server, so the list is waited for before its rows are
        // built.
        waitFor(() -> types.getAdapter() != null);
        shadowOf(types).populateItems();
        // Position 2 is picked; the saved name field holds 3 rather than the text shown on screen.
        shadowOf(types).performItemClick(2);
        // The type screen's result is delivered back by hand, as in addFoods.
        shadowOf(s).receiveResult(r.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        s.findViewById(R.id.ll_time).performClick();
        // The drag distance below is a fifth of this wheel's height.
        View minutes = pop().findViewById(R.id.sport_time);
        touch(pop(), minutes, 0, -minutes.getHeight() / 5f);   // 60 → 65
        pop().findViewById(R.id.sport_ok).performClick();
        assertEquals("游泳 65分钟", text(s, R.id.sport_type) + " " + text(s, R.id.sport_time1));
        s.findViewById(R.id.ll_nowtime).performClick();
        pop().findViewById(R.id.time_ok).performClick();
        s.findViewById(R.id.title_right).performClick();
        waitFor(s::isFinishing);
        Map<String, String> row = server.rows("movement", "13800120003").get(0);
        // Only the year of addtime is checked because it comes from the current time.
        assertEquals("3 65 " + YEAR, row.get("name") + " " + row.get("times") + " " + row.get("addtime").substring(0, 4));
    }

    /** A row of OtherSportAdapter opens SportActivity to edit that record. */
    @Test
    public void exerciseRowOpensItsRecordForEditing() throws Exception {
        String phone = "13800120004";
        String id = seed("movement", phone, "m", "add_movement", "name", "2", "times", "30", "addtime", "2024-05-21 18:00", "note", "饭后");
        login(phone);
        // Gson parses this unquoted, single-quoted JSON leniently, giving one day with one
        // exercise that carries the seeded record's id.
        OtherSportModel day = new Gson().fromJson("{list:[{date:'05-21',movement_list:[{id:'" + id
                + "',movement_id:'2',movement:'散步',time:'30',addtime:'2024-05-21 18:00'}]}]}", OtherSportModel.class);
        // A plain Activity hosts the adapter, so the started intent from the row click lands in
        // this host's queue.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getView builds the day row, whose nested child_list holds that day's exercises.
        View row = new OtherSportAdapter(host, day).getView(0, null, new ListView(host));
        shadowOf((ListView) row.findViewById(R.id.child_list)).performItemClick(0);
        SportActivity s = start(SportActivity.class, shadowOf(host).getNextStartedActivity());
        // The note appears only after the record loads from the server, which marks the load as
        // done.
        waitFor(() -> text(s, R.id.sport_beizhu).equals("饭后"));
        assertEquals("散步 30分钟 2024-05-21 18:00", text(s, R.id.sport_type) + " " + text(s, R.id.sport_time1) + " " + text(s, R.id.sport_nowtime));
        type(s.findViewById(R.id.sport_beizhu), "饭后半小时");
        s.findViewById(R.id.title_right).performClick();
        waitFor(s::isFinishing);
        List<Map<String, String>> rows = server.rows("movement", phone);
        // Still one row, with type and duration unchanged and only the note replaced.
        assertEquals("1 2 30 饭后半小时", rows.size() + " " + rows.get(0).get("name") + " " + rows.get(0).get("times") + " " + rows.get(0).get("note"));
    }

    /** When the server fails: an empty answer for the exercise types is a failed load, not a crash; an exercise or meal
     *  record that does not load closes its edit screen, as saving would clear its note. */
    @Test
    public void dietAndSportWhenTheServerFails() throws Exception {
        login("13800120006");
        // An empty body, unlike the null answers below, is a reply the type screen must report as
        // a failed load with a toast.
        server.answers.put("get_movement_list", "");
        SportTypeActivity t = start(SportTypeActivity.class, new Intent());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(t.getString(R.string.internet_fall), ShadowToast.getTextOfLatestToast());

        // With a null answer the single-record load fails, and the edit screen is expected to
        // close itself.
        server.answers.put("get_one_data", null);
        SportActivity s = start(SportActivity.class, new Intent().putExtra("sport", "update").putExtra("sportId", "1").putExtra("movement_id", "2")
                .putExtra("sportTime", "30").putExtra("addTime", "2024-05-21 18:00").putExtra("movement", "散步"));
        waitFor(s::isFinishing);
        server.answers.put("get_one_data", null);
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        DietActivity d = start(DietActivity.class, new Intent().putExtra("status", "update").putExtra("dietId", "1")
                .putExtra("foodTime", "2024-05-21 12:10").putExtra("timePoint", "午餐"));
        waitFor(d::isFinishing);
    }

    /** What the screens refuse: a meal without food, a food without grams (also after grams typed and cancelled), exercise without type or duration. */
    @Test
    public void dietAndSportRefuseIncompleteInput() {
        login("13800120005");
        new FoodDBManager(RuntimeEnvironment.getApplication()).openDatabase();
        DietActivity d = start(DietActivity.class, new Intent().putExtra("status", "add"));
        // Saving with no food is refused with a toast; the final check shows nothing reached the
        // server.
        d.findViewById(R.id.title_right).performClick();
        assertEquals("您还没有选择食物呢", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.diet_btn_addfood).performClick();
        AddfoodActivity f = start(AddfoodActivity.class, shadowOf(d).getNextStartedActivityForResult().intent);
        ListView found = (ListView) f.findViewById(R.id.addfood_child_list);
        // Each name is searched and its first match clicked; the first food's grams popup is
        // cancelled, and the second is left open.
        for (String food : new String[]{"鸡蛋", "米饭"}) {
            type(f.findViewById(R.id.food_edt), food);
            shadowOf(found).populateItems();
            shadowOf(found).performItemClick(0);
            if (food.equals("鸡蛋")) {   // 填了重量又取消: 不留下什么
                type(pop().findViewById(R.id.pop_addfood_edt), "300");
                pop().findViewById(R.id.pop_food_quxiao).performClick();
            }
        }
        // The second food's popup is confirmed with no grams typed; if the cancelled 300 were
        // kept, this would be accepted.
        pop().findViewById(R.id.pop_food_queren).performClick();
        assertEquals("摄入总重量不能为空", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next assertion cannot pass on an earlier message with the
        // same text.
        ShadowToast.reset();
        f.findViewById(R.id.title_right).performClick();
        assertEquals("您还没有选择食物呢", ShadowToast.getTextOfLatestToast());

        SportActivity s = start(SportActivity.class, new Intent().putExtra("sport", "add"));
        s.findViewById(R.id.title_right).performClick();
        // An exercise with neither type nor duration is refused.
        assertEquals(s.getString(R.string.sprot_incomplete_information), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        s.findViewById(R.id.ll_time).performClick();   // 只有时长, 没有类型
        // The duration popup is confirmed at its default, so only the type is missing.
        pop().findViewById(R.id.sport_ok).performClick();
        s.findViewById(R.id.title_right).performClick();
        assertEquals(s.getString(R.string.sprot_incomplete_information), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may have stored a row.
        assertTrue(server.rows("meal", "13800120005").isEmpty() && server.rows("movement", "13800120005").isEmpty());
    }
}
