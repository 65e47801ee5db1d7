/*
 * Drives the whole-hall charter flow from start to finish against the stub server. openFromCinema
 * opens a cinema in whole-hall mode and taps its first show; each test then changes the package,
 * the film or the deductions and confirms. Picker screens are launched from the intent the hall
 * screen started, and choose hands their result back to it, so a picker's confirm must run before
 * choose. The stub user's balance, orders, records and points are read back to check what the
 * server booked. The last two tests cover the film picker alone: where its paging ends, how it
 * handles errors, and a screen left before its requests fail.
 */
package com.quateza.goticket.charter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.MealInfoActivity;
import com.quateza.goticket.activity.MovieChangeActivity;
import com.quateza.goticket.activity.PaySuccessActivity;
import com.quateza.goticket.activity.WholeTheatreActivity;
import com.quateza.goticket.app.UserManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** Book a whole hall from a cinema in whole-hall mode: package, film, deductions, then paid or the pay sheet. */
public class WholeTheatreTest extends ServerTest {

    /** The whole-hall screen as CinemaDetailActivity opens it for the first show of cinema 1. */
    static WholeTheatreActivity openFromCinema() {
        Intent intent = new Intent().putExtra("cinemaId", "1").putExtra("cityId", "440300").putExtra("whole", "whole");
        CinemaDetailActivity cinema = launch(CinemaDetailActivity.class, intent);
        RecyclerView shows = cinema.findViewById(R.id.recyclerview_show);
        // The shows list fills only after the page settles, so each poll also moves the main
        // looper forward 200 ms instead of only draining it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shows.getChildCount() > 0;
        });
        shows.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        // The hall screen is launched from the intent that the show's confirm started, carrying
        // whatever the cinema put into it.
        WholeTheatreActivity whole = launch(WholeTheatreActivity.class, next(cinema));
        // The price reads ¥0 until the hall data arrives, so a different price marks the screen as
        // loaded.
        waitFor(() -> !text(whole, R.id.tv_price).equals("¥0"));
        return whole;
    }

    /**
     * Delivers the picker's result code and intent to the opener as the answer to the started
     * intent; the picker must already have set its result, here by its confirm click.
     */
    static void choose(Activity from, Activity picker, Intent started) {
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void packageFilmDeductionsThenPaidAtOnce() {
        StubServer.User u = signIn("13800001201");
        // The balance covers every price in this test, so the automatic deduction takes everything
        // and nothing is left to pay.
        u.nowMoney = 5000;
        WholeTheatreActivity whole = openFromCinema();
        // A 30.0 unit price and a 600.0 total mean 20 seats in the starting package; with 5000 in
        // the balance the amount still to pay is 0.
        assertEquals("单张票价  30.0", text(whole, R.id.tv_unit_price));
        assertEquals("¥600.0", text(whole, R.id.tv_price));
        assertEquals("¥0.0", text(whole, R.id.tv_realPrice));

        click(whole, R.id.tv_change_meal);
        Intent mealIntent = next(whole);
        MealInfoActivity meal = launch(MealInfoActivity.class, mealIntent);
        RecyclerView prices = meal.findViewById(R.id.recyclerview1);
        RecyclerView sizes = meal.findViewById(R.id.recyclerview2);
        waitFor(() -> prices.getChildCount() == 3 && sizes.getChildCount() == 3);
        // The second price together with the second size raises the total from 600.0 to 2250.0 and
        // sets the hall type name checked below.
        prices.getChildAt(1).performClick();
        sizes.getChildAt(1).performClick();
        click(meal, R.id.tv_confirm);
        choose(whole, meal, mealIntent);
        waitFor(() -> text(whole, R.id.tv_price).equals("¥2250.0"));
        assertEquals("中厅", text(whole, R.id.tv_typeName1));

        click(whole, R.id.tv_change);
        Intent changeIntent = next(whole);
        MovieChangeActivity change = launch(MovieChangeActivity.class, changeIntent);
        RecyclerView films = change.findViewById(R.id.recyclerview_movie);
        waitFor(() -> films.getChildCount() > 1);
        // The name is read before the click so it can be compared with the hall screen and with
        // the saved order.
        String film = ((TextView) films.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        films.getChildAt(1).performClick();
        choose(whole, change, changeIntent);
        assertEquals(film, text(whole, R.id.tv_name));

        click(whole, R.id.layout_asset);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first toggle stops using the balance, which leaves the whole 2250.0 to pay; the
        // second toggle brings it back to 0.0, so the confirm below pays entirely from the
        // balance.
        sheet.findViewById(R.id.iv_select1).performClick();
        waitFor(() -> text(whole, R.id.tv_realPrice).equals("¥2250.0"));
        sheet.findViewById(R.id.iv_select1).performClick();
        waitFor(() -> text(whole, R.id.tv_realPrice).equals("¥0.0"));
        sheet.findViewById(R.id.tv_confirm).performClick();

        click(whole, R.id.tv_confirm);
        waitFor(() -> shadowOf(whole).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), next(whole).getComponent().getClassName());
        // 5000 less the 2250 charge leaves 2750.
        assertEquals(2750.0, u.nowMoney, 0.001);
        List<Map<String, Object>> orders = (List<Map<String, Object>>) u.data.get("charterOrders");
        assertEquals(film, orders.get(0).get("moviename"));
        assertEquals("2250.00", orders.get(0).get("movieprice"));
        assertEquals(1, orders.get(0).get("paid"));
        assertTrue(!((String) orders.get(0).get("ticketCode")).isEmpty());
        // The user's third record is the charge itself, negative because it leaves the balance.
        assertEquals(-2250.0, (Double) u.records.get(2).get("amount"), 0.001);
        // the breakdown's income: 2250 points, commission 225 less the 112 service fee
        assertEquals(2250.0, u.integral, 0.001);
        assertEquals(113.0, u.brokerage, 0.001);
    }

    @Test
    public void somethingLeftGoesToThePaySheetAndStaysUnpaid() {
        StubServer.User u = signIn("13800001202");
        // A balance below the 600.0 total leaves 600 − 100 = 500.0 after the automatic deduction,
        // so confirm opens the pay sheet instead of paying.
        u.nowMoney = 100;
        WholeTheatreActivity whole = openFromCinema();
        assertEquals("¥500.0", text(whole, R.id.tv_realPrice));
        click(whole, R.id.tv_confirm);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The second pay option ends in the cancel toast; the order must stay unpaid, with the
        // remainder as its pay money and the balance untouched.
        sheet.findViewById(R.id.tv_pay2).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = (List<Map<String, Object>>) u.data.get("charterOrders");
        assertEquals(0, orders.get(0).get("paid"));
        assertEquals("500.00", orders.get(0).get("payMoney"));
        assertEquals(100.0, u.nowMoney, 0.001);
    }

    @Test
    public void mobilePaySubmitsTheOrderAndAFailedPayIsNotShownAsPaid() {
        StubServer.User u = signIn("13800001203");
        u.nowMoney = 100;
        WholeTheatreActivity whole = openFromCinema();
        click(whole, R.id.tv_confirm);
        // The first pay option submits the order and saves this screen's name and the order
        // number, so a later pay result can be routed back here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay1).performClick();
        waitFor(() -> "WholeTheatreActivity".equals(UserManager.getUser(RuntimeEnvironment.getApplication()).getToOrderDetail()));
        Map<String, Object> order = ((List<Map<String, Object>>) u.data.get("charterOrders")).get(0);
        assertEquals(order.get("ordersn"), UserManager.getUser(RuntimeEnvironment.getApplication()).getOrderNum());
        assertEquals(0, order.get("paid"));

        // A return link whose error code is not a success must show the cancel toast and start no
        // further screen.
        Intent back = new Intent().setData(Uri.parse("goticket://uppay?errCode=1000&errStr=cancel"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(whole, back);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(next(whole));
    }

    /** The film picker's lists: an empty last page marks the end; failed requests stop the spinners and leave no stale rows. */
    @Test
    public void filmPickerListsMarkTheEndAndStopOnErrors() {
        signIn("13800001203");
        MovieChangeActivity change = launch(MovieChangeActivity.class, new Intent());
        // The picker holds two fragments: the first lists hot films, the second lists films now
        // showing and has a search box.
        View hot = change.getSupportFragmentManager().getFragments().get(0).getView();
        View now = change.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView hotList = hot.findViewById(R.id.recyclerview_movie);
        RecyclerView nowList = now.findViewById(R.id.recyclerview);
        waitFor(() -> hotList.getChildCount() == 6 && nowList.getChildCount() == 2);
        SmartRefreshLayout hotRefresh = hot.findViewById(R.id.refreshLayouts);
        // Loading past the last page returns an empty page, which hides the footer and makes later
        // load requests refuse, hence the false.
        hotRefresh.autoLoadMore();
        waitFor(() -> hot.findViewById(R.id.footer).getVisibility() == View.GONE);
        assertFalse(hotRefresh.autoLoadMore());

        // While the film list fails, a refresh must still hide its header and clear the earlier
        // rows.
        server.httpErrors.put("mangomovie/list", 500);
        hotRefresh.autoRefresh();
        waitFor(() -> hot.findViewById(R.id.header).getVisibility() == View.GONE);
        assertEquals(0, hotList.getChildCount());
        EditText search = now.findViewById(R.id.edt_search);
        search.setText("云");
        // The search runs on the keyboard's search action, not on typing, so the editor action is
        // sent by hand.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> nowList.getChildCount() == 0);
        ((SmartRefreshLayout) now.findViewById(R.id.refreshLayouts)).autoRefresh();
        waitFor(() -> now.findViewById(R.id.header).getVisibility() == View.GONE);
    }

    /** Leaving the film picker before its lists arrive, then the requests failing, crashes nothing. */
    @Test
    public void filmPickerLeftBeforeItsListsFail() {
        signIn("13800001204");
        CountDownLatch left = new CountDownLatch(1);
        // Both routes block until the latch opens, so their answers can only come after the screen
        // is destroyed.
        StubServer.Route late = req -> {
            left.await();
            return null;
        };
        server.route("mangomovie/list", late);
        server.route("index", late);
        ActivityController<MovieChangeActivity> picker = Robolectric.buildActivity(MovieChangeActivity.class, new Intent()).setup();
        picker.pause().stop().destroy();
        // The server is stopped before the latch is released, so the held requests end only once
        // the server is down; the test passes if nothing throws while they reach the destroyed
        // screen.
        server.stop();
        left.countDown();
        waitMillis(1000);
    }
}
