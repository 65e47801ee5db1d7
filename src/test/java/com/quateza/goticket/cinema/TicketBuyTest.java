/*
 * Tests that drive the cinema ticket purchase on Robolectric against a stub server. firstShow
 * opens a cinema's show list and returns, without launching it, the intent that the first show's
 * confirm button starts. twoSeatsOrdered builds on that: it picks two seats in the new seat grid
 * and opens the order screen. Each test logs in with a starting balance, launches each returned
 * intent in turn, and then checks the stub server's user record and the order API to see what the
 * app really sent. The tests launch MovieSeatNewActivity for the type 0 extra and
 * MovieSeatActivity for the isBlelow yes extra.
 */
package com.quateza.goticket.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kokozu.widget.seatview.SeatView;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.DuoPointActivity;
import com.quateza.goticket.activity.FiftyPercentCardActivity;
import com.quateza.goticket.activity.MovieBuyActivity;
import com.quateza.goticket.activity.MovieSeatActivity;
import com.quateza.goticket.activity.MovieSeatNewActivity;
import com.quateza.goticket.activity.OrderDetailActivity;
import com.quateza.goticket.activity.PaySuccessActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.MovieOrderListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

/** Seats, order confirmation and pay (main path); the offline path to MovieBuyActivity. */
public class TicketBuyTest extends CinemaTestBase {

    /** The first show of film 1 (45.0) at cinema 1, with the given extras, and the shows' list. */
    static Intent firstShow(String extra, String value) {
        // The caller's extra is added to the fixed cinema, movie and city ids, so the caller
        // decides which seat screen the show's confirm button leads to.
        CinemaDetailActivity detail = launch(CinemaDetailActivity.class, new Intent().putExtra("cinemaId", "1")
                .putExtra("movieId", "1").putExtra("cityId", "440300").putExtra(extra, value));
        RecyclerView shows = detail.findViewById(R.id.recyclerview_show);
        // Waits until the stub's three shows are bound, because row 0 does not exist before the
        // list arrives.
        waitFor(() -> count(shows) == 3);
        tap(row(shows, 0), R.id.tv_confirm);
        // The started intent is returned unlaunched, so a caller can check its target class before
        // it starts the screen.
        return next(detail);
    }

    /** Seats 1排5座 and 1排6座 of the first show, confirmed on the order screen. */
    static OrderDetailActivity twoSeatsOrdered() {
        Intent seatsIntent = firstShow("type", "0");
        assertEquals(MovieSeatNewActivity.class.getName(), seatsIntent.getComponent().getClassName());
        MovieSeatNewActivity seats = launch(MovieSeatNewActivity.class, seatsIntent);
        RecyclerView grid = seats.findViewById(R.id.recyclerview);
        // The grid shows its 60 cells only after the seat map arrives; positions 4 and 5 are the
        // seats that the order detail later reports as 1排5座,1排6座.
        waitFor(() -> count(grid) == 60);
        tap(row(grid, 4), R.id.tv_name);
        tap(row(grid, 5), R.id.tv_name);
        assertEquals("1排6座", text(seats, R.id.tv_num2));
        // Two seats at the show's 45.0 each come to the ¥90.0 on the confirm button.
        assertEquals("¥90.0 确认选座", text(seats, R.id.tv_confirm));
        click(seats, R.id.tv_confirm);
        return launch(OrderDetailActivity.class, next(seats));
    }

    static List<MovieOrderListBean.DataBean> orders(int state) throws IOException {
        // Reads the first page of up to 10 of the user's film orders in the given state straight
        // from the API. The tests use state 0 to find the order that is left unpaid after payment
        // is cancelled.
        return api().getMoiveOrderList(1, 10, state).execute().body().getData();
    }

    @Test
    public void nothingLeftToPayPaysFromTheBalanceAndSellsTheSeats() throws IOException {
        StubServer.User user = login(100);
        OrderDetailActivity order = twoSeatsOrdered();
        // With a balance of 100, the whole 90.0 is deducted, so the amount left to pay is ¥0.0 and
        // confirming pays without the pay sheet.
        waitFor(() -> text(order, R.id.tv_countPrice).equals("¥0.0"));
        assertEquals("抵扣90.00", text(order, R.id.tv_deduction));
        click(order, R.id.tv_confirm);
        waitFor(order::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), next(order).getComponent().getClassName());
        // The balance drops from 100 by the 90 deducted, leaving 10.
        assertEquals(10.0, user.nowMoney, 0.001);
        // the order's quoted earnings are credited: 90 points and 5% commission
        assertEquals(4.5, user.brokerage, 0.001);
        DuoPointActivity points = launch(DuoPointActivity.class, null);
        RecyclerView income = points.findViewById(R.id.recyclerview);
        waitFor(() -> count(income) == 1);
        assertEquals("+90.00", text(row(income, 0), R.id.tv_price));
        // Takes the order number that UserManager holds after paying and checks that the server
        // recorded both seats under it.
        String orderSn = UserManager.getUser(order).getOrderNum();
        assertEquals("1排5座,1排6座", api().getMovieOrderDetail(orderSn).execute().body().getData().getSeat());

        // Goes through the same show a second time: the seat at position 4 is now sold, so tapping
        // it must be refused with the sold-seat toast.
        MovieSeatNewActivity again = launch(MovieSeatNewActivity.class, firstShow("type", "0"));
        RecyclerView grid = again.findViewById(R.id.recyclerview);
        waitFor(() -> count(grid) == 60);
        tap(row(grid, 4), R.id.tv_name);
        assertEquals("选择的座位已被售出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deductionsAndTheCardSetThePriceAndBillingLeavesTheOrderUnpaid() throws IOException {
        StubServer.User user = login(30);
        OrderDetailActivity order = twoSeatsOrdered();
        // With a balance of only 30, the default deduction leaves 90 − 30 = ¥60.0 to pay.
        waitFor(() -> text(order, R.id.tv_countPrice).equals("¥60.0"));
        click(order, R.id.tv_deduction);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("30.0", text(sheet, R.id.tv_point1));
        // The sheet offers the whole 30.0 balance. Unticking it removes the deduction and brings
        // the price back to ¥90.0.
        tap(sheet, R.id.iv_select1);
        waitFor(() -> text(order, R.id.tv_countPrice).equals("¥90.0"));
        tap(sheet, R.id.tv_confirm);

        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_five).getVisibility());
        click(order, R.id.ll_five);
        Intent card = next(order);
        assertEquals(FiftyPercentCardActivity.class.getName(), card.getComponent().getClassName());
        // The stub reports a discount card before the card screen's result comes back. The order
        // screen reloads on RESULT_OK, sees the card and halves 90 to ¥45.0.
        user.data.put("discountCard", StubServer.map("dayStr", "终身", "endTime", ""));
        shadowOf(order).receiveResult(card, Activity.RESULT_OK, new Intent());
        waitFor(() -> text(order, R.id.tv_countPrice).equals("¥45.0"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_five).getVisibility());

        click(order, R.id.tv_confirm);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Choosing the second pay option here ends with the cancelled-payment toast. No screen
        // starts, the order stays unpaid at 45.00 and the 30.0 balance is untouched.
        tap(pay.getWindow().getDecorView(), R.id.tv_pay2);
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals("45.00", orders(0).get(0).getMoney());
        assertEquals(30.0, user.nowMoney, 0.001);
    }

    @Test
    public void offlineSeatsAreCheckedIntoAnOrderToPay() throws IOException {
        login(0);
        Intent seatIntent = firstShow("isBlelow", "yes");
        MovieSeatActivity seat = launch(MovieSeatActivity.class, seatIntent);
        SeatView map = seat.findViewById(R.id.seat_view);
        // The click on row 1, seat 1 is retried until the map accepts it, so this also waits for
        // the seat map to load.
        waitFor(() -> map.performSeatClick(1, 1));
        // Together with seat 1, this selects five seats, one more than the four allowed, so
        // confirming must raise the limit toast.
        for (int col = 2; col <= 5; col++) {
            map.performSeatClick(1, col);
        }
        click(seat, R.id.tv_confirm);
        assertEquals("最多选择4个座位", ShadowToast.getTextOfLatestToast());
        // Clicking seat 5 again deselects it, leaving four seats.
        map.performSeatClick(1, 5);
        click(seat, R.id.tv_confirm);
        waitFor(() -> shadowOf(seat).peekNextStartedActivity() != null);
        Intent buyIntent = next(seat);
        assertEquals(MovieBuyActivity.class.getName(), buyIntent.getComponent().getClassName());

        MovieBuyActivity buy = launch(MovieBuyActivity.class, buyIntent);
        // Four seats at 45.0 each come to ¥180.0.
        waitFor(() -> text(buy, R.id.tv_countPrice).equals("¥180.0"));
        assertEquals("1排1座,1排2座,1排3座,1排4座", text(buy, R.id.tv_seat));
        click(buy, R.id.tv_confirm);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_pay2);
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(buy).getNextStartedActivity());
        // The buy screen's intent carries the order number the seat screen obtained; it must match
        // the newest unpaid order.
        assertEquals(buyIntent.getStringExtra("orderSn"), orders(0).get(0).getOrderSn());

        // Reuses the same seat intent: the seats held by the unpaid order must now show as sold.
        MovieSeatActivity again = launch(MovieSeatActivity.class, seatIntent);
        SeatView soldMap = again.findViewById(R.id.seat_view);
        waitFor(() -> soldMap.performSeatClick(1, 1));
        assertEquals("选择的座位已被售出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSeatMapWithoutBodyClosesTheLoadingDialog() {
        login(0);
        Intent seatIntent = firstShow("isBlelow", "yes");
        // The 500 is set after the show list has loaded, so only the seat map request fails. The
        // loading dialog must still close.
        server.httpErrors.put("mangomovie/showV2Seats", 500);
        launch(MovieSeatActivity.class, seatIntent);
        // The newest dialog right after launch is taken to be the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
