/*
 * Runs shop checkout end to end. buy picks specs on a goods screen and returns the checkout
 * intent, which each test launches for a user whose points it sets. Totals are read from screen
 * text, and the server's order lists and point balance are checked after paying. Ordinary goods go
 * to ShopOrderDetailActivity; goods opened with the handpick extra go to
 * ShopOrderPointDetailActivity, which pays only in points. Payment outcomes arrive as toasts, as a
 * success screen, or, for the cloud pay return, as a new intent to the open checkout.
 */
package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.PaySuccessActivity;
import com.quateza.goticket.activity.ShopOrderDetailActivity;
import com.quateza.goticket.activity.ShopOrderPointDetailActivity;
import com.quateza.goticket.bean.ShopOrderListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Checkout: points deduction, postage, default address; paid at once, unpaid through billing, the points shop. */
public class CheckoutTest extends ShopTestBase {

    /** Opens the goods, picks the specs in the buy sheet and confirms: the checkout screen it starts. */
    private static Intent buy(Intent goods, String... specs) {
        // The goods must be loaded before the buy sheet opens, so the name text is awaited first.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, goods);
        waitFor(() -> text(detail, R.id.tv_good_name).length() > 0);
        click(detail, R.id.layout_buy);
        View sheet = dialog();
        for (String spec : specs) {
            // Specs are clicked by their visible label, so each given label must appear in the
            // sheet.
            clickText(sheet, spec);
        }
        sheet.findViewById(R.id.tv_confirm).performClick();
        // The started intent is returned unlaunched, so each caller chooses how to start checkout.
        return next(detail);
    }

    private static List<ShopOrderListBean.DataBean> orders(int type) throws Exception {
        // Type 0 lists unpaid and type 1 paid orders, as the tests read them. Only the first page
        // of ten is fetched.
        return api().getShopOrderList(1, 10, type).execute().body().getData();
    }

    @Test
    public void checkoutDeductsPointsAddsPostageAndLeavesAnUnpaidOrderWhenBillingSaysUnpaid() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 200;
        addAddress("李四", "福田路2号", false);
        addAddress("张三", "科技园路1号", true);
        ShopOrderDetailActivity checkout = launch(ShopOrderDetailActivity.class, buy(new Intent().putExtra("id", "3"), "林舟"));
        // The balance shows as a decimal, so 200 points read "200.0".
        waitFor(() -> text(checkout, R.id.tv_point).equals("200.0"));
        // settle lets the address and order answers finish before totals are read.
        settle();
        assertEquals("张三", text(checkout, R.id.tv_name));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.layout_address).getVisibility());
        // 129 of which points may pay 80%, plus 8 postage.
        assertEquals("¥129.00", text(checkout, R.id.tv_count));
        // Points may cover 129 × 0.8 = 103.20, and 200 points are enough for all of it.
        assertEquals("-¥103.20", text(checkout, R.id.tv_point_reduce));
        // 129 + 8 postage − 103.20 = 33.80 left to pay.
        assertEquals("¥33.80", text(checkout, R.id.tv_countPrice));
        // Another address is picked; turning the points back on keeps it.
        click(checkout, R.id.layout_show);
        // The address sheet lists name and phone, and loads from the server, so it is awaited.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李四 13900000000") != null);
        clickText(dialog(), "李四 13900000000");
        assertEquals("李四", text(checkout, R.id.tv_name));
        click(checkout, R.id.iv_select);
        // With points off, the full 129 + 8 = 137 is due.
        assertEquals("¥137.00", text(checkout, R.id.tv_countPrice));
        click(checkout, R.id.iv_select);
        waitFor(() -> text(checkout, R.id.tv_countPrice).equals("¥33.80"));
        // Turning points back on reloads the totals but must not reset the picked address to the
        // default.
        assertEquals("李四", text(checkout, R.id.tv_name));

        click(checkout, R.id.tv_confirm);
        // tv_pay2 pays through billing, whose answer here is unpaid.
        dialog().findViewById(R.id.tv_pay2).performClick();
        // The cancel toast ends the attempt, but the screen stays open for another try.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checkout.isFinishing());
        List<ShopOrderListBean.DataBean> unpaid = orders(0);
        assertEquals(1, unpaid.size());
        // The unpaid order keeps the amount left after points.
        assertEquals("33.80", unpaid.get(0).getPayPrice());
        // 200 − 103.2 = 96.8: points are spent when the order is created, even while it is unpaid.
        assertEquals(96.8, user.integral, 0.001);
    }

    @Test
    public void pointsCoveringTheWholePricePayAtOnce() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 100;
        addAddress("张三", "科技园路1号", true);
        ShopOrderDetailActivity checkout = launch(ShopOrderDetailActivity.class, buy(new Intent().putExtra("id", "1"), "焦糖", "中桶"));
        waitFor(() -> text(checkout, R.id.tv_point).equals("100.0"));
        // Points cover the whole cost here, leaving 0.00 to pay.
        assertEquals("¥0.00", text(checkout, R.id.tv_countPrice));
        click(checkout, R.id.tv_confirm);
        // With nothing left to pay, confirm completes the order and closes the screen without
        // billing.
        waitFor(checkout::isFinishing);
        Intent success = next(checkout);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("shop", success.getStringExtra("type"));
        assertEquals(1, orders(1).size());
        // 100 − 80.1 = 19.9 points spent, also logged as the first record with amount −19.9.
        assertEquals(80.1, user.integral, 0.001);
        assertEquals(-19.9, (double) user.records.get(0).get("amount"), 0.001);
    }

    @Test
    public void pointsShopGoodsAreExchangedForPoints() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 600;
        addAddress("张三", "科技园路1号", true);
        Intent intent = buy(new Intent().putExtra("id", "9").putExtra("handpick", "handpick"), "单张");
        // The handpick extra sends the buy sheet to the points checkout.
        assertEquals(ShopOrderPointDetailActivity.class.getName(), intent.getComponent().getClassName());
        ShopOrderPointDetailActivity checkout = launch(ShopOrderPointDetailActivity.class, intent);
        waitFor(() -> text(checkout, R.id.tv_mer).equals("星光影城商城") && text(checkout, R.id.tv_name).equals("张三")
                && text(checkout, R.id.tv_point).equals("600.0"));
        // The item costs 500 points, shown with the 积分 suffix.
        assertEquals("500.0积分", text(checkout, R.id.tv_countPrice));
        click(checkout, R.id.tv_confirm);
        waitFor(checkout::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), next(checkout).getComponent().getClassName());
        // 600 − 500 leaves 100.
        assertEquals(100, user.integral, 0.001);
        assertTrue(orders(1).get(0).getCartInfo().getProductInfo().getStore_name().contains("兑换券"));
    }

    @Test
    public void noOrderWithoutAnAddressOrItsAmountOrWithTooFewPoints() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 400;
        ShopOrderDetailActivity checkout = launch(ShopOrderDetailActivity.class, buy(new Intent().putExtra("id", "2"), "可乐"));
        // With no address the screen shows its empty picture, and confirm refuses with a toast.
        waitFor(() -> checkout.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        click(checkout, R.id.tv_confirm);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        addAddress("张三", "科技园路1号", true);
        // A failing order detail leaves the amount unloaded, so confirm must stop before placing
        // anything.
        server.httpErrors.put("shop/orderDetail", 500);
        ShopOrderDetailActivity unpriced = launch(ShopOrderDetailActivity.class, buy(new Intent().putExtra("id", "2"), "可乐"));
        waitFor(() -> text(unpriced, R.id.tv_name).equals("张三"));
        settle();
        click(unpriced, R.id.tv_confirm);
        assertEquals("订单信息未加载", ShadowToast.getTextOfLatestToast());
        // Removing the error restores the order detail for the points checkout below.
        server.httpErrors.remove("shop/orderDetail");
        ShopOrderPointDetailActivity points = launch(ShopOrderPointDetailActivity.class,
                buy(new Intent().putExtra("id", "9").putExtra("handpick", "handpick"), "单张"));
        waitFor(() -> text(points, R.id.tv_point).equals("400.0") && text(points, R.id.tv_name).equals("张三"));
        click(points, R.id.tv_confirm);
        // 400 points are below the 500 needed.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        settle();
        // None of the three attempts created an order, paid or unpaid, and no points were spent.
        assertEquals(0, orders(0).size() + orders(1).size());
        assertEquals(400, user.integral, 0.001);
    }

    @Test
    public void cloudPayReturningAFailureCodeShowsWhyAndNoSuccess() {
        signIn("13800000001");
        ActivityController<ShopOrderDetailActivity> checkout = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                buy(new Intent().putExtra("id", "2"), "可乐")).setup();
        // A pay return carrying errCode 1000 and errStr cancel is shown as the user-cancel toast,
        // with no success screen.
        checkout.newIntent(new Intent().setData(Uri.parse("goticket://pay?errCode=1000&errStr=cancel")));
        idle();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(next(checkout.get()));
        // errCode 0000 counts as paid and starts the success screen.
        checkout.newIntent(new Intent().setData(Uri.parse("goticket://pay?errCode=0000")));
        assertEquals(PaySuccessActivity.class.getName(), next(checkout.get()).getComponent().getClassName());
    }
}
