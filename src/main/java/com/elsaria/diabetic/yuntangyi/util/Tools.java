/*
 * Provides static helpers shared by the app's screens. Login state lives in the "ident_code"
 * preferences: an empty ident_code means logged out, and the "phone" entry there serves as the
 * push alias. Two static fields are shared by every caller: lastClickTime, which filters rapid
 * taps, and the single loading dialog that bufferAMLater shows and that amDis or a finished
 * WebView page dismisses. The remaining helpers cover density, screen size, image loading,
 * blood-sugar colouring, string cleanup, and saving objects to private files by Java
 * serialization.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.MyApplication;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 常用工具：登录状态、请求参数、界面、字符串、对象保存
 */
public class Tools {

    /** 加载动画之后执行的事件 */
    public interface IDelayPerform {
        void performEvent();
    }

    /**
     * Time of the last accepted click on the uptime clock; 0 means no click has been accepted yet.
     */
    private static long lastClickTime;
    /**
     * At most one loading dialog is tracked; showing a new one dismisses the old one first.
     */
    private static Dialog loading;

    /** 请求用的随机字符串 */
    public static String backRadom() {
        return Nets.getRnd();
    }

    /** 登录凭证，未登录时为 "" */
    public static String backIsLoginIdentcode(Context context) {
        return context.getSharedPreferences("ident_code", Context.MODE_PRIVATE).getString("ident_code", "");
    }

    /** 是否已登录，未登录时打开登录页 */
    public static boolean backIsLogin(Context context) {
        if (backIsLoginNointent(context)) {
            return true;
        }
        // The login screen is opened as a side effect, and false is still returned so the caller
        // can stop its action.
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    /** 是否已登录（不跳转） */
    public static boolean backIsLoginNointent(Context context) {
        return !backIsLoginIdentcode(context).equals("");
    }

    /** 退出登录：清掉其余的用户数据 */
    public static void clearShare(Context context) {
        // Only these four preference files are emptied; the "ident_code" file is not touched here.
        for (String name : new String[]{"sp_doctor_infos", "person_msg", "new", "port"}) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** 推送别名（登录的手机号），没有时为 "-1" */
    public static String getAlias() {
        return MyApplication.applicationContext.getSharedPreferences("ident_code", Context.MODE_PRIVATE)
                .getString("phone", "-1");
    }

    /** 透明状态栏，rootViewId 的布局让出状态栏的高度（布局还没加载时只设透明） */
    public static void setTopTransparent(Activity activity, int rootViewId) {
        // The status bar is made translucent first. fitsSystemWindows then pads the root view by
        // the status bar height, so content does not slide under it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View root = activity.findViewById(rootViewId);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    public static int Dp2Px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度 px */
    public static int getWindowsWidth(Activity activity) {
        return getScreenMetrics(activity).widthPixels;
    }

    /** 距上次点击不到 interval 毫秒（连点） */
    public static boolean isFastClick(int interval) {
        // uptimeMillis does not jump when the wall clock is changed. Example with interval 500: a
        // tap at 1000 is accepted; one at 1300 is rejected (d=300) and does not move
        // lastClickTime; one at 1600 is accepted (d=600). A second tap in the same millisecond has
        // d=0 and is also accepted.
        long time = SystemClock.uptimeMillis(), d = time - lastClickTime;
        if (lastClickTime > 0 && d > 0 && d < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** 是否有网络，没有时提示 */
    public static boolean isNetWork(Context context) {
        boolean connected = NetWorkState.isNetworkConnected(context);
        if (!connected) {
            CustomToast.showToast(context, R.string.internet_fall, Toast.LENGTH_SHORT);
        }
        return connected;
    }

    /** 先显示加载动画，稍后执行事件（请求、加载网页） */
    public static void bufferAMLater(Activity activity, final IDelayPerform perform) {
        // Any dialog still open is closed first, so only the new one stays tracked.
        amDis();
        ImageView iv = new ImageView(activity);
        new Donghua(iv, activity);
        loading = new Dialog(activity);
        loading.setContentView(iv);
        loading.show();
        // The event runs 300 ms later on the calling thread's looper, after the dialog has had
        // time to appear. The dialog is not closed here; the event itself, or a WebView page
        // finishing, must lead to amDis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                perform.performEvent();
            }
        }, 300);
    }

    /** 关掉加载动画 */
    public static void amDis() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The field is cleared even when the dialog was no longer showing.
        loading = null;
    }

    /** 网页在本 WebView 内打开，加载完关掉加载动画 */
    public static WebViewClient getWebViewClient() {
        // Only onPageFinished is overridden; the base WebViewClient still keeps link navigation
        // inside the WebView.
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                amDis();
            }
        };
    }

    public static BitmapUtils backBitmapUtils(Context context) {
        return new BitmapUtils(context);
    }

    /** 头像：有地址时加载，否则用默认头像 */
    public static void setImg(Context context, String url, ImageView imageView, String gender) {
        // A null or empty url falls back to the default picture.
        if (TextUtils.isEmpty(url)) {
            setImg(context, imageView, gender);
        } else {
            backBitmapUtils(context).display(imageView, url);
        }
    }

    /** 默认头像（男女共用一张） */
    public static void setImg(Context context, ImageView imageView, String gender) {
        imageView.setImageResource(R.drawable.ic_default_pic);
    }

    /** 血糖表格里非空腹的值，按偏低/偏高/正常着色 */
    public static void setSugarText(Context context, TextView textView, String sugar) {
        setSugar(context, textView, sugar, 10);
    }

    /** 血糖表格里空腹（早餐前）的值 */
    public static void setFastingSugarText(Context context, TextView textView, String sugar) {
        setSugar(context, textView, sugar, 7.2);
    }

    /**
     * Below 3.9 gets the low colour, above high gets the high colour (10 normally, 7.2 fasting),
     * and anything else gets the normal colour. For example, "8.0" is normal after a meal but high
     * when fasting. "--" means no reading and keeps the default colour. Any other string is parsed
     * as a number.
     */
    private static void setSugar(Context context, TextView textView, String sugar, double high) {
        textView.setText(sugar);
        int color = R.color.text_moren;
        if (!"--".equals(sugar)) {
            float value = Float.parseFloat(sugar);
            color = value < 3.9 ? R.color.title_color : value > high ? R.color.menu_red : R.color.menu_green;
        }
        textView.setTextColor(context.getResources().getColor(color));
    }

    /** null 或 "null" 转为 "" */
    public static String isNull(String s) {
        // The literal text "null" counts as empty, just like a null reference.
        return s == null || s.equals("null") ? "" : s;
    }

    public static String nullValueDef(String s) {
        return isNull(s);
    }

    /** 超过 max 个字时截断加 ... */
    public static String subStr(String s, int max) {
        // Example with max 5: "abcdefg" becomes "abcde...". Length is counted in UTF-16 units.
        return s.length() > max ? s.substring(0, max) + "..." : s;
    }

    public static boolean containsString(String s, String sub) {
        return s.contains(sub);
    }

    /** 读取保存的对象，没有时为 null */
    public static Object readObject(Context context, String key) {
        // Any read failure, including a missing file or a stored class that no longer matches,
        // gives null, the same as nothing saved.
        try {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(context.openFileInput(key));
                return in.readObject();
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** 对象序列化保存到私有文件 */
    public static void saveObject(Context context, String key, Object value) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier file under the same key. Errors are only printed,
            // so callers get no signal that the save failed.
            out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
