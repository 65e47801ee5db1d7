/*
 * Follows a lock-hall film from the hall's list through its cinema's shows, the seat grid and the
 * order screen to payment from the balance. It then checks that the hall's remaining lock count
 * went down by one.
 */
package com.quateza.goticket.cinema;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.LockTicketActivity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.activity.MovieSeatNewActivity;
import com.quateza.goticket.activity.OrderDetailActivity;
import com.quateza.goticket.activity.PaySuccessActivity;

import org.junit.Test;

import stubserver.StubServer;

/** The lock-ticket hall's films, booked at the lock price. */
public class LockTicketTest extends CinemaTestBase {

    @Test
    public void aFilmOfTheHallIsBookedAtTheLockPrice() {
        StubServer.User user = login(100);
        LockTicketActivity hall = launch(LockTicketActivity.class, null);
        RecyclerView films = hall.findViewById(R.id.recyclerview_movie);
        waitFor(() -> count(films) == 5 && text(hall, R.id.tv_desc).equals("剩余可锁票量: 200张"));
        assertEquals("星河远征", text(row(films, 0), R.id.tv_name));
        // 36.0 is the lock price, which the show below must use in place of its own price.
        assertEquals("¥36.0", text(row(films, 0), R.id.tv_price));
        tap(row(films, 0), R.id.root);
        Intent simple = next(hall);
        assertEquals(MovieDetailSimPleActivity.class.getName(), simple.getComponent().getClassName());

        // MovieDetailSimPleActivity picks a cinema at random and forwards these extras to the cinema.
        CinemaDetailActivity detail = launch(CinemaDetailActivity.class, new Intent().putExtra("cinemaId", "1")
                .putExtra("cityId", "440300").putExtra("movieId", simple.getStringExtra("movieId"))
                .putExtra("moviePrice", simple.getDoubleExtra("moviePrice", 0))
                .putExtra("lock", simple.getStringExtra("lock")).putExtra("type", simple.getStringExtra("type")));
        RecyclerView shows = detail.findViewById(R.id.recyclerview_show);
        waitFor(() -> count(shows) == 3);
        assertEquals("36.0", text(row(shows, 2), R.id.tv_price));
        // The commission is 5% of the lock price: 36.0 × 0.05 = 1.8.
        assertEquals("佣金: ¥1.8/张", text(row(shows, 2), R.id.tv_brokerage));
        tap(row(shows, 2), R.id.tv_confirm);

        MovieSeatNewActivity seats = launch(MovieSeatNewActivity.class, next(detail));
        RecyclerView grid = seats.findViewById(R.id.recyclerview);
        // The grid has 60 seats and shows the same 200 remaining as the hall.
        waitFor(() -> count(grid) == 60 && text(seats, R.id.tv_remain).equals("剩余票量: 200"));
        tap(row(grid, 0), R.id.tv_name);
        click(seats, R.id.tv_confirm);
        OrderDetailActivity order = launch(OrderDetailActivity.class, next(seats));
        // The balance of 100 covers the 36.0 ticket, so nothing is left to pay.
        waitFor(() -> text(order, R.id.tv_countPrice).equals("¥0.0"));
        click(order, R.id.tv_confirm);
        waitFor(order::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), next(order).getComponent().getClassName());
        // 100 less 36 leaves 64.
        assertEquals(64.0, user.nowMoney, 0.001);

        LockTicketActivity after = launch(LockTicketActivity.class, null);
        // Booking one seat lowers the lock count from 200 to 199.
        waitFor(() -> text(after, R.id.tv_desc).equals("剩余可锁票量: 199张"));
    }
}
