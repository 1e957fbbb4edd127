package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 18: the points shop (ShopActivity), its exchange records and the points rules. */
public class ShopTest extends JobCase {

    private static void login(String phone, String flowers) {
        String token = server.token(phone);
        server.user(phone).put("flower", flowers);
        RuntimeEnvironment.getApplication().getSharedPreferences("ident_code", Context.MODE_PRIVATE).edit()
                .putString("ident_code", token).putString("phone", phone).commit();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shop with its answer shown. */
    private static ShopActivity shop(Intent i) throws InterruptedException {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, i).setup().get();
        waitFor(() -> shop.findViewById(R.id.tv_shop_sign) != null && text(shop, R.id.tv_shop_sign).length() > 0);
        return shop;
    }

    @Test
    public void mineRow3ShopExchangeAndRecords() throws Exception {
        login("13800180001", "3");
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE).edit()
                .putString("doctor_phone", "13900000001").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf((ListView) main.findViewById(R.id.lvSetLook)).performItemClick(3);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), i.getComponent().getClassName());
        ShopActivity shop = shop(i);
        assertEquals("3 血糖试纸(50片) 2", text(shop, R.id.tv_shop_sign) + " " + text(shop, R.id.tv_order_name) + " " + text(shop, R.id.tv_order_sign));
        assertEquals(1, ((BGABanner) shop.findViewById(R.id.banner_order_details)).getItemCount());
        // 兑换: 确认框 → exchange_log act=create (211), 余额按服务端的价格减少
        shop.findViewById(R.id.btn_confirm_order).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.queren).performClick();
        waitFor(() -> text(shop, R.id.tv_shop_sign).equals("1"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.rows("exchange", "13800180001");
        assertEquals("1 血糖试纸(50片)", stored.size() + " " + stored.get(0).get("title"));
        // 兑换记录 (exchange_log act=index, 201) 里有刚才这一笔
        shop.findViewById(R.id.tv_exchange_record).performClick();
        ExchangeRecordActivity rec = Robolectric.buildActivity(ExchangeRecordActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        waitFor(() -> rec.findViewById(R.id.tv_order_name) != null);
        assertEquals("血糖试纸(50片) 2朵花 " + stored.get(0).get("time"), text(rec, R.id.tv_order_name) + " " + text(rec, R.id.tv_order_sign)
                + " " + text(rec, R.id.tv_order_time));
    }

    @Test
    public void tooFewFlowersShowsMessage() throws Exception {
        login("13800180002", "1");
        ShopActivity shop = shop(null);
        shop.findViewById(R.id.btn_confirm_order).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("1", server.user("13800180002").get("flower"));
    }

    @Test
    public void integralRuleOpensItsPage() throws Exception {
        login("13800180003", "0");
        ShopActivity shop = shop(null);
        shop.findViewById(R.id.tv_integral_rule).performClick();
        IntegralRuleActivity rule = Robolectric.buildActivity(IntegralRuleActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("积分规则", text(rule, R.id.title_center));
        assertEquals("http://app.example/api/index.php?m=integral_rule", shadowOf((WebView) rule.findViewById(R.id.html_web)).getLastLoadedUrl());
    }
}
