/*
 * Robolectric tests of the home tab in MainActivity and of its OneFragment and TwoFragment feeds,
 * run against the stub server through HomeTest's helpers. Some tests read the rendered rows and
 * the intent that each tap starts. Others reroute or fail server endpoints partway through to
 * exercise offline, error and late-answer paths. The last two tests destroy their host screen
 * before counted answers arrive; they pass as long as handling those answers does not crash.
 */
package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.CinemaSelectActivity;
import com.quateza.goticket.activity.CitySelectActivity;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.HandPickenActivity;
import com.quateza.goticket.activity.LockTicketActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MovieBelowActivity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.activity.MovieSearchActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.fragment.second.OneFragment;
import com.quateza.goticket.fragment.second.ThreeFragment;
import com.quateza.goticket.fragment.second.TwoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Home tab (AFragment, CitySelectActivity) and home feed (OneFragment). */
public class HomeTabTest extends HomeTest {

    /**
     * Takes, from each cinema row's joined texts, everything before the first space, which is the
     * cinema name. This relies on each row having more than one text.
     */
    private static List<String> names(View one) {
        List<String> names = new ArrayList<>();
        for (String row : rows(one, R.id.recyclerview_cinema)) {
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }

    @Test
    public void pickedCityRelabelsTheTabAndItsCinemasFollow() {
        MainActivity main = home();
        View one = page(main, OneFragment.class);
        assertEquals("深圳市", text(main, R.id.tv_location));
        assertEquals(asList("星光影城(南山店)", "星光影城(宝安店)", "万象影城(福田店)"), names(one));
        assertTrue(rows(one, R.id.recyclerview_cinema).get(0).contains("距离0m"));
        // a pull for more films first: the cinemas of the next city are still their first page
        ((SmartRefreshLayout) one.findViewById(R.id.refreshLayouts)).autoLoadMore();
        // A hidden footer means the load-more has finished, so the city change below starts from a
        // feed that has already paged forward.
        waitFor(() -> one.findViewById(R.id.footer).getVisibility() == View.GONE);

        click(main, R.id.tv_location);
        // The picker is started for a result. Its recorded intent is launched for real here and
        // later passed back to receiveResult so the request matches.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        CitySelectActivity city = launch(CitySelectActivity.class, pick.intent);
        // The A–Z list is the indexable layout's first child. More than one item means the cities
        // have arrived beyond the header row.
        RecyclerView az = (RecyclerView) ((ViewGroup) city.findViewById(R.id.indexableLayout)).getChildAt(0);
        waitFor(() -> az.getAdapter().getItemCount() > 1);
        List<String> shown = rows(az);
        // Row 0 holds the current-location and hot-city header, so city rows follow it.
        assertTrue(shown.get(0).startsWith("当前定位城市 深圳市 热门城市"));
        assertTrue(shown.contains("成都"));
        // An id of 0 taps the row view itself, which picks 广州 and finishes the picker with
        // RESULT_OK.
        tap(row(az, shown.indexOf("广州")), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());

        // Delivers the picker's result intent to the main screen, as the system would after the
        // picker finishes.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("广州", text(main, R.id.tv_location));
        // The cinema list is replaced rather than extended: only the new city's two cinemas
        // remain, even though the feed had already loaded more films.
        waitFor(() -> names(one).contains("万象影城(越秀店)"));
        assertEquals(asList("银河国际影城(天河店)", "万象影城(越秀店)"), names(one));

        click(main, R.id.layout_serch);
        assertEquals(MovieSearchActivity.class.getName(), started(main));
        click(main, R.id.tv_notice);
        assertEquals(NoticeListActivity.class.getName(), started(main));
        // Tapping the second title switches the home pager to page 1.
        tap(row(main, R.id.recyclerview_title, 1), R.id.root);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void feedShowsBannersMenusCinemasFilmsAndGoodsThatOpenTheirScreens() {
        MainActivity main = home();
        View one = page(main, OneFragment.class);
        assertEquals("春节档影片预售开启", ((TextBannerView) one.findViewById(R.id.text_banner)).getText().toString());

        // The banner layout's first child is its RecyclerView, which holds three banners; tapping
        // the first opens film 1.
        RecyclerView banners = (RecyclerView) ((ViewGroup) one.findViewById(R.id.bl_horizontal)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getItemCount());
        tap(banners.getChildAt(0), 0);
        Intent film = next(main);
        assertEquals(MovieDetailSimPleActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("1", film.getStringExtra("movieId"));

        Class<?>[] menus = {LockTicketActivity.class, MovieBelowActivity.class, NoticeListActivity.class,
                CinemaSelectActivity.class, HandPickenActivity.class};
        assertEquals(menus.length, count(one, R.id.recyclerview_menus));
        // Each menu row, in order, must start the screen at the same index in menus.
        for (int i = 0; i < menus.length; i++) {
            tap(row(one, R.id.recyclerview_menus, i), R.id.root);
            assertEquals(menus[i].getName(), started(main));
        }

        tap(row(one, R.id.recyclerview_cinema, 0), R.id.root);
        Intent cinema = next(main);
        assertEquals(CinemaDetailActivity.class.getName(), cinema.getComponent().getClassName());
        assertEquals("1", cinema.getStringExtra("cinemaId"));

        assertEquals(asList("星河远征", "南城旧事", "极速追踪", "熊猫奇遇记", "深海回声", "笑傲职场"), rows(one, R.id.recyclerview_movie));
        tap(row(one, R.id.recyclerview_movie, 3), R.id.root);
        // Row 3 is 熊猫奇遇记, which carries movieId 4.
        assertEquals("4", next(main).getStringExtra("movieId"));

        SmartRefreshLayout refresh = one.findViewById(R.id.refreshLayouts);
        refresh.autoRefresh();
        waitFor(() -> one.findViewById(R.id.header).getVisibility() == View.GONE);
        refresh.autoLoadMore();
        waitFor(() -> one.findViewById(R.id.footer).getVisibility() == View.GONE);
        // A refresh replaces the list and this load-more adds nothing, so the count stays at six
        // rather than doubling.
        assertEquals(6, count(one, R.id.recyclerview_movie));

        // Goods arrive separately from films, so the test waits for them before tapping.
        waitFor(() -> count(one, R.id.recyclerview_good) > 0);
        tap(row(one, R.id.recyclerview_good, 0), R.id.root);
        assertEquals(GoodsDetailActivity.class.getName(), started(main));
    }

    /** Lets the answers the server has counted reach the (gone) screen. */
    private static void answered(AtomicInteger asked, int n) {
        // Waits until the stub has counted n requests, then gives their answers 300 ms to reach
        // the destroyed screen; a crash while they are handled would fail the test.
        waitFor(() -> asked.get() >= n);
        waitMillis(300);
    }

    @Test
    public void feedPullsEmptyTheirListAtOnceFinishOfflineOrOnAnErrorAndKeepTheirPage() {
        MainActivity main = home();
        View one = page(main, OneFragment.class);
        SmartRefreshLayout pullOne = one.findViewById(R.id.refreshLayouts);
        pullOne.autoRefresh();
        // scrolled before the answer: no row may be bound from the emptied list
        ((RecyclerView) one.findViewById(R.id.recyclerview_movie)).scrollBy(600, 0);
        // Waits for both the refilled six films and the closed header, so the refresh has fully
        // completed.
        waitFor(() -> count(one, R.id.recyclerview_movie) == 6 && one.findViewById(R.id.header).getVisibility() == View.GONE);
        tap(row(main, R.id.recyclerview_title, 1), R.id.root);
        View two = page(main, TwoFragment.class);
        waitFor(() -> count(two, R.id.recyclerview) == 2);
        SmartRefreshLayout pullTwo = two.findViewById(R.id.refreshLayouts);

        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after offline().
        NetworkInfo online = net.getActiveNetworkInfo();
        offline();
        // With no network, both pulls must end at once: the load-more footer and the refresh
        // header hide, and TwoFragment's list is emptied.
        pullOne.autoLoadMore();
        pullTwo.autoRefresh();
        waitFor(() -> ((RecyclerView) two.findViewById(R.id.recyclerview)).getChildCount() == 0);
        assertEquals(View.GONE, one.findViewById(R.id.footer).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.header).getVisibility());
        shadowOf(net).setActiveNetworkInfo(online);
        // Back online, a 500 on the film list makes TwoFragment's load-more fail; its footer must
        // still close.
        server.httpErrors.put("mangomovie/list", 500);
        pullTwo.autoLoadMore();
        waitFor(() -> two.findViewById(R.id.footer).getVisibility() == View.GONE);

        // Page 2 holds one more film; both pages ask for it next.
        server.httpErrors.clear();
        // Page 2 returns one film whose name ends in the request's type. OneFragment's film must
        // end in 0 and TwoFragment's in 1, which shows which type each page sends.
        server.route("mangomovie/list", req -> StubServer.ok(StubServer.map("list", req.num("page", 1) != 2 ? asList()
                : asList(StubServer.map("name", "午夜场" + req.num("type", 0), "movieId", "9")))));
        pullOne.autoLoadMore();
        pullTwo.autoLoadMore();
        waitFor(() -> rows(one, R.id.recyclerview_movie).contains("午夜场0") && count(two, R.id.recyclerview) == 1);
        assertTrue(rows(two, R.id.recyclerview).get(0).startsWith("午夜场1"));
    }

    @Test
    public void leavingHomeBeforeThePickedCityAndAFeedRefreshAreAnsweredDoesNotCrash() {
        signIn("13800000000");
        // A controller is used instead of launch so the test itself drives pause, stop and
        // destroy.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitFor(() -> page(main, OneFragment.class) != null && count(page(main, OneFragment.class), R.id.recyclerview_movie) > 0);
        AtomicInteger asked = new AtomicInteger();
        // The busy route counts every request and answers each with a failure.
        StubServer.Route busy = req -> {
            asked.incrementAndGet();
            return StubServer.fail("系统繁忙");
        };
        server.route("mangomovie/cities", busy);
        server.route("mangomovie/list", busy);
        click(main, R.id.tv_location);
        // Hands a picked city straight to the main screen without launching the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("cityName", "广州"));
        ((SmartRefreshLayout) page(main, OneFragment.class).findViewById(R.id.refreshLayouts)).autoRefresh();
        // The screen is destroyed before the two counted requests are answered.
        app.pause().stop().destroy();
        answered(asked, 2);
    }

    /** ThreeFragment, which no tab shows, reloads the user each time it is shown again. */
    @Test
    public void threePageLeftBeforeItsUserArrivesDoesNotCrash() {
        signIn("13800000000");
        AtomicInteger asked = new AtomicInteger();
        server.route("user", req -> {
            asked.incrementAndGet();
            return StubServer.ok(StubServer.map("realName", "张三", "level", 3, "avatar", ""));
        });
        // A bare FragmentActivity hosts ThreeFragment, since no tab shows it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        ThreeFragment three = new ThreeFragment();
        fm.beginTransaction().add(android.R.id.content, three).commitNow();
        // commitNow applies each step at once, so the hide and the re-show run before destroy, and
        // the show starts a user load that outlives the host.
        fm.beginTransaction().hide(three).commitNow();
        fm.beginTransaction().show(three).commitNow();
        host.pause().stop().destroy();
        answered(asked, 1);
    }
}
