/*
 * Robolectric tests of the asset ledger screens against the stub server. Each test writes entries
 * with StubServer.record under a kind such as brokerage, integral, stock, lockMoney or invite. It
 * then launches the screen and checks that the screen lists only its own kind, with the right
 * total and paging. Pages hold ten rows, so twelve entries need one load-more. Failures are driven
 * through pagesPastFailures with the request path and the final row count, and rows are read with
 * TicketOrdersTest.row.
 */
package com.quateza.goticket.charter;

import static com.quateza.goticket.charter.TicketOrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.BoxOfficeActivity;
import com.quateza.goticket.activity.DuoPointActivity;
import com.quateza.goticket.activity.InviteActivity;
import com.quateza.goticket.activity.LockMoneyActivity;
import com.quateza.goticket.activity.StockActivity;
import com.quateza.goticket.activity.WithdrawalRecommendActivity;
import com.quateza.goticket.activity.WithdrawalViewingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The ledgers (box office, stock, points, invite) read the entries the server wrote. */
public class LedgerTest extends ServerTest {

    @Test
    public void boxOfficeTotalsTabsPagingAndWithdraw() {
        StubServer.User u = signIn("13800001401");
        for (int i = 1; i <= 12; i++) {
            // Twelve entries of 2 fill a first page of ten rows and a second of two. The -4 entry
            // is there for the second tab, and the integral entry must not appear at all.
            StubServer.record(u, "brokerage", "票房佣金" + i, 2);
        }
        StubServer.record(u, "brokerage", "包场 星河远征", -4);
        StubServer.record(u, "integral", "签到", 7);
        // The shown total is set directly on the user, here 12×2 − 4 = 20, displayed as 20.00.
        u.brokerage = 20;
        BoxOfficeActivity a = launch(BoxOfficeActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("20.00", text(a, R.id.tv_count));
        // The last entry recorded heads the list, with its amount signed as +2.00.
        assertEquals("票房佣金12", row(list, 0, R.id.tv_title));
        assertEquals("+2.00", row(list, 0, R.id.tv_price));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayouts)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ((RecyclerView) a.findViewById(R.id.recyclerview_title)).getChildAt(1).performClick();
        // The second title tab keeps only the negative entry.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("-4.00", row(list, 0, R.id.tv_price));

        click(a, R.id.tv_confirm);
        Intent next = next(a);
        assertEquals(WithdrawalViewingActivity.class.getName(), next.getComponent().getClassName());
        // Withdrawing from the box office passes type 0, while the stock screen below passes type
        // 2.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void stockPointsAndInviteShowTheirOwnKind() {
        StubServer.User u = signIn("13800001402");
        StubServer.record(u, "stock", "股权分红", 3);
        StubServer.record(u, "integral", "签到", 7);
        u.integral = 7;
        StubServer.record(u, "invite", "邀请好友", 50);
        Class<?>[] screens = {StockActivity.class, DuoPointActivity.class, InviteActivity.class};
        String[][] expect = {{"3.00", "股权分红"}, {"7.00", "签到"}, {"50.00", "邀请好友"}};
        // Each screen must list exactly one row, of its own kind, although all three kinds are on
        // the same user.
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity a = launch((Class<Activity>) screens[i], null);
            RecyclerView list = a.findViewById(R.id.recyclerview);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(expect[i][0], text(a, R.id.tv_count));
            assertEquals(expect[i][1], row(list, 0, R.id.tv_title));
        }
        Activity stock = launch(StockActivity.class, null);
        click(stock, R.id.tv_confirm);
        assertEquals(2, next(stock).getIntExtra("type", -1));
        Activity invite = launch(InviteActivity.class, null);
        click(invite, R.id.tv_confirm);
        assertEquals(WithdrawalRecommendActivity.class.getName(), next(invite).getComponent().getClassName());
    }

    @Test
    public void stockLockedAndInviteLedgersPagePastFailures() {
        StubServer.User u = signIn("13800001403");
        String[] kinds = {"stock", "lockMoney", "invite"};
        Class<?>[] screens = {StockActivity.class, LockMoneyActivity.class, InviteActivity.class};
        Activity a = null;
        for (int i = 0; i < screens.length; i++) {
            for (int n = 1; n <= 12; n++) {
                StubServer.record(u, kinds[i], "入账" + n, n);
            }
            // Any HTTP errors left from the previous screen's pass are cleared, so each screen's
            // first page loads.
            server.httpErrors.clear();
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) screens[i];
            a = launch(screen, null);
            // All three screens read the same assets/userAssets path and must end with all 12
            // entries.
            pagesPastFailures(a, "assets/userAssets", 12);
        }
        offline();
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayouts)).autoRefresh();
        // Offline, a pull on the last screen must end with the header hidden.
        assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void boxOfficeLoadMoreThatFailsEndsAndTheSamePageComesNext() {
        StubServer.User u = signIn("13800001404");
        for (int i = 1; i <= 12; i++) {
            StubServer.record(u, "brokerage", "票房佣金" + i, 2);
        }
        BoxOfficeActivity a = launch(BoxOfficeActivity.class, null);
        // The loading dialog is captured right after launch, so it can be checked to have closed
        // after the failed and retried pages.
        Dialog loading = ShadowDialog.getLatestDialog();
        pagesPastFailures(a, "assets/userAssets", 12);
        assertFalse(loading.isShowing());
    }
}
