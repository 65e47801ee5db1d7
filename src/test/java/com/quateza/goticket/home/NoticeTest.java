/*
 * Covers the notice list and detail, a notice id the server does not know, the hot video screen
 * and the FiveFragment hot zone hosted directly. Screens are opened through home or launched with
 * the extras their starters put, and assertions wait for server answers to be bound. The video
 * test registers media info with ShadowMediaPlayer before launch so the player can prepare. It
 * then uses another activity's pause to show the video stops across screens. The hot zone test
 * records adapter change callbacks to check that a refresh empties the list before new data
 * arrives.
 */
package com.quateza.goticket.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.HotFileDetailActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MovieDetailActivity;
import com.quateza.goticket.activity.NoticeDetaiActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.fragment.second.FiveFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Notices (NoticeListActivity, NoticeDetaiActivity) and a hot video (HotFileDetailActivity). */
public class NoticeTest extends HomeTest {

    @Test
    public void noticeListOpensTheNoticesHtmlText() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_notice);
        NoticeListActivity list = follow(main);
        waitFor(() -> count(list, R.id.recyclerview) > 0);
        // Each row shows a title followed by " >"; row 1 is the system upgrade notice.
        assertEquals(asList("春节档影片预售开启 >", "平台系统升级通知 >", "包场服务上线 >"), rows(list, R.id.recyclerview));
        tap(row(list, R.id.recyclerview, 1), R.id.root);
        NoticeDetaiActivity detail = follow(list);
        waitFor(() -> !text(detail, R.id.tv_desc).isEmpty());
        // trim() drops any whitespace around the text taken from the notice's HTML.
        assertEquals("为提升服务质量，平台将于12月20日凌晨2点进行系统升级，期间暂停购票。", text(detail, R.id.tv_desc).trim());
    }

    /** Its only starter (FiveFragment) is never shown, so it is started as FiveFragment starts it: with an id. */
    @Test
    public void hotFilePlaysItsVideoUntilADetailScreenPauses() {
        signIn("13800000000");
        String link = "https://media.example.com/hot/3.mp4";
        // Registers a 60000 ms duration with no preparation delay for that link, so playback can
        // start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HotFileDetailActivity hot = launch(HotFileDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HotFileDetailActivity.class).putExtra("id", "3"));
        waitFor(() -> !text(hot, R.id.tv_title).isEmpty());
        assertEquals("《熊猫奇遇记》幕后花絮", text(hot, R.id.tv_title));
        JCVideoPlayer video = hot.findViewById(R.id.video);
        // Clicking the player's own start button begins playback, which hides the thumbnail.
        video.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, video.thumbImageView.getVisibility());

        Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent().putExtra("movieId", "4")).setup().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, video.thumbImageView.getVisibility());
    }

    @Test
    public void aNoticeNoLongerThereShowsTheServersMessage() {
        NoticeDetaiActivity detail = launch(NoticeDetaiActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NoticeDetaiActivity.class).putExtra("id", 99));
        waitFor(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves the description empty instead of filling it with any text.
        assertEquals("", text(detail, R.id.tv_desc));
    }

    /** The hot zone (FiveFragment), which no tab shows, hosted as a tab would host it. */
    @Test
    public void hotZoneTabsStartAtTheirFirstPageEmptyTheirListAtOnceAndMarkTheirEnd() {
        signIn("13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FiveFragment five = new FiveFragment();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, five).commitNow();
        View v = five.getView();
        waitFor(() -> count(v, R.id.recyclerview) == 2);
        RecyclerView.Adapter<?> cards = ((RecyclerView) v.findViewById(R.id.recyclerview)).getAdapter();
        List<Integer> told = new ArrayList<>();
        // Each onChanged records the item count at that moment, giving the sequence of changes
        // during a refresh.
        cards.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add(cards.getItemCount());
            }
        });
        SmartRefreshLayout pull = v.findViewById(R.id.refreshLayouts);
        pull.autoRefresh();
        // Right after autoRefresh exactly one change has been reported, with 0 items, so the list
        // empties before any answer arrives.
        assertEquals(asList(0), told);
        waitFor(() -> count(v, R.id.recyclerview) == 2 && v.findViewById(R.id.header).getVisibility() == View.GONE);

        // Title row 2 switches to a category holding a single card.
        tap(row(v, R.id.recyclerview_title, 2), R.id.root);
        waitFor(() -> rows(v, R.id.recyclerview).equals(asList("《深海回声》口碑特辑")));
        pull.autoLoadMore();
        waitFor(() -> v.findViewById(R.id.footer).getVisibility() == View.GONE);
        assertEquals(asList("《深海回声》口碑特辑"), rows(v, R.id.recyclerview));
        // After the empty page, the layout refuses to start another load.
        assertFalse(pull.autoLoadMore());
    }
}
