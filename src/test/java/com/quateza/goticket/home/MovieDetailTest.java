/*
 * Drives the film detail screens, reached both through the app's own navigation and by direct
 * launch. It checks the text they show, the intents they start, and how they behave on refresh,
 * when offline and when destroyed mid-request. Each test opens home or signs in through HomeTest
 * helpers and steers the server with route() overrides. It then waits for visible text before
 * asserting, because answers arrive asynchronously. The random-city test relaunches the same
 * intent until the screen happens to pick the wanted city.
 */
package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.CinemaSelectMoiveActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MovieBelowActivity;
import com.quateza.goticket.activity.MovieDetailActivity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.cinema.CinemaDetailTest;
import com.quateza.goticket.fragment.second.OneFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** Film detail (MovieDetailActivity) and the simple detail that books at a cinema it picks (MovieDetailSimPleActivity). */
public class MovieDetailTest extends HomeTest {

    @Test
    public void detailShowsInfoCastAndStillsThenTheFilmsCinemas() throws Exception {
        MainActivity main = home();
        // Menu row 1 on the OneFragment page leads to MovieBelowActivity, whose first fragment
        // holds the now-showing list.
        tap(row(page(main, OneFragment.class), R.id.recyclerview_menus, 1), R.id.root);
        MovieBelowActivity below = follow(main);
        Fragment hot = below.getSupportFragmentManager().getFragments().get(0);
        // The list fills asynchronously, so row 0 is tapped only once at least one row exists.
        waitFor(() -> count(hot.getView(), R.id.recyclerview_movie) > 0);
        tap(row(hot.getView(), R.id.recyclerview_movie, 0), R.id.root);
        MovieDetailActivity detail = follow(below);
        // An empty name means the detail answer has not been bound yet, and every later assertion
        // depends on it.
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty());

        assertEquals("星河远征", text(detail, R.id.tv_name));
        assertEquals("128分钟/中国大陆", text(detail, R.id.tv_area));
        assertEquals("2026-05-01上映", text(detail, R.id.tv_time));
        assertEquals(asList("陈一鸣 导演"), rows(detail, R.id.recyclerview_people));
        assertEquals(asList("李晓峰 饰 林舟", "王婷 饰 苏岚"), rows(detail, R.id.recyclerview_actor));
        // tv_num3 shows the count of stills. Tapping still index 1 must open a preview reading
        // 2/3: the one-based position over that count of 3.
        assertEquals("3", text(detail, R.id.tv_num3));
        tap(row(detail, R.id.recyclerview_pic, 1), R.id.iv_image);
        Activity preview = follow(detail);
        assertEquals("2/3", texts(root(preview)));

        // Confirm does not book directly; it hands the film id to the cinema picker.
        click(detail, R.id.tv_confirm);
        Intent cinemas = next(detail);
        assertEquals(CinemaSelectMoiveActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals("1", cinemas.getStringExtra("movieId"));
    }

    /** The screen picks a city at random: opened until it picks 中山, whose one cinema it must then book at. */
    @Test
    public void simpleDetailBooksAtTheOneCinemaOfTheCityItPicked() throws Exception {
        MainActivity main = home();
        // The banner's first item sits inside the RecyclerView that is the first child of
        // bl_horizontal. The intent it starts is captured once and reused for every relaunch
        // below.
        View banner = ((RecyclerView) ((ViewGroup) page(main, OneFragment.class).findViewById(R.id.bl_horizontal)).getChildAt(0)).getChildAt(0);
        tap(banner, 0);
        Intent open = next(main);
        // The city is picked at random, so up to 200 fresh launches are tried. If none picks 中山,
        // the loop ends and the assertion below fails with its message.
        for (int i = 0; i < 200; i++) {
            MovieDetailSimPleActivity simple = launch(MovieDetailSimPleActivity.class, open);
            waitFor(() -> !text(simple, R.id.tv_name).isEmpty());
            if (text(simple, R.id.tv_location).equals("电影院地址: 中山")) {
                assertEquals("星河远征", text(simple, R.id.tv_movie));
                // Confirm is clicked repeatedly until an activity starts, because the city's
                // cinema list may not have arrived when the name first appears.
                waitFor(() -> {
                    click(simple, R.id.tv_confirm);
                    return shadowOf(simple).peekNextStartedActivity() != null;
                });
                Intent cinema = next(simple);
                assertEquals(CinemaDetailActivity.class.getName(), cinema.getComponent().getClassName());
                // The extras must tie cinema 6 to city 442000 and film 1. The return ends the test
                // so no later launch can replace this result.
                assertEquals("6", cinema.getStringExtra("cinemaId"));
                assertEquals("442000", cinema.getStringExtra("cityId"));
                assertEquals("1", cinema.getStringExtra("movieId"));
                return;
            }
        }
        assertTrue("never picked 中山", false);
    }

    @Test
    public void leavingBeforeTheFilmAnswersIsNoCrash() throws Exception {
        signIn("13800000000");
        // Array cells let the route lambda and the test share a latch the test can swap and a
        // counter the lambda can raise, since captured locals must be effectively final.
        CountDownLatch[] answer = {new CountDownLatch(1)};
        int[] asked = {0};
        server.route("mangomovie/dates", req -> {
            asked[0]++;
            // Each request blocks here until the test counts down, so the answer is delivered only
            // after the screen has been destroyed.
            answer[0].await();
            return StubServer.ok(StubServer.map("filminfo", StubServer.map("name", "星河远征"), "deShowTimeList", new ArrayList<>()));
        });
        Intent film = new Intent().putExtra("movieId", "1");
        // setup() starts the request, and destroy() ends the screen while that request is still
        // held.
        Robolectric.buildActivity(MovieDetailActivity.class, film).setup().destroy();
        answer[0].countDown();
        // After release, settle lets the late answer reach the destroyed screen; a crash there
        // fails the test.
        CinemaDetailTest.settle();
        // A fresh latch holds the simple screen's request the same way. Waiting for asked to reach
        // 2 proves that request was made before the screen is destroyed.
        answer[0] = new CountDownLatch(1);
        ActivityController<MovieDetailSimPleActivity> simple = Robolectric.buildActivity(MovieDetailSimPleActivity.class, film).setup();
        waitFor(() -> asked[0] == 2);
        simple.destroy();
        answer[0].countDown();
        CinemaDetailTest.settle();
    }

    /** A refresh that picks a city without shows books nowhere, shows the cast it could read, and ends offline too. */
    @Test
    public void simpleDetailRefreshForgetsTheOldCityAndItsCast() {
        signIn("13800000000");
        // Only 中山 is offered, so the first booking targets its cinema, and the film answer gives a
        // cast count of 1.
        server.route("mangomovie/cities", req -> StubServer.ok(StubServer.map("list",
                asList(StubServer.map("cityId", "442000", "cityName", "中山")))));
        MovieDetailSimPleActivity simple = launch(MovieDetailSimPleActivity.class, new Intent().putExtra("movieId", "1"));
        waitFor(() -> {
            click(simple, R.id.tv_confirm);
            return shadowOf(simple).peekNextStartedActivity() != null;
        });
        // next() takes this started intent so the check below sees only what the second confirm
        // starts.
        next(simple);
        assertEquals("1", text(simple, R.id.tv_actornum));

        // The refresh now gets only 北京, plus a film whose actors field is an empty JSON object and
        // whose show list is empty.
        server.route("mangomovie/cities", req -> StubServer.ok(StubServer.map("list",
                asList(StubServer.map("cityId", "110000", "cityName", "北京")))));
        server.route("mangomovie/dates", req -> StubServer.ok(StubServer.map("filminfo",
                StubServer.map("name", "星河远征", "actors", "{}"), "deShowTimeList", new ArrayList<>())));
        SmartRefreshLayout layout = simple.findViewById(R.id.refreshLayouts);
        layout.autoRefresh();
        // Both the new city and the hidden header are awaited, so the refresh has fully ended
        // before the old city or cast could leak through.
        waitFor(() -> text(simple, R.id.tv_location).equals("电影院地址: 北京") && simple.findViewById(R.id.header).getVisibility() == View.GONE);
        // With actors "{}" nothing can be read, so the count drops from 1 to 0 instead of keeping
        // the old value.
        assertEquals("0", text(simple, R.id.tv_actornum));
        click(simple, R.id.tv_confirm);
        // With no shows in the new city, confirm starts nothing and only toasts.
        assertNull(next(simple));
        assertEquals("影院暂无场次", ShadowToast.getTextOfLatestToast());

        offline();
        // Offline, the refresh must close its header at once; this is checked without waiting.
        layout.autoRefresh();
        assertEquals(View.GONE, simple.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void detailCountsTheCastItCouldRead() {
        signIn("13800000000");
        // The actors JSON holds one director with all fields and one actor with only sc_name, and
        // the screen must show 1 for it.
        server.route("mangomovie/dates", req -> StubServer.ok(StubServer.map("filminfo", StubServer.map("name", "星河远征", "actors",
                "{\"director\":[{\"sc_name\":\"陈一鸣\",\"en_name\":\"导演\",\"avatar\":\"\"}],\"actors\":[{\"sc_name\":\"王婷\"}]}"))));
        MovieDetailActivity detail = launch(MovieDetailActivity.class, new Intent().putExtra("movieId", "1"));
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty());
        assertEquals("1", text(detail, R.id.tv_actornum));
    }
}
