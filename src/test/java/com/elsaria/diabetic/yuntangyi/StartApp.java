/*
 * Launches the app under Robolectric from its splash activity, prints that screen's visible texts,
 * and advances the main looper so the splash's delayed start fires. It then builds the activity
 * the splash started, read from its shadow's queue, and prints it too. collect walks the view tree
 * depth first, so texts print in layout order.
 */
package com.elsaria.diabetic.yuntangyi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The start command (README): the host's part only — Robolectric creates MyApplication and the launcher, the splash
 *  timer runs, and the screen it reaches is started and printed with its visible texts. */
public class StartApp extends JobCase {
    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        print(splash);
        // Runs main-looper tasks that fall due within four seconds of fake time; a longer splash
        // delay would leave no started intent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Class<?> next = null;
        try {
            // A null intent or an unknown class both throw here and become the assertion error
            // below.
            next = Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } catch (Exception e) {
            throw new AssertionError("the splash screen started nothing", e);
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(next.asSubclass(Activity.class)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(screen.get());
    }

    private static void print(Activity a) {
        StringBuilder texts = new StringBuilder();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("screen: " + a.getClass().getSimpleName() + "\n  texts:" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
