/*
 * Checks two helper libraries and one custom view behaviour. DrawableUtils must convert stroke
 * sizes from dp to pixels exactly once at a known density. LogUtils.getCaller must name the
 * calling test method. On the cinema detail screen, tapping a poster in the ViewPager carousel
 * must make that poster the current page. The carousel test locates posters by the film set in
 * each page's tag, then sends a real touch through the window and lets the page change settle.
 */
package com.quateza.goticket.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.bean.CinemaDetailBean;

import org.angmarch.utils.DrawableUtils;
import org.angmarch.utils.LogUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.time.Duration;

/** Drawing and logging helpers (org.angmarch.utils) and the cinema screen's poster carousel (ClipViewPager). */
public class WidgetsTest extends ServerTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void dashedShapesConvertDpOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Both overloads, with a colour resource and with a hex string, must give the same shape.
        // At xhdpi one dp is two pixels, so the 1dp stroke, 3dp dash and 2dp gap become 2, 6 and
        // 4; converting twice would give 4, 12 and 8.
        for (ShadowGradientDrawable d : asList(
                shadowOf(DrawableUtils.getShapeDrawable(context, android.R.color.white, 4f, 1f, android.R.color.black, 3f, 2f)),
                shadowOf(DrawableUtils.getShapeDrawable(context, "#ffffff", 4f, 1f, "#000000", 3f, 2f)))) {
            assertEquals(2, d.getStrokeWidth());
            assertEquals(6f, d.getStrokeDashWidth(), 0);
            assertEquals(4f, d.getStrokeDashGap(), 0);
        }
    }

    @Test
    public void callerIsTheMethodThatAsks() {
        // The expected prefix is the test class, method and file of this very call, so getCaller
        // must skip its own frames; the caller string is also the failure message.
        String caller = LogUtils.getCaller();
        assertTrue(caller, caller.startsWith("WidgetsTest.callerIsTheMethodThatAsks(WidgetsTest.java:"));
    }

    /** Cinema 1 shows films 1, 2, 3, 4, 6; film 4 opens on page 3. */
    @Test
    public void tappedPosterBecomesCurrent() {
        signIn("13900000002");
        CinemaDetailActivity a = launch(CinemaDetailActivity.class, new Intent().putExtra("cinemaId", "1")
                .putExtra("movieId", "4").putExtra("cityId", "440300"));
        ViewPager pager = a.findViewById(R.id.recyclerview_pic);
        // Film 4 is the fourth of the cinema's films, so the carousel opens on index 3; the extra
        // 500 ms lets the scroll into place finish before any tap.
        waitFor(() -> pager.getCurrentItem() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Tapping the poster that is already current keeps index 3, while tapping film 3's poster
        // moves to index 2.
        tap(a, poster(pager, "4"));
        assertEquals(3, pager.getCurrentItem());
        tap(a, poster(pager, "3"));
        assertEquals(2, pager.getCurrentItem());
    }

    private static View poster(ViewPager pager, String filmId) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are found by their tag's film id, because the pager's child order need not
            // follow page order.
            if (((CinemaDetailBean.DataBean.ListBean) pager.getChildAt(i).getTag()).getFilm_id().equals(filmId)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no poster of film " + filmId);
    }

    /** A tap at the middle of the view, given to the window in screen coordinates. */
    private static void tap(CinemaDetailActivity a, View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Uses the centre of the scaled poster in screen coordinates, since the carousel draws
        // side pages scaled.
        float x = at[0] + v.getWidth() * v.getScaleX() / 2;
        float y = at[1] + v.getHeight() * v.getScaleY() / 2;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, so the gesture reads as a tap, not a drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            // Sent to the decor view so the touch is routed through the window's hierarchy as a
            // real one would be, rather than to the poster directly.
            a.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
