/*
 * Robolectric tests of HandPickenActivity against the stub server. The screen lists categories
 * from life/index in recyclerview_title, then the goods of the selected category in
 * recyclerview_good, paged through the products route. The tests swap routes with server.route and
 * force failures with server.httpErrors. They then watch the loading dialog, the empty view, and
 * the SmartRefreshLayout header and footer.
 */
package com.quateza.goticket.charter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.HandPickenActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The points shop lists its categories, the goods of the chosen one, and opens a goods row in points mode. */
public class PointsShopTest extends ServerTest {

    @Test
    public void categoryGoodsAndDetail() {
        signIn("13800001501");
        HandPickenActivity a = launch(HandPickenActivity.class, null);
        RecyclerView titles = a.findViewById(R.id.recyclerview_title);
        RecyclerView goods = a.findViewById(R.id.recyclerview_good);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals("积分好物", ((TextView) titles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The first category loads on its own, and its goods come to two rows.
        assertEquals(2, goods.getAdapter().getItemCount());

        titles.getChildAt(1).performClick();
        // Choosing the second category reloads the goods. The wait is on the first row's name
        // because the row count alone need not change.
        waitFor(() -> goods.getChildCount() > 0
                && ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("抽纸"));

        goods.getChildAt(0).performClick();
        Intent next = next(a);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the goods id as a string, plus the handpick extra.
        assertEquals("11", next.getStringExtra("id"));
        assertEquals("handpick", next.getStringExtra("handpick"));
    }

    @Test
    public void categoriesFailingOrNoneCloseTheDialogAndPullsLoadNothing() {
        signIn("13800001501");
        // With the category call failing, the loading dialog must still close, and a pull to
        // refresh must not leave the header showing.
        server.httpErrors.put("life/index", 500);
        HandPickenActivity failed = launch(HandPickenActivity.class, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((SmartRefreshLayout) failed.findViewById(R.id.refreshLayouts)).autoRefresh();
        assertEquals(View.GONE, failed.findViewById(R.id.header).getVisibility());

        server.httpErrors.remove("life/index");
        // An empty category list shows tv_no_data and must also close the dialog.
        server.route("life/index", req -> StubServer.ok(StubServer.map("merExchangeImg", "", "list", Collections.emptyList())));
        HandPickenActivity none = launch(HandPickenActivity.class, null);
        waitFor(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedLoadMoreStopsAndTheNextAsksForTheSamePageUntilAnEmptyOneEndsTheList() {
        signIn("13800001501");
        // The route handler adds to this list while the test thread polls it, hence a concurrent
        // list.
        List<String> pages = new CopyOnWriteArrayList<>();
        server.route("products", req -> {
            pages.add(req.str("page"));
            // Only page 1 has a row and every later page is empty. An empty page is what ends the
            // list.
            return StubServer.ok("1".equals(req.str("page")) ? Collections.singletonList(StubServer.map("id", "9",
                    "storeName", "影城通用兑换券", "image", "", "price", 500, "otPrice", 600, "sales", "95")) : Collections.emptyList());
        });
        HandPickenActivity a = launch(HandPickenActivity.class, null);
        waitFor(() -> pages.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayouts);
        server.httpErrors.put("products", 500);
        layout.autoLoadMore();
        // The failed page must end the load-more with the footer hidden.
        waitFor(() -> a.findViewById(R.id.footer).getVisibility() == View.GONE);
        server.httpErrors.remove("products");
        layout.autoLoadMore();
        waitFor(() -> a.findViewById(R.id.footer).getVisibility() == View.GONE);
        // Only requests that reached the route are recorded, so index 1 is the retry. It must
        // still ask for page 2, the page that failed.
        assertEquals("2", pages.get(1));
        // That empty page 2 ended the list, so a further load-more is refused.
        assertFalse(layout.autoLoadMore());
    }
}
