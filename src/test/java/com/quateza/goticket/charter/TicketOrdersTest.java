/*
 * Robolectric tests of ticket and charter order lists and the order detail screen against the stub
 * server. Orders are created through the app's API with charter or getPayNew, or written straight
 * into the server user's charterOrders list with seed. The screens are then launched and rows read
 * with rowsOf and row. The detail is checked for its state, pickup code, amounts and the
 * activities it starts. rowsOf, row and settle are package-level helpers that LedgerTest also
 * uses.
 */
package com.quateza.goticket.charter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.BoxOfficeActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.PrivateSpaceOrderActivity;
import com.quateza.goticket.activity.TicketListorderDetailActivity;
import com.quateza.goticket.activity.TicketOrderActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.activity.GaoDeLocation;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Ticket and charter orders by state, and one order's detail with pickup code, breakdown and map hand-off. */
public class TicketOrdersTest extends ServerTest {

    /** Orders a whole hall (30 x 20 seats) through the app's own pay call; paid at once when the balance covers it. */
    static String charter(String film, boolean useBalance) throws Exception {
        // A whole hall costs 30 per seat × 20 seats = 600. With useBalance the order pays from the
        // balance (paymentType 0, balance 1); otherwise it stays unpaid (paymentType 1, balance
        // 0). Callers set nowMoney to at least 600 when they pay.
        String json = "{\"type\":\"1\",\"moviePrice\":30,\"num\":20,\"movieId\":\"2\",\"movieName\":\"" + film + "\","
                + "\"movieCinema\":\"星光影城(南山店)\",\"cinemaddr\":\"南山区科技园路1号\",\"hallName\":\"1号厅\","
                + "\"openTime\":\"2030-01-01 10:00\",\"latitude\":\"22.53\",\"longitude\":\"113.93\",\"paymentType\":\""
                + (useBalance ? "0" : "1") + "\",\"balance\":" + (useBalance ? 1 : 0) + ",\"brokeragePrice\":0,\"nowMoney\":0}";
        // The order goes through the app's own Retrofit interface. Any status but 200 fails with
        // the server's message.
        AlipayBean bean = api().getPayNew(RequestBody.create(MediaType.parse("application/json"), json)).execute().body();
        assertEquals(bean.getMsg(), 200, bean.getStatus());
        return bean.getData().getOrderNum();
    }

    static RecyclerView rowsOf(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Waits on laid-out children rather than the adapter count, so the caller can read rows at
        // once with row.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static String row(RecyclerView list, int i, int id) {
        // Reads from laid-out children, so row i must be on screen.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** n whole-hall orders in the given state, as the server keeps them. */
    static void seed(StubServer.User u, int status, int n) {
        // Seeded orders append to the same list that charter orders land in. The unchecked cast
        // assumes the server keeps it as a List.
        List<Object> all = (List<Object>) u.data.computeIfAbsent("charterOrders", k -> new ArrayList<>());
        for (int i = 0; i < n; i++) {
            // Order numbers take the form S<status>-<index>, e.g. S2-0 for the first order in
            // state 2, and add times step a minute per order.
            all.add(StubServer.map("ordersn", "S" + status + "-" + i, "status", status, "moviename", "片" + status,
                    "addTime", "2030-01-01 10:" + (10 + i)));
        }
    }

    /** Runs the main looper for a while, so answers still on their way arrive. */
    static void settle() {
        waitMillis(1000);
    }

    @Test
    public void toUseTabFromMineListsMovieAndCharterOrdersAndOpensTheDetail() throws Exception {
        StubServer.User u = signIn("13800001301");
        u.cardId = "110101199001011234";
        u.nowMoney = 1000;
        // Index 1 of the date list is the second show date. Its first show supplies the seat id
        // show_1_1.
        String tomorrow = api().getShowList("1", "1", 0, null).execute().body().getData().getDateList().get(1).getDe_show_time();
        String show = api().getShowList("1", "1", 0, tomorrow).execute().body().getData().getList().get(0).getShowid();
        AlipayBean movie = api().getPayNew(RequestBody.create(MediaType.parse("application/json"),
                "{\"type\":\"0\",\"seatIds\":[\"" + show + "_1_1\"],\"balance\":1,\"paymentType\":\"0\"}")).execute().body();
        assertEquals(movie.getMsg(), 200, movie.getStatus());
        String sn = charter("南城旧事", true);

        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_d);
        click(main, R.id.ll_use);
        TicketOrderActivity orders = launch(TicketOrderActivity.class, next(main));
        // The to-use list holds the movie order and the charter, with the charter first.
        RecyclerView list = rowsOf(orders, 2);
        assertEquals("南城旧事", row(list, 0, R.id.tv_name));
        assertEquals("订单号: " + sn, row(list, 0, R.id.tv_no));
        // The settlement time is the showing time plus ten days.
        assertEquals("结算时间: 2030-01-11 10:00", row(list, 0, R.id.tv_finish));

        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        TicketListorderDetailActivity detail = launch(TicketListorderDetailActivity.class, next(orders));
        waitFor(() -> text(detail, R.id.tv_stutas).equals("待使用"));
        assertEquals("包场", text(detail, R.id.tv_num));
        assertEquals("¥600.00", text(detail, R.id.tv_price));
        // The pickup code must be the one the server stored on the charter order.
        assertEquals("取票码:" + ((List<Map<String, Object>>) u.data.get("charterOrders")).get(0).get("ticketCode"),
                text(detail, R.id.tv_getCode));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_qrcode)).getDrawable());

        click(detail, R.id.tv_detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("600+60(10%x100%)=630积分", ((TextView) sheet.findViewById(R.id.tv_desc)).getText().toString());
        sheet.findViewById(R.id.tv_confirm).performClick();
        // Confirming the breakdown sheet opens the box office ledger.
        assertEquals(BoxOfficeActivity.class.getName(), next(detail).getComponent().getClassName());
        click(detail, R.id.iv_go);
        Intent map = next(detail);
        assertEquals(GaoDeLocation.class.getName(), map.getComponent().getClassName());
        // The map hand-off carries the coordinates the charter was ordered with, as strings.
        assertEquals("22.53", map.getStringExtra("latitude"));
    }

    @Test
    public void charterOrdersByStateAndAnUnpaidOneShowsToPay() throws Exception {
        StubServer.User u = signIn("13800001302");
        // A balance of 600 covers exactly one charter. The second is ordered unpaid.
        u.nowMoney = 600;
        charter("星河远征", true);
        String unpaid = charter("南城旧事", false);
        Intent intent = new Intent().putExtra(PrivateSpaceOrderActivity.KEY_POSITION, PrivateSpaceOrderActivity.TYPE_TO_USE);
        PrivateSpaceOrderActivity a = launch(PrivateSpaceOrderActivity.class, intent);
        // Opening on the to-use tab shows only the paid charter.
        RecyclerView list = rowsOf(a, 1);
        assertEquals("星河远征", row(list, 0, R.id.tv_name));

        RecyclerView tabs = a.findViewById(R.id.recyclerview_title);
        tabs.getChildAt(2).performClick();
        // Tab 2 has no orders, so the error view shows.
        waitFor(() -> a.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        tabs.getChildAt(0).performClick();
        // Tab 0 lists both orders, with the unpaid one first.
        list = rowsOf(a, 2);

        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        Intent next = next(a);
        assertEquals(unpaid, next.getStringExtra("orderSn"));
        TicketListorderDetailActivity detail = launch(TicketListorderDetailActivity.class, next);
        waitFor(() -> text(detail, R.id.tv_settledtime).equals("待付款"));
        assertEquals("电影票放映后10天可结算", text(detail, R.id.tv_day));
        // An unpaid order shows the label with no code after it.
        assertEquals("取票码:", text(detail, R.id.tv_getCode));
    }

    @Test
    public void ticketListRetriesAFailedPageMarksTheEndAndShowsOnlyTheLastTab() {
        StubServer.User u = signIn("13800001303");
        seed(u, 1, 12);
        seed(u, 2, 1);
        TicketOrderActivity a = launch(TicketOrderActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        server.httpErrors.put("ticket/list", 200); // no body: the call fails
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayouts)).autoLoadMore();
        waitFor(() -> a.findViewById(R.id.footer).getVisibility() == View.GONE);
        // The default list shows both seeded states, so paging must reach 12 + 1 = 13 rows.
        pagesPastFailures(a, "ticket/list", 13);

        RecyclerView tabs = a.findViewById(R.id.recyclerview_title);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        // Tabs 0 and 2 are clicked back to back, and only the last tab's answer may fill the list,
        // giving the single S2-0 row.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("订单号: S2-0", row(list, 0, R.id.tv_no));
    }

    @Test
    public void privateSpaceListEmptiesAtOnceOnRefreshAndStopsSpinningOnAnError() {
        seed(signIn("13800001304"), 1, 12);
        PrivateSpaceOrderActivity a = launch(PrivateSpaceOrderActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayouts);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoRefresh();
        // Scrolling while the refresh is under way exercises the list that the refresh emptied.
        // The first page must then return with ten rows.
        list.scrollBy(0, 3000);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        server.httpErrors.put("user/charter/order", 500);
        refresh.autoRefresh();
        waitFor(() -> a.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        // A failing refresh shows the error view and must leave the header hidden.
        assertEquals(View.GONE, a.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void leavingTheDetailBeforeItsAnswerIsQuiet() throws Exception {
        signIn("13800001305").nowMoney = 600;
        Intent intent = new Intent().putExtra("orderSn", charter("星河远征", true));
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(TicketListorderDetailActivity.class, intent).setup().pause().stop().destroy();
        }
        // The late answer arrives here, after destruction. The test has no assertion and fails
        // only if handling that answer throws.
        settle();
    }
}
