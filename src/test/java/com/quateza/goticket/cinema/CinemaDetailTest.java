/*
 * Checks the cinema detail screen against the stub server: the shows list follows the film chosen
 * in the carousel and the date chosen in the date strip. The map button hands off to the location
 * screen, and from there to the navigation app once its package is installed. The second test
 * covers the cinema name in offline seat booking, a blank service text, and an answer that arrives
 * after its screen was destroyed.
 */
package com.quateza.goticket.cinema;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.GaoDeLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Cinema detail (film carousel, dates, shows) and the map hand-off. */
public class CinemaDetailTest extends CinemaTestBase {

    @Test
    public void showsFollowTheFilmAndDateAndTheMapHandsOff() {
        login(0);
        CinemaDetailActivity a = launch(CinemaDetailActivity.class, new Intent().putExtra("cinemaId", "1")
                .putExtra("movieId", "2").putExtra("cityId", "440300"));
        RecyclerView shows = a.findViewById(R.id.recyclerview_show);
        RecyclerView dates = a.findViewById(R.id.recyclerview_time);
        // The film of the intent is the second of the carousel: its shows load after the page settles.
        waitFor(() -> text(a, R.id.tv_movie).equals("南城旧事"));
        // The carousel settles its page on a delay, so the looper is moved forward in time before
        // the shows of that film are fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> count(shows) == 3);
        assertEquals("星光影城(南山店)", text(a, R.id.tv_name));
        assertEquals("5.4万", text(a, R.id.tv_grade));
        assertEquals(3, count(dates));
        assertEquals("10:00", text(row(shows, 0), R.id.tv_time_start));
        assertEquals("39.0", text(row(shows, 0), R.id.tv_price));
        // The commission is 5% of the 39.0 price: 39.0 × 0.05 = 1.95 per ticket.
        assertEquals("佣金: ¥1.95/张", text(row(shows, 0), R.id.tv_brokerage));

        tap(row(dates, 1), R.id.root);
        // The second date carries a 6% rate, so the same 39.0 price now gives 39.0 × 0.06 = 2.34.
        waitFor(() -> text(row(shows, 0), R.id.tv_brokerage).equals("佣金: ¥2.34/张"));
        assertEquals("佣金比例6%", text(row(dates, 1), R.id.tv_rate));
        ((ViewPager) a.findViewById(R.id.recyclerview_pic)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> text(row(shows, 0), R.id.tv_price).equals("42.0"));
        assertEquals("极速追踪", text(a, R.id.tv_movie));

        click(a, R.id.iv_go);
        Intent map = next(a);
        assertEquals(GaoDeLocation.class.getName(), map.getComponent().getClassName());
        GaoDeLocation location = launch(GaoDeLocation.class, map);
        assertEquals("星光影城(南山店)", text(location, R.id.tv_name));
        click(location, R.id.tv_go);
        // With no package of that name installed, the screen only shows a toast; installing it in
        // the shadow package manager makes the next tap start a navigation intent aimed at that
        // package with the cinema's coordinates.
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(location, R.id.tv_go);
        Intent navi = next(location);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().contains("dlat=22.53&dlon=113.93"));
    }

    /** Runs the main looper until no request is in flight (their answers are then posted to it). */
    public static void settle() throws Exception {
        OkHttpClient client = httpClient();
        // The dispatcher counts calls still running, so zero means every answer has been handed to
        // its callback.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void offlineSeatsGetTheCinemaNameAndABlankServiceOrALeftScreenIsNoCrash() throws Exception {
        login(0);
        assertEquals("星光影城(南山店)", TicketBuyTest.firstShow("isBlelow", "yes").getStringExtra("movieCinema"));

        CountDownLatch answer = new CountDownLatch(1);
        // The cinema answer blocks until released, so it can be made to arrive after its screen is
        // destroyed.
        server.route("mangomovie/cinemaMovies", req -> {
            answer.await();
            return StubServer.ok(StubServer.map("cinemainfo", StubServer.map("cinema_name", "星光影城", "cinema_service", " "),
                    "list", asList(StubServer.map("film_id", "1", "name", "星河远征"))));
        });
        Intent intent = new Intent().putExtra("cinemaId", "1").putExtra("movieId", "1");
        // The screen is built, shown and destroyed before the blocked answer is released; settle
        // then lets the late answer reach the dead screen, which must not crash.
        Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().destroy();
        answer.countDown();
        settle();
        // The latch is already open, so this screen gets the same answer at once; a service
        // consisting of a single space shows as empty text.
        CinemaDetailActivity a = launch(CinemaDetailActivity.class, intent);
        waitFor(() -> text(a, R.id.tv_name).equals("星光影城"));
        assertEquals("", text(a, R.id.tv_service));
    }
}
