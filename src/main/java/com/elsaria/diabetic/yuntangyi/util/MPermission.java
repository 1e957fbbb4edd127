/*
 * Runtime permission helper, configured fluently through with, setRequestCode and permissions and
 * then started with request. request asks the system only for the permissions not yet granted, and
 * if none are missing it calls the granted callbacks at once. The system's answer has to be passed
 * to the static onRequestPermissionsResult. That method picks the granted, denied or
 * never-ask-again annotation and reflectively calls each public method on the target that carries
 * that annotation with a matching request code.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请后把结果交给带 @OnMPermissionGranted / Denied / NeverAskAgain(请求码) 注解的方法
 */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** 已全部授权时直接回调，否则向系统申请（结果到 onRequestPermissionsResult） */
    public void request() {
        // permissions must be set before request, since the loop reads the array directly.
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /** 系统返回的申请结果；target 是申请的 Activity 或 Fragment */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        // An empty result array counts as denied; otherwise the result starts as granted and is
        // downgraded by any refused permission.
        Class<? extends Annotation> result = grantResults.length > 0 ? OnMPermissionGranted.class : OnMPermissionDenied.class;
        // Example: granted followed by a refusal whose rationale can still be shown gives Denied,
        // while a refusal whose rationale may no longer be shown gives NeverAskAgain and ends the
        // scan.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                result = OnMPermissionDenied.class;
                // 拒绝且不再询问
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    result = OnMPermissionNeverAskAgain.class;
                    break;
                }
            }
        }
        invoke(target, result, requestCode);
    }

    /** 日志：各权限是否已授权（申请前/后） */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            Log.i("MPermission", (preRequest ? "申请前 " : "申请后 ") + p + (granted ? " 已授权" : " 未授权"));
        }
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        try {
            // getMethods lists only public methods, inherited ones included, so callbacks must be
            // public and take no arguments, because they are invoked with none; each annotation's
            // value() is compared with requestCode.
            for (Method m : target.getClass().getMethods()) {
                Annotation a = m.getAnnotation(type);
                if (a != null && (int) type.getMethod("value").invoke(a) == requestCode) {
                    m.invoke(target);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
