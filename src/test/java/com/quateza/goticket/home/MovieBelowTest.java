/*
 * Tests for MovieBelowActivity, which opens from the home feed's second menu row. It has two
 * pages, taken from its fragment manager by index: page 0 holds a banner, a search box and the
 * film list, and page 1 lists coming-soon films. The first test checks rendered rows and the
 * intent each button starts. The second test reroutes and fails the stub's film list to check
 * overlapping searches, spinners that stop on errors, and which page load-more asks for.
 */
package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaSelectMoiveActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MovieBelowActivity;
import com.quateza.goticket.activity.MovieDetailActivity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.fragment.second.OneFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The offline-movie browser (MovieBelowActivity: HotFragment, NowFragment). */
public class MovieBelowTest extends HomeTest {

    @Test
    public void browserSearchesNowShowingAndListsComingSoon() throws Exception {
        MainActivity main = home();
        tap(row(page(main, OneFragment.class), R.id.recyclerview_menus, 1), R.id.root);
        // follow launches the screen that the menu tap started, so its fragments really load.
        MovieBelowActivity below = follow(main);
        View hot = below.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> count(hot, R.id.recyclerview_movie) == 6);
        // The banner's first child is its ViewPager, whose adapter is set only after the banners
        // arrive.
        ViewPager banner = (ViewPager) ((ViewGroup) hot.findViewById(R.id.banner1)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());

        ((EditText) hot.findViewById(R.id.edt_search)).setText("熊猫");
        // Searching 熊猫 narrows the six films to a single row.
        tap(hot, R.id.tv_search);
        waitFor(() -> count(hot, R.id.recyclerview_movie) == 1);
        View panda = row(hot, R.id.recyclerview_movie, 0);
        // The row's texts, joined by HomeTest.texts, list the name, rating, genres, director,
        // voice cast and the buy button.
        assertEquals("熊猫奇遇记 评分 9.0 动画/喜剧 孙悦 配音:小米,大壮 购票", texts(panda));
        tap(panda, R.id.root);
        Intent detail = next(below);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("movieId"));
        // The buy button opens cinema selection for the same movieId 4 that the row tap sent to
        // the detail screen.
        tap(panda, R.id.tv_confirm);
        Intent cinemas = next(below);
        assertEquals(CinemaSelectMoiveActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals("4", cinemas.getStringExtra("movieId"));

        tap(row(below, R.id.recyclerview_title, 1), R.id.root);
        View now = below.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(1, ((ViewPager) below.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> count(now, R.id.recyclerview) > 0);
        // Coming-soon rows show a rating of 0 and the presale button in place of buy.
        assertEquals(asList("长夜将明 评分 0 战争/历史 黄石 陆远,秦月 预售", "云端之上 评分 0 剧情/爱情 白露 沈星,叶青 预售"),
                rows(now, R.id.recyclerview));
        tap(row(now, R.id.recyclerview, 0), R.id.tv_confirm);
        Intent presale = next(below);
        assertEquals(MovieDetailSimPleActivity.class.getName(), presale.getComponent().getClassName());
        assertEquals("7", presale.getStringExtra("movieId"));
    }

    /**
     * Overlapping searches keep the latest answer only; failed list requests stop the spinners and leave no stale
     * rows; a failed load-more asks for its page again.
     */
    @Test
    public void listRequestsThatOverlapOrFail() throws Exception {
        MainActivity main = home();
        tap(row(page(main, OneFragment.class), R.id.recyclerview_menus, 1), R.id.root);
        MovieBelowActivity below = follow(main);
        View hot = below.getSupportFragmentManager().getFragments().get(0).getView();
        View now = below.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView hotList = hot.findViewById(R.id.recyclerview_movie);
        RecyclerView nowList = now.findViewById(R.id.recyclerview);
        // Counts laid-out children rather than adapter items, so both lists are actually drawn
        // before the test continues.
        waitFor(() -> hotList.getChildCount() == 6 && nowList.getChildCount() == 2);
        // a second search before the first answer: only the latest answer fills the list
        tap(hot, R.id.tv_search);
        tap(hot, R.id.tv_search);
        waitFor(() -> count(hot, R.id.recyclerview_movie) > 0);
        waitMillis(300);
        // Six rows, not twelve: the two answers did not both append to the list.
        assertEquals(6, count(hot, R.id.recyclerview_movie));

        server.httpErrors.put("mangomovie/list", 500);
        ((SmartRefreshLayout) hot.findViewById(R.id.refreshLayouts)).autoRefresh();
        waitFor(() -> hot.findViewById(R.id.header).getVisibility() == View.GONE);
        // After the failed refresh, no rows are laid out in the hot list.
        assertEquals(0, hotList.getChildCount());
        SmartRefreshLayout nowRefresh = now.findViewById(R.id.refreshLayouts);
        nowRefresh.autoLoadMore();
        waitFor(() -> now.findViewById(R.id.footer).getVisibility() == View.GONE);

        server.httpErrors.clear();
        List<Integer> pages = new ArrayList<>();
        server.route("mangomovie/list", req -> {
            pages.add(req.num("page", 1));
            return StubServer.ok(StubServer.map("list", new ArrayList<>()));
        });
        nowRefresh.autoLoadMore();
        waitFor(() -> now.findViewById(R.id.footer).getVisibility() == View.GONE);
        // The earlier failed load-more did not move the page forward, so the next load-more still
        // asks for page 2.
        assertEquals(asList(2), pages);
        // the empty page marks the end
        assertFalse(nowRefresh.autoLoadMore());

        server.httpErrors.put("mangomovie/list", 500);
        tap(now, R.id.tv_search);
        // A search that fails with 500 also empties the coming-soon list.
        waitFor(() -> nowList.getChildCount() == 0);
    }
}
