/*
 * Robolectric tests that drive the app's first-run screens: the welcome countdown, the guide pages
 * and video, SMS-code login with its input checks, registration, password reset and change, doctor
 * binding through a QR popup, the questionnaire → consent → profile chain, and logout. Each test
 * builds an activity, works its views through the private helpers, advances the main looper, then
 * checks the next started intent, toasts, shared preferences and the records kept by the inherited
 * server object. Clicks must go through click, which waits one simulated second first because the
 * login page drops repeat clicks within a second. Tests needing a signed-in user call login first,
 * and its return value is the ident_code token. Replies that arrive off the main thread are
 * awaited with waitFor, not with fixed idles.
 */
package com.elsaria.diabetic.yuntangyi.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.BeKmowListActivity;
import com.elsaria.diabetic.yuntangyi.activity.first_login.ChooseDiabetasAcricity;
import com.elsaria.diabetic.yuntangyi.activity.first_login.ChoosePersonalActivity;
import com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity;
import com.elsaria.diabetic.yuntangyi.activity.login.BeKmowListTActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.ForgetPwdActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.RegisterActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.UpdatePwdActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthReportActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.SystemActivity;
import com.elsaria.diabetic.yuntangyi.activity.web.SlideWebActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.NaviActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.VideoActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomePageActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.YindaoOneActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.YindaoTwoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, guide, login, doctor binding and the first-login chain, log out. */
public class OnboardingTest extends JobCase {

    // ---- start and guide ----

    @Test
    public void startCountsDownToTheGuideOnAFirstRun() {
        // setup() runs create, start and resume; after one simulated second the skip label reads
        // 3, and two more seconds reach the guide because no "mima" flag is stored on a first run.
        Activity a = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        idle(1);
        assertEquals("跳过 3", text(a, R.id.tv_skip));
        idle(2);
        assertNext(a, WelcomePageActivity.class);
    }

    /**
     * Covers the three exits of the start screen once the guide flag exists: login when signed
     * out, the ad, the skip button, and main when signed in.
     */
    @Test
    public void startWhenTheGuideWasSeen() throws Exception {
        // Writing "used" under "mima" in the "pass" prefs marks the guide as seen, the same value
        // the guide pages write themselves.
        prefs("pass").edit().putString("mima", "used").commit();
        Activity a = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        idle(3);
        assertNext(a, LoginActivity.class);
        // 广告图 (m=adpic): 点击打开首页和广告网址
        a = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The ad image only turns visible after an asynchronous reply, so the test waits on its
        // visibility instead of idling a fixed time.
        View ad = a.findViewById(R.id.iv_welcome);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        // One tap starts two activities, the ad's web page first and main second; assertNext takes
        // intents in start order, so these two checks must stay in this order.
        assertEquals("https://app.example/api/index.php?m=news&nid=1", assertNext(a, SlideWebActivity.class).getStringExtra("loadUrl"));
        assertNext(a, MainActivity.class);
        // 跳过: 立即进入首页; 已登录: 倒计时后进入首页
        a = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Skip goes straight to main even though no user is signed in.
        click(a, R.id.tv_skip);
        assertNext(a, MainActivity.class);
        login("13800080001");
        // Same screen as at the top of the test, but now signed in, so the countdown ends in main
        // instead of login.
        a = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        idle(3);
        assertNext(a, MainActivity.class);
    }

    @Test
    public void guidePagesLeadToLogin() {
        // Merely opening the guide pages stores the flag, and the pager holds three pages.
        Activity a = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        assertEquals("used", prefs("pass").getString("mima", ""));
        assertEquals(3, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_welcome)).getAdapter().getCount());
        // The jump button tags the login intent with status "video" and finishes the guide, so
        // back does not return to it.
        click(a, R.id.btn_jump1);
        assertEquals("video", assertNext(a, LoginActivity.class).getStringExtra("status"));
        assertTrue(a.isFinishing());

        prefs("pass").edit().clear().commit();
        a = Robolectric.buildActivity(NaviActivity.class).setup().get();
        // Selecting the fourth page exposes btn_ljty, which leads to login.
        click(a, R.id.img4);   // 第 4 页
        click(a, R.id.btn_ljty);
        assertNext(a, LoginActivity.class);
        assertEquals("used", prefs("pass").getString("mima", ""));

        a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The VideoView is pointed at the raw welcome video under the app's package, and START
        // shows playback began during setup.
        assertEquals("android.resource://com.elsaria.diabetic.yuntangyi/" + R.raw.welcome_video,
                shadowOf((android.widget.VideoView) a.findViewById(R.id.video)).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf((android.widget.VideoView) a.findViewById(R.id.video)).getCurrentVideoState());
        click(a, R.id.video_regist);
        assertNext(a, RegisterActivity.class);
    }

    // ---- login ----

    @Test
    public void loginWithPhoneAndSmsCode() throws Exception {
        String phone = "13800080002";
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.etPhoneNum, phone);
        // Asking for a code disables the button and shows a seconds countdown that the regex
        // checks.
        click(a, R.id.tvVerify);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.findViewById(R.id.tvVerify).isEnabled());
        assertTrue(text(a, R.id.tvVerify).matches("还剩\\d+秒后重新获取"));
        // server.code returns the code issued for this phone, so the real code is typed.
        type(a, R.id.rdVerify, server.code(phone));
        click(a, R.id.tvLoginOrRegister);
        // Login answers asynchronously; the test waits for the activity to finish before checking
        // that main was started.
        waitFor(a::isFinishing);
        assertNext(a, MainActivity.class);
        // A successful login fills several preference files: phone and token, profile phone,
        // doctor relation marker and chat user name.
        assertEquals(phone, prefs("ident_code").getString("phone", ""));
        assertFalse(prefs("ident_code").getString("ident_code", "").isEmpty());
        assertEquals(phone, prefs("person_msg").getString("phone", ""));
        assertEquals("isRelation", prefs("sp_doctor_infos").getString("isRelation", ""));
        assertEquals(phone, prefs("userinfo").getString("username", ""));   // 聊天登录成功后写入
        assertEquals(phone, server.user(phone).get("phone"));
    }

    @Test
    public void loginRejectsBadInput() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Validation order: with an empty phone the format error wins before any code check.
        click(a, R.id.tvLoginOrRegister);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPhoneNum, "1380008");
        // A seven-digit number is rejected locally before any code is requested.
        click(a, R.id.tvVerify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPhoneNum, "13800080003");
        // A three-character code is refused locally for length; a well-formed wrong code is
        // refused by the server asynchronously.
        type(a, R.id.rdVerify, "123");
        click(a, R.id.tvLoginOrRegister);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.rdVerify, "000000");
        click(a, R.id.tvLoginOrRegister);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity and stores no token.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", prefs("ident_code").getString("ident_code", ""));
        click(a, R.id.tvFinish);   // 游客进入
        assertNext(a, MainActivity.class);
    }

    @Test
    public void registerAsksForACode() throws Exception {
        String phone = "13800080004";
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register screen reuses the login views and only relabels the action button.
        assertEquals("注册", text(a, R.id.tvLoginOrRegister));
        type(a, R.id.etPhoneNum, phone);
        click(a, R.id.tvVerify);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The issued code is six characters long, matching the length check on the login screen.
        assertEquals(6, server.code(phone).length());
        assertFalse(a.findViewById(R.id.tvVerify).isEnabled());
        click(a, R.id.wangji_btn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgetPwdOpensAndAsksForACode() throws Exception {
        String phone = "13800080005";
        Activity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();   // wangji_btn/mllRadio 已绑定
        assertEquals("找回密码", text(a, R.id.tvLoginOrRegister));
        // The radio row is hidden on the password-reset screen.
        assertEquals(View.GONE, a.findViewById(R.id.llRadio).getVisibility());
        type(a, R.id.etPhoneNum, phone);
        click(a, R.id.tvVerify);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, server.code(phone).length());
        click(a, R.id.wangji_btn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void updatePasswordSendsMd5() throws Exception {
        String phone = "13800080006";
        login(phone);
        Activity a = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(a, R.id.oldpwd, "123456");
        type(a, R.id.newpwd, "abcdef");
        type(a, R.id.newpwd_again, "abcdeg");
        click(a, R.id.title_right);
        // The repeat-mismatch check is local and happens before any request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.newpwd_again, "abcdef");
        click(a, R.id.title_right);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stored password is a fixed digest string, not the plain text typed.
        assertEquals("e80b5017098950fc58aad83c8c14978e", server.user(phone).get("pwd"));
        // 原密码不对时显示服务器的提示, 不关闭
        a = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // "123456" is no longer the old password after the change above, so the server refuses;
        // the screen stays open and the stored digest is unchanged.
        type(a, R.id.oldpwd, "123456");
        type(a, R.id.newpwd, "654321");
        type(a, R.id.newpwd_again, "654321");
        click(a, R.id.title_right);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("e80b5017098950fc58aad83c8c14978e", server.user(phone).get("pwd"));
    }

    // ---- doctor binding and the forced chain ----

    @Test
    public void bindToADoctorByQrCode() throws Exception {
        String phone = "13800080007";
        login(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main shows the binding popup after a delay, so one second is idled and the popup is
        // awaited.
        idle(1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's QR code, read back by qr(), holds the phone number followed by "pa".
        assertEquals(phone + "pa", qr((ImageView) popup.getContentView().findViewById(R.id.iv_2dimension_code)));
        assertEquals("请扫描医生二维码绑定医生", ((TextView) popup.getContentView().findViewById(R.id.tv_sure)).getText().toString());
        // 首页轮播 (m=slide) 先答复, 再由医生扫码: 否则绑定后才到的答复也会从首页打开问卷
        android.support.v4.view.ViewPager slides = (android.support.v4.view.ViewPager)
                ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0)).getChildAt(0);
        // Idling in 100 ms steps inside the wait lets tasks posted by the slide reply run while
        // the wait keeps polling.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return slides.getAdapter() != null;
        });
        idle(4);   // 弹窗开始轮询 qr_code (1006: 尚未绑定)
        // Links this phone to doctor "1" on the server; the popup notices only on its next poll.
        server.bind(phone, "1");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // 尚未绑定时每秒再问一次
            return !popup.isShowing();
        });
        // Success toasts, stores the doctor's phone and name, closes the popup and opens the
        // questionnaire with type "main".
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", prefs("sp_doctor_infos").getString("doctor_phone", ""));
        assertEquals("李明", prefs("sp_doctor_infos").getString("dname", ""));
        assertEquals("main", assertNext(main, HealthReportActivity.class).getStringExtra("type"));
        // 我的二维码页
        prefs("person_msg").edit().putString("phone", phone).commit();
        Activity card = Robolectric.buildActivity(VisitCardActicity.class).setup().get();
        assertEquals(phone + "pa", qr((ImageView) card.findViewById(R.id.iv_2dimension_code)));
    }

    /** The binding popup's qr_code poll waits on a timer, not on the UI thread, and stops with its popup. */
    @Test
    public void qrCodePollStopsWithItsPopup() throws Exception {
        String phone = "13800080012";
        login(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        idle(4);   // 弹窗开始轮询 qr_code (1006: 尚未绑定)
        // poll() is used below instead of idle() because the poll runs on a timer rather than the
        // looper, so real time must pass.
        main.pause().stop().destroy();   // 关掉首页, 弹窗随之关闭
        poll(2);
        server.bind(phone, "1");   // 之后医生才扫码: 关掉的弹窗不再问
        poll(3);
        // With polls asked about once a second, three seconds after binding would have stored the
        // doctor had the closed popup still been polling.
        assertEquals("", prefs("sp_doctor_infos").getString("doctor_phone", ""));
    }

    @Test
    public void questionnaireOpensTheConsentOnce() throws Exception {
        // The token is kept so it can be restored after the expiry check below.
        String phone = "13800080008", token = login(phone);
        server.bind(phone, "1");
        Activity a = Robolectric.buildActivity(HealthReportActivity.class, new Intent().putExtra("type", "main")).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("问卷调查", text(a, R.id.title_center));
        // Opened from main, the questionnaire hides its back button.
        assertEquals(View.GONE, a.findViewById(R.id.title_left).getVisibility());
        assertEquals("1.您对现在的治疗满意度如何？", ((TextView) a.findViewById(R.id.tv_health)).getText().toString());
        rate(a, 0, 5);
        rate(a, 1, 2);
        rate(a, 2, 4);
        // 登录已失效 (1002): 去登录, 问卷留着 (不关闭, 不打开知情同意书)
        prefs("ident_code").edit().putString("ident_code", "expired").commit();
        click(a, R.id.title_right);
        // peekNextStartedActivity waits without consuming the intent, so assertNext can still take
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertNext(a, LoginActivity.class);
        assertFalse(a.isFinishing());
        prefs("ident_code").edit().putString("ident_code", token).commit();
        click(a, R.id.title_right);
        waitFor(a::isFinishing);
        assertEquals("5,2,4,1,1,1,1,1", server.rows("report", phone).get(0).get("report_content"));   // 送的是评分
        assertNext(a, BeKmowListActivity.class);
        // After consuming the consent intent no other start is pending.
        assertNull(shadowOf(a).getNextStartedActivity());   // 只打开一次知情同意书
    }

    @Test
    public void signTheConsent() throws Exception {
        String phone = "13800080009";
        login(phone);
        Activity a = Robolectric.buildActivity(BeKmowListActivity.class).setup().get();
        // The consent WebView loads a page whose URL carries m=inform and a sign parameter.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wb_know)).getLastLoadedUrl().contains("?m=inform&sign="));
        click(a, R.id.title_right);
        // Submitting without a stroke is refused locally.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        sign(a);
        click(a, R.id.title_right);
        waitFor(a::isFinishing);
        assertNext(a, YindaoOneActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String pic = server.user(phone).get("signature");
        // The stored signature is a full URL; removing the host gives the path used as the key
        // into server.files, whose bytes must be non-empty.
        assertTrue(server.files.get(pic.substring("https://app.example".length())).length > 0);
        // 首页触发的版本: 没有返回键, 上传后关闭
        server.user(phone).put("signature", "");
        // The "shouye" variant hides back and finishes after upload without opening the next step.
        a = Robolectric.buildActivity(BeKmowListTActivity.class, new Intent().putExtra("type", "shouye")).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.title_left).getVisibility());
        sign(a);
        click(a, R.id.title_right);
        waitFor(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(server.user(phone).get("signature").isEmpty());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/aaaa.png").exists());   // 签名图不在公共存储
    }

    @Test
    public void firstProfile() throws Exception {
        String phone = "13800080010";
        login(phone);
        Activity a = Robolectric.buildActivity(YindaoOneActivity.class).setup().get();
        click(a, R.id.yindao_queren);
        // Confirming with no nickname is refused.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.yindao_nick, "小糖");
        // Ticking the woman box sends gender 1 to the next page.
        click(a, R.id.cb_yindao_woman);
        click(a, R.id.yindao_queren);
        Intent next = assertNext(a, ChoosePersonalActivity.class);
        assertEquals(1, next.getIntExtra("gender", 0));

        a = Robolectric.buildActivity(ChoosePersonalActivity.class, next).setup().get();
        // Both rulers move one unit per 10 px: 100 px adds ten years, 200 px adds twenty
        // centimetres.
        drag(a.findViewById(R.id.ruler_weight), 100);   // 年龄 35 → 45
        drag(a.findViewById(R.id.ruler_weight1), 200);  // 身高 150 → 170
        click(a, R.id.yindao_queren);
        // The next activity is built from the intent actually started, so the extras carry over.
        a = Robolectric.buildActivity(ChooseDiabetasAcricity.class, assertNext(a, ChooseDiabetasAcricity.class)).setup().get();
        // d is a never-reassigned copy of a for use in the lambda, since a is reassigned.
        Activity d = a;
        // Type options are filled only after the types load, so the label of radio3 is awaited
        // before clicking.
        waitFor(() -> "妊娠糖尿病".equals(text(d, R.id.radio3)));
        click(a, R.id.radio3);
        click(a, R.id.yindao02_finish);
        waitFor(a::isFinishing);
        assertNext(a, MainActivity.class);
        Map<String, String> u = server.user(phone);
        assertEquals("小糖", u.get("name"));
        assertEquals("1", u.get("gender"));
        assertEquals("170.0", u.get("height"));
        // Weight was never dragged, so it keeps its default.
        assertEquals("50.0", u.get("weight"));
        assertEquals("3", u.get("diabetes_type"));
        // Birth year is the current year minus the dragged age of 45.
        assertEquals(String.valueOf(java.time.LocalDate.now().getYear() - 45), u.get("birth").substring(0, 4));

        // 旧版类型选择页
        a = Robolectric.buildActivity(YindaoTwoActivity.class, new Intent().putExtra("name", "小二").putExtra("gender", 0)).setup().get();
        click(a, R.id.yindao02_queren);
        waitFor(a::isFinishing);
        assertNext(a, MainActivity.class);
        // u was fetched before this page ran, so these checks rely on that map reflecting later
        // server writes.
        assertEquals("小二", u.get("name"));
        assertEquals("4", u.get("diabetes_type"));   // 默认 "继发性糖尿病"
    }

    @Test
    public void typeOptionsWaitForTheTypes() throws Exception {
        login("13800080012");
        // A non-JSON body for get_diabetes_type forces the failure path; the finally block clears
        // the override so other tests get normal answers.
        server.answers.put("get_diabetes_type", "<html>502 Bad Gateway</html>");
        try {
            Activity a = Robolectric.buildActivity(ChooseDiabetasAcricity.class).setup().get();
            // The loading animation hides on failure, which is what the wait keys on.
            waitFor(() -> a.findViewById(R.id.denglvDonghua).getVisibility() == View.GONE);
            assertEquals("获取糖尿病类型失败", ShadowToast.getTextOfLatestToast());
            click(a, R.id.radio2);   // 类型没取到: 点了不崩
        } finally {
            server.answers.clear();
        }
    }

    @Test
    public void logoutFromTheMineTab() throws Exception {
        String phone = "13800080011";
        String token = login(phone);
        // A stored doctor phone plus the message below gives a chat conversation that logout must
        // remove.
        prefs("sp_doctor_infos").edit().putString("doctor_phone", "13900000001").commit();
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("你好", "13900000001"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mine);
        ListView list = (ListView) main.findViewById(R.id.lvSetLook);
        waitFor(() -> text(main, R.id.mine_phone).contains(phone));   // m=get_patient
        // Item position 4 of the mine list opens the system settings screen.
        list.performItemClick(null, 4, 4);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), open.getComponent().getClassName());

        Activity sys = Robolectric.buildActivity(SystemActivity.class, open).setup().get();
        click(sys, R.id.loginout);
        waitFor(sys::isFinishing);
        // Logout finishes with result code 998, clears the token, doctor and profile prefs and all
        // chat conversations.
        assertEquals(998, shadowOf(sys).getResultCode());
        assertEquals("", prefs("ident_code").getString("ident_code", ""));
        assertTrue(prefs("sp_doctor_infos").getAll().isEmpty());
        assertTrue(prefs("person_msg").getAll().isEmpty());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
        // The old token is now refused by the server with 1002.
        assertEquals("1002", ((Map<?, ?>) call(token, "m", "get_patient")).get("res"));

        // Feeding result 998 back to main resets the mine tab to its placeholder labels.
        shadowOf(main).receiveResult(open, 998, new Intent());
        assertEquals("昵称", text(main, R.id.mine_nick));
        assertEquals("手机号", text(main, R.id.mine_phone));
    }

    // ---- helpers ----

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due within that many seconds.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Lets the clock and the stand-in run for some seconds of real time (a poll answers and is asked again). */
    private static void poll(int seconds) throws InterruptedException {
        // Each pass advances 100 ms of looper time then sleeps 20 ms of real time, so two real
        // seconds run up to about 100 passes, roughly ten simulated seconds.
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Touches the n-th star of the question's rating bar. */
    private static void rate(Activity a, int question, int n) {
        // The question's row is the child at that index in the list, and "start" is its rating
        // bar.
        View bar = ((ViewGroup) a.findViewById(R.id.mRecyclerView)).getChildAt(question).findViewById(R.id.start);
        // Touches the centre of the n-th of five equal segments: for a 500 px bar and n = 2, x =
        // 500 × 1.5 / 5 = 150.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * (n - 0.5f) / 5, 1, 0));
    }

    private static void click(Activity a, int id) {
        idle(1);   // 按人的节奏点击 (登录页忽略 1 秒内的连点)
        a.findViewById(id).performClick();
        // Runs tasks posted by the click before the caller checks results.
        ShadowLooper.idleMainLooper();
    }

    private static Intent assertNext(Activity a, Class<?> c) {
        // getNextStartedActivity consumes the intent, so repeated calls return starts in order; a
        // null intent fails with a clear expected-versus-null message instead of a null pointer.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** A finger stroke on the view, moved dx pixels to the left. */
    private static void drag(View v, int dx) {
        // Down at x = 300, a move halfway, then up at 300 − dx, all at y = 20 with one timestamp.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 - dx / 2f, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 - dx, 20, 0));
    }

    private static void sign(Activity a) {
        // A 100 px stroke on the signature pad counts as a signature.
        drag(a.findViewById(R.id.view), 100);
    }

    private static String qr(ImageView v) throws Exception {
        // Expects the view to hold a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Decoding throws when no QR code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
