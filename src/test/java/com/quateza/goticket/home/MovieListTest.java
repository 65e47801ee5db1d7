/*
 * Checks the three film lists reached from home for their rows, their paging and the intent each
 * row starts: coming soon, all now-showing films and keyword search. Rows are compared by film
 * name, taken from each row's text up to its first space, so later fields in a row do not affect
 * the name checks. refreshThenMore and failedThenLastPage drive SmartRefreshLayout by hand. They
 * wait for its header and footer views to go GONE, which marks the end of a refresh or a load.
 * Each list has a single page on the server, so a refresh followed by load-more must leave the
 * same names.
 */
package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MovieAllListActvity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.activity.MovieSearchActivity;
import com.quateza.goticket.fragment.second.TwoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Coming soon (TwoFragment), all films (MovieAllListActvity), film search (MovieSearchActivity). */
public class MovieListTest extends HomeTest {

    /**
     * Each row's text must contain a space; otherwise indexOf returns -1 and substring throws. For
     * "星河远征 评分 8.6 …" it yields "星河远征".
     */
    private static List<String> names(View root, int listId) {
        List<String> names = new ArrayList<>();
        for (String row : rows(root, listId)) {
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }

    /** Pulls down, then up, and waits until both spinners have stopped. */
    private static void refreshThenMore(View root) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayouts);
        // Load-more starts only after the refresh header is gone, so the two never overlap.
        layout.autoRefresh();
        waitFor(() -> root.findViewById(R.id.header).getVisibility() == View.GONE);
        layout.autoLoadMore();
        waitFor(() -> root.findViewById(R.id.footer).getVisibility() == View.GONE);
    }

    @Test
    public void comingSoonListsTheComingFilmsForPresale() {
        MainActivity main = home();
        // Title row 1 switches home to the TwoFragment page.
        tap(row(main, R.id.recyclerview_title, 1), R.id.root);
        View two = page(main, TwoFragment.class);
        waitFor(() -> count(two, R.id.recyclerview) > 0);
        assertEquals(asList("长夜将明", "云端之上"), names(two, R.id.recyclerview));
        refreshThenMore(two);
        // The refresh must not duplicate rows, and the second, empty page must add none.
        assertEquals(asList("长夜将明", "云端之上"), names(two, R.id.recyclerview));

        // The button of row 1 opens the simple detail with film id 8 and a presell flag.
        tap(row(two, R.id.recyclerview, 1), R.id.tv_confirm);
        Intent detail = next(main);
        assertEquals(MovieDetailSimPleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("movieId"));
        assertEquals("presell", detail.getStringExtra("presell"));
    }

    @Test
    public void allFilmsPageThroughTheNowShowingOnes() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_all1);
        MovieAllListActvity all = follow(main);
        waitFor(() -> count(all, R.id.recyclerview_movie) > 0);
        List<String> films = asList("星河远征", "南城旧事", "极速追踪", "熊猫奇遇记", "深海回声", "笑傲职场");
        assertEquals(films, names(root(all), R.id.recyclerview_movie));
        // A full row shows, in order: name, score, genres, director, cast and the buy label.
        assertEquals("星河远征 评分 8.6 科幻/冒险 陈一鸣 李晓峰,王婷,赵凯 购票", rows(all, R.id.recyclerview_movie).get(0));
        refreshThenMore(root(all));
        assertEquals(films, names(root(all), R.id.recyclerview_movie));

        tap(row(all, R.id.recyclerview_movie, 2), R.id.tv_confirm);
        // Row index 2, the third film, carries id 3.
        assertEquals("3", next(all).getStringExtra("movieId"));
    }

    @Test
    public void searchFindsFilmsByKeywordAndKeepsPaging() throws Exception {
        MainActivity main = home();
        click(main, R.id.layout_serch);
        MovieSearchActivity search = follow(main);
        EditText keyword = search.findViewById(R.id.edt_search);
        // Searching with an empty box must only toast. Idling the main looper lets the toast be
        // posted before it is read.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("星");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(search, R.id.recyclerview) > 0);
        assertEquals(asList("星河远征"), names(root(search), R.id.recyclerview));
        refreshThenMore(root(search));
        assertEquals(asList("星河远征"), names(root(search), R.id.recyclerview));

        keyword.setText("熊猫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The isFinishing check rules out a search that closed the screen, and the name check
        // waits for the new results.
        waitFor(() -> !search.isFinishing() && names(root(search), R.id.recyclerview).contains("熊猫奇遇记"));
        // Exactly one row proves the 熊猫 results replaced the earlier 星 results instead of being
        // appended.
        assertEquals(1, count(search, R.id.recyclerview));
        tap(row(search, R.id.recyclerview, 0), R.id.root);
        assertEquals("4", next(search).getStringExtra("movieId"));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyPicture() throws Exception {
        MainActivity main = home();
        click(main, R.id.layout_serch);
        MovieSearchActivity search = follow(main);
        EditText keyword = search.findViewById(R.id.edt_search);
        // This title comes from the coming-soon list and is not among the six now-showing films,
        // so the search finds nothing.
        keyword.setText("长夜将明");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(search, R.id.recyclerview));
    }

    /** A load-more the server fails ends its spinner (and dialog); the next, empty page marks the end. */
    private void failedThenLastPage(View root, boolean withDialog) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayouts);
        // Every mangomovie/list request answers HTTP 500 until the map is cleared.
        server.httpErrors.put("mangomovie/list", 500);
        layout.autoLoadMore();
        // The loading dialog is captured right after load-more starts. Only the search screen is
        // expected to show one, hence withDialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> root.findViewById(R.id.footer).getVisibility() == View.GONE && !(withDialog && loading.isShowing()));
        server.httpErrors.clear();
        layout.autoLoadMore();
        waitFor(() -> root.findViewById(R.id.footer).getVisibility() == View.GONE);
        // A false return from autoLoadMore shows the empty page left the layout unable to start
        // another load.
        assertFalse(layout.autoLoadMore());
    }

    @Test
    public void filmListsScrolledWhileRefreshingAndFailingPagesSettle() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_all1);
        MovieAllListActvity all = follow(main);
        RecyclerView list = all.findViewById(R.id.recyclerview_movie);
        waitFor(() -> count(all, R.id.recyclerview_movie) == 6);
        // Measuring and laying out the list at 1080 by 400 gives it a real viewport, so scrollBy
        // can move it while the refresh runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayouts)).autoRefresh();
        list.scrollBy(0, 600);
        waitFor(() -> all.findViewById(R.id.header).getVisibility() == View.GONE);
        // Scrolling during the refresh must neither lose nor duplicate the six rows.
        assertEquals(6, count(all, R.id.recyclerview_movie));
        failedThenLastPage(root(all), false);

        click(main, R.id.layout_serch);
        MovieSearchActivity search = follow(main);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.setText("星");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(search, R.id.recyclerview) == 1);
        // The search list goes through the same failing and last pages, this time expecting its
        // loading dialog to close.
        failedThenLastPage(root(search), true);
    }
}
