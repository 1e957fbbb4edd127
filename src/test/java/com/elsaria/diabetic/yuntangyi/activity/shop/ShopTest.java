/*
 * Checks the points shop against the shared fake `server`. `login` gives a user a flower balance,
 * and `shop` builds ShopActivity and waits until its balance view has text. The tests then use
 * that screen to exchange an item, follow up in the exchange records, be refused for a short
 * balance and open the rules page. The short-balance test raises the item price in `server.data`
 * and puts it back in a `finally`, so the change does not outlast that test.
 */
package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elsaria.diabetic.yuntangyi.JobCase;
import com.elsaria.diabetic.yuntangyi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The points shop (ShopActivity), its exchange records and the points rules. */
public class ShopTest extends JobCase {

    /**
     * The balance is written as a string after the plain login, so a shop built afterwards reads
     * this value.
     */
    private static void login(String phone, String flowers) {
        login(phone);
        server.user(phone).put("flower", flowers);
    }

    /** The shop with its answer shown. */
    private static ShopActivity shop(Intent i) throws InterruptedException {
        // `setup()` runs the activity up to resumed. The wait ends only once the sign view exists
        // and holds non-empty text, which is the server's answer being shown.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, i).setup().get();
        waitFor(() -> shop.findViewById(R.id.tv_shop_sign) != null && text(shop, R.id.tv_shop_sign).length() > 0);
        return shop;
    }

    @Test
    public void shopExchangeAndRecords() throws Exception {
        // Balance 3 and price 2 leave 3 − 2 = 1 after one exchange, which is the value the wait
        // below looks for.
        login("13800180001", "3");
        ShopActivity shop = shop(null);   // Mine 第 4 行打开它 (见 MainScreenTest)
        // The three views are joined into one string, so a mismatch shows all of them in one
        // failure message.
        assertEquals("3 血糖试纸(50片) 2", text(shop, R.id.tv_shop_sign) + " " + text(shop, R.id.tv_order_name) + " " + text(shop, R.id.tv_order_sign));
        assertEquals(1, ((BGABanner) shop.findViewById(R.id.banner_order_details)).getItemCount());
        // 兑换: 确认框 → exchange_log act=create (211), 余额按服务端的价格减少
        shop.findViewById(R.id.btn_confirm_order).performClick();
        // The confirm button opens a popup rather than exchanging at once. The exchange starts
        // only from the popup's `queren` button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.queren).performClick();
        waitFor(() -> text(shop, R.id.tv_shop_sign).equals("1"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // This reads the rows the server stored for this phone. Exactly one must exist, and it
        // must carry the product title.
        List<Map<String, String>> stored = server.rows("exchange", "13800180001");
        assertEquals("1 血糖试纸(50片)", stored.size() + " " + stored.get(0).get("title"));
        // 兑换记录 (exchange_log act=index, 201) 里有刚才这一笔
        shop.findViewById(R.id.tv_exchange_record).performClick();
        // The record screen is built from the intent the record link started.
        ExchangeRecordActivity rec = Robolectric.buildActivity(ExchangeRecordActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        waitFor(() -> rec.findViewById(R.id.tv_order_name) != null);
        // The time comes from the stored row, so the check does not depend on the clock.
        assertEquals("血糖试纸(50片) 2朵花 " + stored.get(0).get("time"), text(rec, R.id.tv_order_name) + " " + text(rec, R.id.tv_order_sign)
                + " " + text(rec, R.id.tv_order_time));
        // 取不到记录: 提示 (不是无声)
        server.answers.put("exchange_log", null);
        Robolectric.buildActivity(ExchangeRecordActivity.class).setup();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooFewFlowersShowsMessage() throws Exception {
        // A balance of 1 is below the price of 2. The test expects a toast, no popup and an
        // unchanged balance.
        login("13800180002", "1");
        ShopActivity shop = shop(null);
        shop.findViewById(R.id.btn_confirm_order).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("1", server.user("13800180002").get("flower"));
        // 按商品的价格比 (不是固定的 2): 3 朵花的商品, 有 2 朵
        server.data.getAsJsonObject("shop").addProperty("price", "3");
        try {
            login("13800180002", "2");
            // The toast list is reset so the assertion after the block sees only the toast from
            // this click.
            ShadowToast.reset();
            shop(null).findViewById(R.id.btn_confirm_order).performClick();
        } finally {
            server.data.getAsJsonObject("shop").addProperty("price", "2");
        }
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void integralRuleOpensItsPage() throws Exception {
        login("13800180003", "0");
        ShopActivity shop = shop(null);
        shop.findViewById(R.id.tv_integral_rule).performClick();
        IntegralRuleActivity rule = Robolectric.buildActivity(IntegralRuleActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("积分规则", text(rule, R.id.title_center));
        // The rules screen is checked by the URL its WebView last loaded.
        assertEquals("https://app.example/api/index.php?m=integral_rule", shadowOf((WebView) rule.findViewById(R.id.html_web)).getLastLoadedUrl());
    }
}
