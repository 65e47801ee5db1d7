/*
 * Walks shop orders through their list tabs and opens single-order detail screens, all against the
 * stub server. Orders are placed through the shared helpers. The list screen is reached either
 * from the mine tab shortcut or by launching it with a start position. Row buttons are tapped
 * through tap, and the intents they start are read back with next. Payment is driven by queuing a
 * PayTask result before the pay dialog is used. The last test checks end-of-list marking and that
 * a failed reload stops the refresh spinner.
 */
package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.LogisticsInformationActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.OrderEvaluateActivity;
import com.quateza.goticket.activity.ShopOrderActivity;
import com.quateza.goticket.activity.ShopOrderListDetailActivity;
import com.quateza.goticket.fragment.DFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import q.rorbin.badgeview.QBadgeView;

import stubserver.StubServer;

/** Shop orders by state and one order's detail. */
public class ShopOrderTest extends ShopTestBase {

    /**
     * Looks up the button inside the laid-out row i and clicks it, then runs the queued
     * main-thread work so its requests and dialogs are already started.
     */
    private static void tap(View root, int i, int button) {
        row(root, R.id.recyclerview, i).findViewById(button).performClick();
        idle();
    }

    @Test
    public void ordersMoveThroughRemindReceiptAndReviewFromTheMineTabShortcut() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.cardId = "110101199001011234";
        user.integral = 100;
        // Points cover the whole 15.9, so this order is paid at once and counts toward the to-ship
        // badge.
        String paid = order("5", "p5v0", 15.9, 0, 15.9);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_d);
        View mine = tab(main, DFragment.class);
        // The badge on the "to ship" entry counts the paid order.
        waitFor(() -> ((ViewGroup) mine.findViewById(R.id.tv_shop2).getParent()).getChildAt(1) instanceof QBadgeView);
        assertEquals("1", ((TextView) ((ViewGroup) mine.findViewById(R.id.tv_shop2).getParent()).getChildAt(1)).getText().toString());
        // The to-ship shortcut opens the order list at the to-deliver position, which is checked
        // before the list is launched from that same intent.
        mine.findViewById(R.id.ll_deliver).performClick();
        Intent intent = next(main);
        assertEquals(ShopOrderActivity.TYPE_TO_DELIVER, intent.getIntExtra(ShopOrderActivity.KEY_POSITION, -1));
        ShopOrderActivity orders = launch(ShopOrderActivity.class, intent);
        View root = orders.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        // This row button reminds the seller to ship; on the stub server that also ships the
        // order, which is why the 待收货 tab then holds it.
        tap(root, 0, R.id.tv_confirm4);
        waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));

        clickText(root, "待收货");
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        tap(root, 0, R.id.tv_confirm2);
        Intent tracking = next(orders);
        assertEquals(LogisticsInformationActivity.class.getName(), tracking.getComponent().getClassName());
        // The tracking intent must carry a real delivery id, so more than six characters are
        // required, not an empty or short one.
        assertTrue(tracking.getStringExtra("deliveryId").length() > 6);
        tap(root, 0, R.id.tv_confirm3);
        // Confirming receipt asks first; the list only empties once the dialog's confirm button is
        // pressed.
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows(root, R.id.recyclerview) == 0);

        clickText(root, "待评价");
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        tap(root, 0, R.id.tv_confirm6);
        Intent review = next(orders);
        assertEquals(OrderEvaluateActivity.class.getName(), review.getComponent().getClassName());
        // The review intent carries the cart unique, which the stub server forms as "c" followed
        // by the order number.
        assertEquals("c" + paid, review.getStringExtra("unique"));
        row(root, R.id.recyclerview, 0).performClick();
        Intent detail = next(orders);
        ShopOrderListDetailActivity info = launch(ShopOrderListDetailActivity.class, detail);
        waitFor(() -> text(info, R.id.tv_status).equals("待评价"));
        assertEquals(paid, text(info, R.id.tv_no));
    }

    @Test
    public void payingFromTheListOrTheDetailKeepsEachScreenOnItsOwnOrders() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 100;
        // Zero points with 49.9 + 6 postage leaves 55.9 due, so this order waits unpaid and is the
        // only row on the payment tab.
        String unpaid = order("4", "p4v0", 49.9, 6, 0);
        String paid = order("5", "p5v0", 15.9, 0, 15.9);
        ShopOrderActivity orders = launch(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra(ShopOrderActivity.KEY_POSITION, ShopOrderActivity.TYPE_PAYMENT));
        View root = orders.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        tap(root, 0, R.id.tv_confirm5);
        // The queued PayTask result is handed to the pay flow started from the dialog; two settles
        // let the pay call and the list reload both answer.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        dialog().findViewById(R.id.tv_pay2).performClick();
        settle();
        settle();
        // After paying from the list, the tab still shows exactly one row.
        assertEquals(1, rows(root, R.id.recyclerview));

        ShopOrderListDetailActivity first = launch(ShopOrderListDetailActivity.class, new Intent().putExtra("orderId", unpaid));
        waitFor(() -> text(first, R.id.tv_no).equals(unpaid));
        // 49.9 + 6 postage is displayed as 55.90.
        assertEquals("¥55.90", text(first, R.id.tv_payPrice));
        click(first, R.id.tv_pay);
        dialog().findViewById(R.id.tv_pay2).performClick();
        // This second payment, from the detail screen, ends with the cancel-payment toast.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        ShopOrderListDetailActivity second = launch(ShopOrderListDetailActivity.class, new Intent().putExtra("orderId", paid));
        waitFor(() -> text(second, R.id.tv_status).length() > 0);
        assertEquals(paid, text(second, R.id.tv_no));
        // A later detail screen shows its own order, not the one paid or cancelled on the earlier
        // screen.
        assertEquals("待发货", text(second, R.id.tv_status));
    }

    @Test
    public void theListEndIsMarkedAndAReloadWithoutABodyStopsItsSpinner() throws Exception {
        signIn("13800000001").integral = 100;
        order("5", "p5v0", 15.9, 0, 15.9);
        ShopOrderActivity orders = launch(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra(ShopOrderActivity.KEY_POSITION, ShopOrderActivity.TYPE_TO_DELIVER));
        waitFor(() -> rows(orders.getWindow().getDecorView(), R.id.recyclerview) == 1);
        SmartRefreshLayout layout = orders.findViewById(R.id.refreshLayouts);
        // With a single order, loading more returns nothing, so the footer hides and autoLoadMore
        // then refuses, returning false because no more data is marked.
        layout.autoLoadMore();
        waitFor(() -> orders.findViewById(R.id.footer).getVisibility() == View.GONE);
        assertFalse(layout.autoLoadMore());
        // The list request now fails with HTTP 500; the refresh header must still hide.
        server.httpErrors.put("shop/order/list", 500);
        layout.autoRefresh();
        waitFor(() -> orders.findViewById(R.id.header).getVisibility() == View.GONE);
    }
}
