/*
 * Exercises two screens: the cinema search screen, whose list narrows by city, region and brand
 * and pages with pull to refresh and load more, and the list of cinemas showing one film. Region
 * and brand pickers are dialogs driven through the base class's pick, while the city comes back as
 * an activity result. pullsEndWhenTheServerFails runs the same failure sequence against both list
 * screens, and pull waits out each spinner.
 */
package com.quateza.goticket.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaActivity;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.CinemaSelectActivity;
import com.quateza.goticket.activity.CinemaSelectMoiveActivity;
import com.quateza.goticket.activity.CitySelectActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import stubserver.StubServer;

/** Cinema search (city, region, brand; paged) and the cinemas of one film. */
public class CinemaSelectTest extends CinemaTestBase {

    @Test
    public void pickersNarrowTheCinemasAndARowOpensTheCinema() {
        login(0);
        CinemaSelectActivity a = launch(CinemaSelectActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview_cinema);
        waitFor(() -> count(list) == 3);

        click(a, R.id.tv_area);
        // The third region holds a single cinema; the brand picker then chooses a brand that has
        // none there, so the empty view shows.
        pick(2);
        waitFor(() -> count(list) == 1);
        assertEquals("宝安区", text(a, R.id.tv_area));
        assertEquals("星光影城(宝安店)", text(row(list, 0), R.id.tv_name));
        click(a, R.id.tv_brand);
        pick(1);
        waitFor(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("万象影城", text(a, R.id.tv_brand));

        click(a, R.id.tv_city);
        Intent city = next(a);
        assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
        // The city picker's answer is given by hand: a new city resets the region to the whole
        // city and reloads the list.
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("cityName", "广州市"));
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, count(list));
        assertEquals("全城", text(a, R.id.tv_area));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayouts);
        // The single cinema fits on the first page, so loading more brings nothing new and the
        // footer just closes.
        refresh.autoLoadMore();
        waitFor(() -> a.findViewById(R.id.footer).getVisibility() == View.GONE);
        assertEquals(1, count(list));

        tap(row(list, 0), R.id.root);
        Intent detail = next(a);
        assertEquals(CinemaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("cinemaId"));
        // The detail intent carries the chosen city's id, not the one the user was saved with.
        assertEquals("440100", detail.getStringExtra("cityId"));
    }

    @Test
    public void cinemasOfAFilmOpenItsOfflineDetail() {
        login(0);
        CinemaSelectMoiveActivity a = launch(CinemaSelectMoiveActivity.class, new Intent().putExtra("movieId", "5"));
        RecyclerView list = a.findViewById(R.id.recyclerview_cinema);
        waitFor(() -> count(list) == 2);
        click(a, R.id.tv_brand);
        // The first brand keeps one of the film's two cinemas.
        pick(0);
        waitFor(() -> count(list) == 1);
        assertEquals("星光影城", text(a, R.id.tv_brand));
        assertEquals("48.0", text(row(list, 0), R.id.tv_price));

        tap(row(list, 0), R.id.root);
        Intent detail = next(a);
        assertEquals("3", detail.getStringExtra("cinemaId"));
        assertEquals("5", detail.getStringExtra("movieId"));
        // Rows of this screen open the detail in offline mode, marked by this extra.
        assertEquals("yes", detail.getStringExtra("isBlelow"));
    }

    /** Pulls down (or up) and waits until its spinner and the loading dialog are gone. */
    private static void pull(Activity a, boolean up) {
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayouts);
        if (up) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        // The dialog is taken right after the pull starts, so the wait covers the loading dialog
        // as well as the spinner.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> a.findViewById(up ? R.id.footer : R.id.header).getVisibility() == View.GONE && !loading.isShowing());
    }

    /** Regions unanswered, the cinemas still load; pulls answered with no body, an error or an unreadable body end. */
    private void pullsEndWhenTheServerFails(Supplier<Activity> open, String cinemas, int count) {
        // With the regions request failing, the screen must still list its cinemas.
        server.httpErrors.put("mangomovie/regions", 500);
        Activity a = open.get();
        RecyclerView list = a.findViewById(R.id.recyclerview_cinema);
        waitFor(() -> count(list) == count);
        // Three pulls follow: a refresh answered with an HTTP error, a load answered with a
        // failure body, and a load answered with a body that is not JSON. Each must end its
        // spinner and leave the rows as they were.
        server.httpErrors.put(cinemas, 500);
        pull(a, false);
        server.httpErrors.clear();
        server.route(cinemas, req -> StubServer.fail("系统繁忙"));
        pull(a, true);
        server.route(cinemas, req -> "down");
        pull(a, true);
        assertEquals(count, count(list));
    }

    @Test
    public void cinemaScreensEndTheirPullsWhenTheServerFails() {
        login(0);
        pullsEndWhenTheServerFails(() -> launch(CinemaSelectActivity.class, null), "mangomovie/cinemaList", 3);
        pullsEndWhenTheServerFails(() -> launch(CinemaSelectMoiveActivity.class, new Intent().putExtra("movieId", "5")),
                "mangomovie/movieCinemaList", 2);
        CinemaActivity cinema = launch(CinemaActivity.class, null);
        ((SmartRefreshLayout) cinema.findViewById(R.id.refreshLayouts)).autoRefresh();
        // This is checked at once, with no wait for an answer.
        assertEquals(View.GONE, cinema.findViewById(R.id.header).getVisibility());
    }
}
