package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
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
import com.quateza.goticket.fragment.second.OneFragment;

import org.junit.Test;

/** M4: film detail (MovieDetailActivity) and the simple detail that books at a cinema it picks (MovieDetailSimPleActivity). */
public class MovieDetailTest extends HomeTest {

    @Test
    public void detailShowsInfoCastAndStillsThenTheFilmsCinemas() throws Exception {
        MainActivity main = home();
        tap(row(page(main, OneFragment.class), R.id.recyclerview_menus, 1), R.id.root);
        MovieBelowActivity below = follow(main);
        Fragment hot = below.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> count(hot.getView(), R.id.recyclerview_movie) > 0);
        tap(row(hot.getView(), R.id.recyclerview_movie, 0), R.id.root);
        MovieDetailActivity detail = follow(below);
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty());

        assertEquals("星河远征", text(detail, R.id.tv_name));
        assertEquals("128分钟/中国大陆", text(detail, R.id.tv_area));
        assertEquals("2026-05-01上映", text(detail, R.id.tv_time));
        assertEquals(asList("陈一鸣 导演"), rows(detail, R.id.recyclerview_people));
        assertEquals(asList("李晓峰 饰 林舟", "王婷 饰 苏岚"), rows(detail, R.id.recyclerview_actor));
        assertEquals("3", text(detail, R.id.tv_num3));
        tap(row(detail, R.id.recyclerview_pic, 1), R.id.iv_image);
        Activity preview = follow(detail);
        assertEquals("2/3", texts(root(preview)));

        click(detail, R.id.tv_confirm);
        Intent cinemas = next(detail);
        assertEquals(CinemaSelectMoiveActivity.class.getName(), cinemas.getComponent().getClassName());
        assertEquals("1", cinemas.getStringExtra("movieId"));
    }

    /** The screen picks a city at random: opened until it picks 中山, whose one cinema it must then book at. */
    @Test
    public void simpleDetailBooksAtTheOneCinemaOfTheCityItPicked() throws Exception {
        MainActivity main = home();
        View banner = ((RecyclerView) ((ViewGroup) page(main, OneFragment.class).findViewById(R.id.bl_horizontal)).getChildAt(0)).getChildAt(0);
        tap(banner, 0);
        Intent open = next(main);
        for (int i = 0; i < 200; i++) {
            MovieDetailSimPleActivity simple = launch(MovieDetailSimPleActivity.class, open);
            waitFor(() -> !text(simple, R.id.tv_name).isEmpty());
            if (text(simple, R.id.tv_location).equals("电影院地址: 中山")) {
                assertEquals("星河远征", text(simple, R.id.tv_movie));
                waitFor(() -> {
                    click(simple, R.id.tv_confirm);
                    return shadowOf(simple).peekNextStartedActivity() != null;
                });
                Intent cinema = next(simple);
                assertEquals(CinemaDetailActivity.class.getName(), cinema.getComponent().getClassName());
                assertEquals("6", cinema.getStringExtra("cinemaId"));
                assertEquals("442000", cinema.getStringExtra("cityId"));
                assertEquals("1", cinema.getStringExtra("movieId"));
                return;
            }
        }
        assertTrue("never picked 中山", false);
    }
}
