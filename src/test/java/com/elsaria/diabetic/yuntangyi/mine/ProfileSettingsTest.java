/*
 * Robolectric tests for the profile screen and its avatar, the settings page, the update check and
 * APK download, feedback, the help video and pages that no other screen opens. Each test builds
 * the activities it needs by hand and, for screens opened from another, feeds them the started
 * intent Robolectric recorded. popup reads the application's latest popup window, so it is only
 * meaningful right after the step that opens one, and click, pick and pickDate each act and then
 * call waitFor. Server data changed by a test is put back before it ends.
 */
package com.elsaria.diabetic.yuntangyi.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.HealthPingguActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.AboutUsActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.AddWechatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.BingfazhengActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HelpActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.MyHealthInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ProposalActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ServiceHtmlActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.SystemActivity;
import com.elsaria.diabetic.yuntangyi.service.DownAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar, settings, updates, feedback, help video and the pages nothing opens. */
public class ProfileSettingsTest extends JobCase {
    /**
     * The Robolectric application; its shadow records popups, started services and started
     * activities app-wide.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system's media provider: a camera intent's file:// output goes through MediaStore.scanFile. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method with a fixed content URI under EXTRA_STREAM; the other overrides
         * return null, 0 or true and are not relied on.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Logged in and bound to a doctor, on the Mine tab. */
    private static Activity mineTab(String phone) {
        // Binding to a doctor before launch makes the Mine tab load a full patient.
        loginBound(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        return main;
    }

    private static View screen(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * Throws NullPointerException if no popup has been shown yet.
     */
    private View popup() { return shadowOf(app).getLatestPopupWindow().getContentView(); }

    private static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Drags a picker by rows (positive: finger down, to earlier items) and lets go. */
    private static void drag(View picker, int rows) {
        // A row is taken as a fifth of the picker height; for a 500 px picker h is 100 and y 250,
        // so rows 3 moves to 350, 450, 550 and lifts at 550.
        float h = picker.getHeight() / 5f, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= Math.abs(rows); i++)
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + Math.signum(rows) * h * i, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + rows * h, 0));
    }

    /** Opens a popup by its row, drags its picker and confirms. */
    private void pick(View s, int row, int picker, int rows, int ok) throws InterruptedException {
        s.findViewById(row).performClick();
        // The latest popup may still be an earlier, dismissed one, so the wait requires that it
        // holds this picker and is showing.
        waitFor(() -> popup().findViewById(picker) != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View p = popup();
        drag(p.findViewById(picker), rows);
        click(p, ok);
    }

    private static void pickDate(View s, int row, int y, int m, int d) throws InterruptedException {
        click(s, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.time_selector_date)).updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void editProfileAndAvatarFromMine() throws Exception {
        String phone = "13800013001";
        // Registers MediaScanner under authority "media" for the camera path below.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        Activity main = mineTab(phone);
        TextView nick = main.findViewById(R.id.mine_nick), percent = main.findViewById(R.id.txtBaifenbi);
        // A new patient starts at 0% completeness.
        waitFor(() -> percent.getText().toString().equals("0%"));
        main.findViewById(R.id.llMine).performClick();
        ActivityController<MyHealthInfoActivity> c =
                Robolectric.buildActivity(MyHealthInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity a = c.get();
        View s = screen(a);
        // 头像: 相册选图 -> 裁剪 -> m=avatar
        click(s, R.id.person_pic);
        click(popup(), R.id.photoButton);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returns the chosen photo; the crop request that follows must carry the same URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The crop result delivers the bitmap under "data", which the screen uploads as the
        // avatar.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> !server.user(phone).get("pic").isEmpty());
        String saved = app.getSharedPreferences("personImg", Context.MODE_PRIVATE).getString("img", "");
        // The host is stripped from the server's pic URL to get the path under which the server
        // keeps the file, and its bytes must equal the locally saved image.
        assertArrayEquals(Files.readAllBytes(new File(saved).toPath()), server.files.get(server.user(phone).get("pic").replace("https://app.example", "")));
        // 拍照 -> 裁剪拍下的文件
        click(s, R.id.person_pic);
        click(popup(), R.id.photographButton);
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera returns no data, so the crop must target the avatar.jpg file the capture was
        // written to.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(shadowOf(a).getNextStartedActivity().getData().getPath().endsWith("/avatar.jpg"));
        // 姓名: 空着确定只提示
        click(s, R.id.person_name);
        View p = popup();
        click(p, R.id.queren);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.pop_edt)).setText("张小明");
        click(p, R.id.queren);
        click(s, R.id.person_gender);
        click(popup(), R.id.sex_woman);
        // The drag counts are tied to each picker's starting row; the summary asserted below holds
        // only for these counts.
        pick(s, R.id.person_height, R.id.high, 3, R.id.high_ok);
        pick(s, R.id.person_weight, R.id.weight, -5, R.id.weight_ok);
        pick(s, R.id.person_activity, R.id.tili, 1, R.id.tili_ok);
        pick(s, R.id.person_year, R.id.quezhen, 2, R.id.quezhen_ok);
        pick(s, R.id.person_type, R.id.diabetes, 2, R.id.diabetes_ok);
        pick(s, R.id.person_treatment, R.id.treatment, -1, R.id.treatment_ok);
        pick(s, R.id.person_treatment, R.id.treatment, 1, R.id.treatment_cancel);   // 拨了再取消: 选定的不变
        // The fifth complication gets id "14", so picking list positions 1 and 4 must be stored as
        // "1#14", with the two-digit id kept whole.
        server.data.getAsJsonArray("complication").get(4).getAsJsonObject().addProperty("id", "14");   // 两位数的 id
        s.findViewById(R.id.person_bingfazheng).performClick();
        waitFor(() -> popup().findViewById(R.id.multi_select_list) != null);
        ListView l = popup().findViewById(R.id.multi_select_list);
        // A null view is enough here: the list handles the click by position.
        l.performItemClick(null, 1, 1);
        l.performItemClick(null, 4, 4);
        click(popup(), R.id.multi_select_confirm);
        click(s, R.id.ll_belong_in);
        click(popup(), R.id.belong_bf);
        pickDate(s, R.id.person_age, 1975, 4, 20);
        pickDate(s, R.id.ll_application_time, 2015, 0, 2);
        ((EditText) a.findViewById(R.id.et_record_number)).setText("BL-77");
        ((EditText) a.findViewById(R.id.et_monitor_frequency)).setText("4");
        ((EditText) a.findViewById(R.id.et_blood_suger_low)).setText("80");
        ((EditText) a.findViewById(R.id.et_blood_suger_high)).setText("125");
        assertEquals("162cm 65kg 1998年 2型糖尿病 口服药+胰岛素 病房病人", text(s, R.id.txtShengao) + " " + text(s, R.id.txtTiZhong) + " "
                + text(s, R.id.txtQueZhen) + " " + text(s, R.id.txtType) + " " + text(s, R.id.txtZhiLiao) + " " + text(s, R.id.tv_belong_in));
        click(s, R.id.title_right);
        // Saving closes the screen, so the wait ends when the activity is finishing.
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> u = server.user(phone);
        StringBuilder stored = new StringBuilder();
        // The fields are joined with '|' in this order; height and weight come back as "162.0" and
        // "65.0", and choosing woman stores gender "1".
        for (String k : new String[]{"name", "gender", "height", "weight", "birth", "activity", "diabetes_type", "diagnose_year", "treatment",
                "complication_id", "medical_records_no", "patient_belong", "insulin_apple_time", "bloodsugar_rate", "bloodpressure1", "bloodpressure2"})
            stored.append(u.get(k)).append('|');
        assertEquals("张小明|1|162.0|65.0|1975-05-20|轻度(白领,服务员)|2|1998|4|1#14|BL-77|1|2015-01-02|4|80|125|", stored.toString());
        // 关闭后 Mine 页重新 get_patient
        c.pause().stop().destroy();
        // With every field filled the Mine tab must show 100%.
        waitFor(() -> nick.getText().toString().equals("张小明"));
        assertEquals("100%", percent.getText().toString());
        assertEquals(u.get("pic"), app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("pic", ""));
        main.findViewById(R.id.llMine).performClick();
        View again = screen(Robolectric.buildActivity(MyHealthInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        // The reopened screen turns the stored ids back into complication names.
        waitFor(() -> text(again, R.id.txtBingFa).equals("肾病,高血压"));
        assertEquals("女 1975-05-20 病房病人 2015-01-02", text(again, R.id.txtHealthSex) + " " + text(again, R.id.txtAge) + " "
                + text(again, R.id.tv_belong_in) + " " + text(again, R.id.tv_application_time));
        // 只改病历号再保存: 并发症和病人类型不丢
        ((EditText) again.findViewById(R.id.et_record_number)).setText("BL-78");
        click(again, R.id.title_right);
        waitFor(() -> "BL-78".equals(u.get("medical_records_no")));
        assertEquals("1#14|1", u.get("complication_id") + "|" + u.get("patient_belong"));
        // Puts the complication id back to "4" for other tests.
        server.data.getAsJsonArray("complication").get(4).getAsJsonObject().addProperty("id", "4");
    }

    @Test
    public void settingsTogglesCacheAndPages() throws Exception {
        // A 2048-byte cache file, shown as "2.0k" and reported by the clean step, after which the
        // size reads "0k" and the file is gone.
        File cached = new File(app.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Activity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        View s = screen(a);
        assertEquals("2.0k 4.1.6", text(s, R.id.tv_clear_memory) + " " + text(s, R.id.version));
        // Both switches start checked, so one click each turns them off.
        click(s, R.id.lay_ring);
        click(s, R.id.lay_zhen);
        assertFalse(((CheckBox) a.findViewById(R.id.cb_isRing)).isChecked());
        // A fresh settings screen must read the switch states that were saved.
        Activity again = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_isRing)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_isZhen)).isChecked());
        click(screen(again), R.id.lay_ring);
        // Clicking the ring row again stores true under "ring".
        assertTrue(app.getSharedPreferences("ring", Context.MODE_PRIVATE).getBoolean("ring", false));
        click(s, R.id.ll_clean);
        assertEquals("本次清理清除了2.0k内存", ShadowToast.getTextOfLatestToast());
        assertEquals("0k", text(s, R.id.tv_clear_memory));
        assertFalse(cached.exists());
        click(s, R.id.lay_service);
        Activity terms = Robolectric.buildActivity(ServiceHtmlActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.html_web)).getLastLoadedUrl();
        // The last path segment of the loaded URL names an asset file, which must contain the
        // terms heading.
        assertTrue(new String(terms.getAssets().open(url.substring(url.lastIndexOf('/') + 1)).readAllBytes(), "UTF-8").contains("服务条款"));
        click(s, R.id.lay_about);
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", text(screen(about), R.id.title_center));
        url = shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadedUrl();
        // The about page URL is fetched directly and must contain its heading.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, new String(in.readAllBytes(), "UTF-8").contains("<h3>关于我们</h3>"));
        }
        click(screen(about), R.id.title_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void checkForUpdates() throws Exception {
        Activity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        // The server's code equals the installed one, so only the up-to-date popup appears, and
        // confirming it closes it.
        a.findViewById(R.id.updateApp).performClick();   // 服务端 code 45 = 当前版本
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        click(popup(), R.id.queren);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        byte[] apk = "PK-new-apk".getBytes();
        server.files.put("/attachment/apk/app.apk", apk);
        // Code 46 produces the update dialog; the default size "12.50M" is shown as "12.50 M".
        server.data.getAsJsonObject("app").addProperty("code", "46");
        try {
            a.findViewById(R.id.updateApp).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            server.data.getAsJsonObject("app").addProperty("code", "45");
        }
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(d).getMessage().toString().startsWith("最新版本 : 4.1.6\n新版本大小 : 12.50 M"));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 立即更新
        waitFor(() -> true);
        Intent download = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services, so the recorded intent is used to build and
        // start DownAPKService by hand.
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The downloaded bytes must land in AutoUpdate/ytys.apk on external storage.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "AutoUpdate/ytys.apk").toPath()));
        // 服务端给的是 http 地址: 不下载, 不安装
        DownAPKService plain = Robolectric.buildService(DownAPKService.class, new Intent(download).putExtra("apk_url",
                "http://app.example/attachment/apk/app.apk")).create().startCommand(0, 2).get();
        // For an http URL the service stops itself and no installer is started.
        waitFor(() -> shadowOf(plain).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
        // 大小不足 5 个字 (不崩溃)
        server.answers.put("app", "{\"res\":\"1001\",\"msg\":\"\",\"app\":{\"code\":\"46\",\"version\":\"4.1.7\",\"size\":\"8M\",\"content\":\"\"}}");
        a.findViewById(R.id.updateApp).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != d);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("最新版本 : 4.1.7\n新版本大小 : 8M"));
    }

    @Test
    public void feedback() throws Exception {
        String phone = "13800013002";
        login(phone);
        Intent open = new Intent().putExtra("version", "4.1.6");   // Mine 第 6 行所带 (见 MainScreenTest)
        Activity a = Robolectric.buildActivity(ProposalActivity.class, open).setup().get();
        click(screen(a), R.id.title_right);
        // Submitting with an empty text only shows a toast.
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.proposal_edt)).setText("希望增加饮食提醒");
        a.findViewById(R.id.title_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server must hold exactly one feedback row for this phone, with the text and the
        // version from the opening intent.
        assertEquals("[希望增加饮食提醒 4.1.6]", server.rows("feedback", phone).stream()
                .map(r -> r.get("content") + " " + r.get("version")).collect(java.util.stream.Collectors.toList()).toString());
        // 登录失效 -> 登录页
        prefs("ident_code").edit().putString("ident_code", "expired").commit();
        a = Robolectric.buildActivity(ProposalActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.proposal_edt)).setText("再提一条");
        a.findViewById(R.id.title_right).performClick();
        // f is an effectively final copy so the lambda can read it after a is reassigned.
        Activity f = a;
        waitFor(() -> shadowOf(f).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpVideoReleasedOnBack() throws Exception {
        ActivityController<HelpActivity> c = Robolectric.buildActivity(HelpActivity.class).setup();
        JCVideoPlayerStandard v = (JCVideoPlayerStandard) c.get().findViewById(R.id.jc_video);
        // The player is set up with a fixed video URL.
        assertEquals("http://app.health-clinic.example/attachment/videos/huanzhe0727.mp4", v.url);
        v.startButton.performClick();
        waitFor(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 非 WiFi 仍播放
        waitFor(() -> v.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        // Pausing after back must release the player, returning it to the normal state.
        c.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, v.currentState);
    }

    @Test
    public void pagesNothingOpens() throws Exception {
        login("13800013003");
        // The incoming "bing" text is what the screen returns when left without confirming.
        Intent in = new Intent(app, BingfazhengActivity.class).putExtra("bing", "高血脂");
        Activity b = Robolectric.buildActivity(BingfazhengActivity.class, in).setup().get();
        ((CheckBox) b.findViewById(R.id.gaoxueya)).setChecked(true);
        ((CheckBox) b.findViewById(R.id.gaoxuetang)).setChecked(true);
        click(screen(b), R.id.title_right);
        Intent back = shadowOf(b).getResultIntent();
        // Checking the two boxes returns ids "1,3" and their names joined without a separator.
        assertEquals("1,3 高血压高血糖", back.getStringExtra("backId") + " " + back.getStringExtra("backTxt"));
        b = Robolectric.buildActivity(BingfazhengActivity.class, in).setup().get();
        click(screen(b), R.id.title_left);
        assertEquals("高血脂", shadowOf(b).getResultIntent().getStringExtra("backTxt"));
        Activity h = Robolectric.buildActivity(HealthPingguActivity.class).setup().get();
        assertEquals("健康评估 保存", text(screen(h), R.id.title_center) + " " + text(screen(h), R.id.title_right));
        // The save button just finishes the screen.
        click(screen(h), R.id.title_right);
        assertTrue(h.isFinishing());
        Activity w = Robolectric.buildActivity(AddWechatActivity.class).setup().get();
        assertEquals("添加微信", text(screen(w), R.id.title_center));
        click(screen(w), R.id.title_left);
        assertTrue(w.isFinishing());
    }
}
