/*
 * Drives the shop's after-sale screens against the stub server and checks the results through the
 * app's own API. Each test signs in, places an order through the shared helpers, then launches the
 * relevant activities with the intents that the previous screen fired, so the steps run in the
 * order a user would take them. The tests cover a refund with a reason and photos, tracking a
 * delivery, confirming receipt and writing a review. The last test checks that a failed tracking
 * request still closes the loading dialog.
 */
package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.GoodEvaluateActivity;
import com.quateza.goticket.activity.LogisticsInformationActivity;
import com.quateza.goticket.activity.OrderEvaluateActivity;
import com.quateza.goticket.activity.RefundGoodActivity;
import com.quateza.goticket.activity.ShopOrderActivity;
import com.quateza.goticket.activity.ShopOrderListDetailActivity;
import com.quateza.goticket.bean.ShopOrderListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

/** Refund with photos, tracking, reviewing an order. */
public class RefundTest extends ShopTestBase {

    /**
     * Builds a picker result for a real temporary file holding a few bytes, so the refund screen
     * has a path it can read and upload.
     */
    private static LocalMedia photo(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    /**
     * Reads page 1, at ten per page, of the orders with the given list type and returns the first
     * one. An empty list makes get(0) throw, so each caller must first put an order into that
     * state.
     */
    private static ShopOrderListBean.DataBean firstOrder(int type) throws Exception {
        return api().getShopOrderList(1, 10, type).execute().body().getData().get(0);
    }

    @Test
    public void refundSendsTheReasonWithTheUploadedPhotosAndTheOrderShowsRefunding() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 100;
        // The points equal the price and the postage is zero, so the total due is 0 and the order
        // counts as paid at once; it lands under the to-deliver list.
        String paid = order("5", "p5v0", 15.9, 0, 15.9);
        ShopOrderActivity orders = launch(ShopOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra(ShopOrderActivity.KEY_POSITION, ShopOrderActivity.TYPE_TO_DELIVER));
        View list = orders.getWindow().getDecorView();
        waitFor(() -> rows(list, R.id.recyclerview) == 1);
        // The first action button of a to-deliver row starts the refund screen; next(orders) takes
        // that started intent so that the real activity can be launched from it.
        row(list, R.id.recyclerview, 0).findViewById(R.id.tv_confirm1).performClick();
        RefundGoodActivity refund = launch(RefundGoodActivity.class, next(orders));
        waitFor(() -> text(refund, R.id.tv_goodName).equals("复古胶片钥匙扣"));
        // Lets the remaining detail requests answer before the reason picker is opened, so that
        // later responses cannot overwrite the chosen values.
        settle();
        click(refund, R.id.tv_refundreason);
        // Picker index 1 is the reason that is asserted after submitting.
        View picker = dialog();
        ((NumberPicker) first(picker, v -> v instanceof NumberPicker)).setValue(1);
        clickText(picker, "确定");
        ((EditText) refund.findViewById(R.id.edt_desc)).setText("外包装破损");

        // Granted up front so that tapping the image slot goes straight to the media picker
        // instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        View root = refund.getWindow().getDecorView();
        // The first cell of the image list opens the picker; its intent is answered below with two
        // files under the picker's result key.
        row(root, R.id.recy_imageView, 0).findViewById(R.id.iv_image).performClick();
        ArrayList<LocalMedia> photos = new ArrayList<>();
        photos.add(photo("front"));
        photos.add(photo("side"));
        shadowOf(refund).receiveResult(next(refund), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", photos));
        idle();
        // Two picked photos bring the image list to three rows.
        assertEquals(3, rows(root, R.id.recy_imageView));
        click(refund, R.id.tv_refund);
        waitFor(refund::isFinishing);
        assertEquals("商品与描述不符", text(refund, R.id.tv_refundreason));

        // List type -2 holds the orders under after-sale, and refund status 1 is what the detail
        // screen shows as refunding.
        assertEquals(1, firstOrder(-2).getRefundStatus());
        ShopOrderListDetailActivity detail = launch(ShopOrderListDetailActivity.class, new Intent().putExtra("orderId", paid));
        waitFor(() -> text(detail, R.id.tv_status).equals("退款中"));
        assertEquals("请等待商家处理", text(detail, R.id.tv_desc));
    }

    @Test
    public void trackingShowsTheEntriesAndCopiesTheNumberAndAReviewShowsOnTheGoods() throws Exception {
        StubServer.User user = signIn("13800000001");
        user.integral = 100;
        String paid = order("5", "p5v0", 15.9, 0, 15.9);
        // On the stub server, reminding the seller to ship moves the order into the shipped list
        // (type 2) with a delivery id.
        api().getRemindShipment(paid).execute();
        ShopOrderListBean.DataBean shipped = firstOrder(2);
        LogisticsInformationActivity tracking = launch(LogisticsInformationActivity.class, new Intent()
                .putExtra("goodname", "复古胶片钥匙扣").putExtra("num", "1").putExtra("deliveryId", shipped.getDeliveryId())
                .putExtra("userAddress", shipped.getUserAddress()));
        View root = tracking.getWindow().getDecorView();
        // The stub logistics answer has two entries, and both are rendered.
        waitFor(() -> rows(root, R.id.recyclerview) == 2);
        assertEquals(shipped.getDeliveryId(), text(tracking, R.id.tv_order));
        click(tracking, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) tracking.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shipped.getDeliveryId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Confirming receipt moves the order to the to-review list (type 3), whose cart unique
        // identifies the item to review.
        api().getConfirmReceiving(paid).execute();
        OrderEvaluateActivity review = launch(OrderEvaluateActivity.class, new Intent()
                .putExtra("unique", firstOrder(3).getCartInfo().getUnique()).putExtra("store_name", "复古胶片钥匙扣"));
        // Taps the fourth rating icon before the text is entered and the review is sent.
        click(review, R.id.iv_4);
        ((EditText) review.findViewById(R.id.edt_desc)).setText("做工不错");
        click(review, R.id.tv_confirm);
        waitFor(review::isFinishing);
        // After the review, the order appears once under list type 4.
        assertEquals(1, api().getShopOrderList(1, 10, 4).execute().body().getData().size());

        GoodEvaluateActivity reviews = launch(GoodEvaluateActivity.class, new Intent().putExtra("productId", "5"));
        View list = reviews.getWindow().getDecorView();
        waitFor(() -> rows(list, R.id.recyclerview) == 1);
        assertEquals("做工不错", ((TextView) row(list, R.id.recyclerview, 0).findViewById(R.id.tv_desc)).getText().toString());
        // The reviewer is shown by the signed-in account's name, which here is its phone number.
        assertEquals("13800000001", ((TextView) row(list, R.id.recyclerview, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void trackingAnsweredWithoutABodyClosesTheLoadingDialog() {
        signIn("13800000001");
        // The logistics request fails with an HTTP 500 and no usable body; the test only passes if
        // the screen still dismisses its loading dialog.
        server.httpErrors.put("shop/order/logistics", 500);
        launch(LogisticsInformationActivity.class, new Intent().putExtra("deliveryId", "SF1"));
        waitFor(() -> !loading());
    }
}
