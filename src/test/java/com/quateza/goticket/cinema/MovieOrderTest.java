/*
 * Tests the movie order list, the pickup code screen and the WeChat callback screens. order places
 * orders straight through the API for given seats, paid or unpaid, so the list shows known data.
 * fromWeChat builds the intent the WeChat SDK would deliver, and origin saves the screen name and
 * order number that the pay callback routes by. The list test also covers paging, an error in the
 * middle of paging, tab clicks racing each other, and going offline.
 */
package com.quateza.goticket.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.MovieBuyActivity;
import com.quateza.goticket.activity.MovieOrderActivity;
import com.quateza.goticket.activity.MovieOrderCodeActivity;
import com.quateza.goticket.activity.PaySuccessActivity;
import com.quateza.goticket.activity.RechargeSuccessActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.ListShowBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quateza.goticket.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Movie orders by state, pickup codes or pay; the WeChat callbacks. */
public class MovieOrderTest extends CinemaTestBase {

    /** An order of tomorrow's first show of film 1 at cinema 1, for seats counted along the rows (1 to 10 in row 1, 11 row 2's
     * first); paid from the balance when paid. */
    static String order(boolean paid, int... cols) throws IOException {
        // The second entry of the date list is the next day; its first show is the one ordered.
        String tomorrow = api().getShowList("1", "1", 0, null).execute().body().getData().getDateList().get(1).getDe_show_time();
        ListShowBean.DataBean.ListBean show = api().getShowList("1", "1", 0, tomorrow).execute().body().getData().getList().get(0);
        JSONObject body = new JSONObject();
        String[] seats = new String[cols.length];
        for (int i = 0; i < cols.length; i++) {
            // Col 11 gives row 1 + 10/10 = 2 and column 1 + 10%10 = 1, so the seat id is the show
            // id followed by _2_1; col 1 gives _1_1.
            seats[i] = show.getShowid() + "_" + (1 + (cols[i] - 1) / 10) + "_" + (1 + (cols[i] - 1) % 10);
        }
        body.put("roomId", show.getShowid());
        body.put("seatIds", Arrays.asList(seats));
        body.put("balance", 1);
        body.put("paymentType", "0");
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), body.toString());
        // The same body goes either to the pay call, which returns orderNum, or to the check call,
        // which returns ordersn.
        return paid ? api().getPayNew(json).execute().body().getData().getOrderNum()
                : api().getMovieOrderCheck(json).execute().body().getData().getOrdersn();
    }

    @Test
    public void ordersByStateOpenThePaymentOrThePickupCodes() throws IOException {
        login(100);
        String unpaid = order(false, 1);
        String paid = order(true, 2, 3);
        MovieOrderActivity a = launch(MovieOrderActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The first tab lists only the unpaid order.
        waitFor(() -> count(list) == 1);
        assertEquals("待付款", text(row(list, 0), R.id.tv_stutas));
        tap(row(list, 0), R.id.root);
        Intent buy = next(a);
        assertEquals(MovieBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(unpaid, buy.getStringExtra("orderSn"));

        // The third tab lists issued tickets; the paid two-seat order shows 90.00 paid.
        tap(row(a.findViewById(R.id.recyclerview_title), 2), R.id.root);
        waitFor(() -> count(list) == 1 && "已出票".equals(text(row(list, 0), R.id.tv_stutas)));
        assertEquals("付款金额 90.00元", text(row(list, 0), R.id.tv_point));
        tap(row(list, 0), R.id.root);
        Intent codes = next(a);
        assertEquals(paid, codes.getStringExtra("orderSn"));
        MovieOrderCodeActivity code = launch(MovieOrderCodeActivity.class, codes);
        RecyclerView tickets = code.findViewById(R.id.recyclerview);
        waitFor(() -> count(tickets) == 2);
        assertEquals("已出票", text(code, R.id.tv_status));
        // Each pickup code is eight digits and comes with a QR image.
        assertTrue(text(row(tickets, 0), R.id.tv_getCode).matches("取票码:\\d{8}"));
        assertNotNull(((ImageView) row(tickets, 0).findViewById(R.id.iv_qrcode)).getDrawable());
    }

    /** The intent WeChat sends to one of the app's callback screens with a result (built by the SDK's sender, plus
     * the token key WeChat adds). */
    static Intent fromWeChat(Class<?> screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written into the bundle the SDK's sender passes on, as in a reply from
        // WeChat.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://result";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts the activity, so the started intent is taken from the shadow
        // application and completed with the token key.
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    static void origin(String screen, String orderNum) {
        UserInfo user = UserManager.getUser(RuntimeEnvironment.getApplication());
        user.setToOrderDetail(screen);
        user.setOrderNum(orderNum);
        UserManager.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void weChatResultsRouteByTheSavedOriginAndFinish() throws IOException {
        login(0);
        origin("TicketListorderDetailActivity", "");
        // With TicketListorderDetailActivity saved as the origin, a success result opens the pay
        // success screen of type movie and finishes the callback.
        WXPayEntryActivity movie = launch(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay(0)));
        assertTrue(movie.isFinishing());
        Intent success = next(movie);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("movie", success.getStringExtra("type"));
        origin("RechargeActivity", "");
        // The same success result goes to the recharge success screen once the recharge screen is
        // saved as the origin.
        WXPayEntryActivity recharge = launch(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay(0)));
        assertEquals(RechargeSuccessActivity.class.getName(), next(recharge).getComponent().getClassName());

        String sn = order(false, 4);
        // Setting payment type 2 first lets the test see the cancel reset it.
        api().getMovieOrderSubmit(0, sn, 0, "2").execute();
        assertEquals(2, api().getMovieOrderInfo(sn, 0).execute().body().getData().getPaymenttype());
        origin("MovieBuyActivity", sn);
        // -2 is the SDK's user-cancel code; with MovieBuyActivity and this order saved, the
        // callback resets the order's payment type to 0 and leaves its status at 0.
        WXPayEntryActivity cancel = launch(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay(-2)));
        waitFor(cancel::isFinishing);
        assertEquals(0, api().getMovieOrderInfo(sn, 0).execute().body().getData().getPaymenttype());
        assertEquals(0, api().getMovieOrderInfo(sn, 0).execute().body().getData().getStatus());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "auth-code";
        // A login reply also just finishes its screen.
        assertTrue(launch(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, auth)).isFinishing());
    }

    @Test
    public void orderListStopsSpinningOnAnErrorOrOfflineAndKeepsItsPage() throws IOException {
        login(0);
        // Eleven unpaid orders in columns 1 to 11 fill one page of ten plus one more.
        for (int col = 1; col <= 11; col++) {
            order(false, col);
        }
        MovieOrderActivity a = launch(MovieOrderActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayouts);
        View footer = a.findViewById(R.id.footer);
        waitFor(() -> count(list) == 10);
        // A failed load closes the footer but must not advance the page, so the next load still
        // brings the eleventh order.
        server.httpErrors.put("user/movie/order", 500);
        refresh.autoLoadMore();
        waitFor(() -> footer.getVisibility() == View.GONE);
        server.httpErrors.clear();
        refresh.autoLoadMore();
        waitFor(() -> count(list) == 11);
        // A third load gets an empty page, after which load more is refused.
        refresh.autoLoadMore();
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertFalse(refresh.autoLoadMore());

        RecyclerView tabs = a.findViewById(R.id.recyclerview_title);
        View all = row(tabs, 0), done = row(tabs, 2);
        // Two tabs are clicked back to back; the list must end up as the issued tab, which has no
        // orders, not with the first tab's rows.
        all.findViewById(R.id.root).performClick();
        done.findViewById(R.id.root).performClick();
        waitMillis(1000);
        assertEquals(0, count(list));
        tap(row(tabs, 0), R.id.root);
        waitFor(() -> count(list) == 10);

        // Offline, a refresh must close its header at once and empty the list, and scrolling the
        // empty list must not throw.
        offline();
        refresh.autoRefresh();
        list.scrollBy(0, 3000);
        assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());
        assertEquals(0, count(list));
    }

    @Test
    public void leavingTheTicketCodesBeforeTheirAnswerIsQuiet() throws IOException {
        login(100);
        Intent intent = new Intent().putExtra("orderSn", order(true, 5));
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(MovieOrderCodeActivity.class, intent).setup().pause().stop().destroy();
        }
        // The wait gives the held answer time to reach the destroyed screen; the test passes if
        // nothing throws.
        waitMillis(1000);
    }
}
