/*
 * Drives the balance hub, recharge records, recharge payment and recharge-card exchange screens
 * under Robolectric against StubServer. Each test seeds a user's fields and data map, launches a
 * screen, and inspects both the screen and the server-side state afterwards. Screens are driven
 * through ServerTest's launch, click, set and next helpers. Answers arrive off the main thread, so
 * every check that depends on one is polled with waitFor. The static helpers read the latest
 * dialog, a row of a RecyclerView, and the next started intent, and MineTest and WithdrawTest
 * import them.
 */
package com.quateza.goticket.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.BoxOfficeActivity;
import com.quateza.goticket.activity.DuoPointActivity;
import com.quateza.goticket.activity.ExchangeMainActivity;
import com.quateza.goticket.activity.ExchangeSuccessActivity;
import com.quateza.goticket.activity.InviteActivity;
import com.quateza.goticket.activity.MeBalanceActivity;
import com.quateza.goticket.activity.RechargeActivity;
import com.quateza.goticket.activity.RechargeCardActivity;
import com.quateza.goticket.activity.RechargeRecordActivity;
import com.quateza.goticket.activity.RechargeSuccessActivity;
import com.quateza.goticket.activity.WithdrawalCoinActivity;
import com.quateza.goticket.activity.WithdrawalRecommendActivity;
import com.quateza.goticket.activity.WithdrawalViewingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Balance hub and records, recharge and recharge cards. */
public class BalanceTest extends ServerTest {

    /**
     * Looks the id up in the most recently shown dialog, which fails if no dialog has been shown
     * yet, so call it only after the action that opens one.
     */
    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Reads a child the RecyclerView has already attached, so index i reaches only rows that are
     * laid out; MineTest.item binds a fresh holder instead for rows that may not be.
     */
    static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next intent started from a, so successive calls check successive launches in
     * order; an intent left over from an earlier click would shift every later check.
     */
    static void opens(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hubShowsAssetsOpensMoneyScreensAndCallsTheFetchedNumber() {
        // The two records have opposite signs, so each title tab of the history screen holds
        // exactly one row: the +150 credit first, and the -29.5 withdrawal after switching tabs.
        StubServer.User u = signIn("13800001501");
        u.nowMoney = 120.5;
        u.brokerage = 30;
        u.data.put("invite", 40.0);
        StubServer.record(u, "nowMoney", "充值卡兑换", 150);
        StubServer.record(u, "nowMoney", "提现到支付宝(a@b.cn)", -29.5);
        // Launched while the user has no cardId, which the service dialog below depends on: in
        // this state the withdraw icon shows the dialog instead of opening the withdrawal screen.
        MeBalanceActivity a = launch(MeBalanceActivity.class, null);
        // Waits on the balance because the asset answer is asynchronous; the two fields read next
        // come from the same answer, so they need no further wait.
        waitFor(() -> text(a, R.id.tv_balance).equals("120.5"));
        assertEquals("30.0", text(a, R.id.tv_brokeragePrice));
        assertEquals("40.0", text(a, R.id.tv_nowMoney));
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i], and each
        // opens call consumes that click's intent before the next click.
        int[] ids = {R.id.ll_view, R.id.ll_rec, R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.tv_getMoney, R.id.tv_topUp};
        Class<?>[] screens = {WithdrawalViewingActivity.class, WithdrawalRecommendActivity.class, BoxOfficeActivity.class,
                DuoPointActivity.class, InviteActivity.class, RechargeCardActivity.class, RechargeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            opens(a, screens[i]);
        }
        // Not verified yet: no balance withdrawal, the service dialog with the server's tips and number.
        click(a, R.id.iv_withdraw);
        assertEquals("完成实名认证后方可提现余额,如有疑问请联系客服", ((TextView) dialog(R.id.tv_time)).getText().toString());
        assertEquals("400-820-6688", ((TextView) dialog(R.id.tv_no)).getText().toString());
        // Confirming starts a dial intent whose data is tel: followed by the same number the
        // dialog displayed.
        dialog(R.id.tv_confirm).performClick();
        Intent call = next(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-820-6688", call.getDataString());

        // Setting cardId makes the user verified, but the first screen already loaded the
        // unverified state, so a fresh launch is needed; waiting for the icon to be selected holds
        // until the reloaded answer has arrived.
        u.cardId = "110101199001011234";
        MeBalanceActivity verified = launch(MeBalanceActivity.class, null);
        waitFor(() -> verified.findViewById(R.id.iv_withdraw).isSelected());
        click(verified, R.id.iv_withdraw);
        opens(verified, WithdrawalCoinActivity.class);

        click(verified, R.id.layout_4);
        opens(verified, RechargeRecordActivity.class);
        // The record screen is launched separately because opens only checks the intent and never
        // starts the activity; tv_count shows the current balance, 120.5, not a sum of the
        // records.
        RechargeRecordActivity history = launch(RechargeRecordActivity.class, null);
        RecyclerView list = history.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && text(history, R.id.tv_count).equals("120.5"));
        // Amounts get a sign and two decimals: 150 becomes +150.00, and -29.5 becomes -29.50 on
        // the second tab.
        assertEquals("+150.00", row(list, 0, R.id.tv_price));
        ((RecyclerView) history.findViewById(R.id.recyclerview_title)).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, 0, R.id.tv_price).equals("-29.50"));
        assertEquals("提现到支付宝(a@b.cn)", row(list, 0, R.id.tv_title));
    }

    @Test
    public void rechargeGoesThroughBillingAndCardsCreditTheBalance() {
        // No PayTask result is queued yet, and the screen treats this as a cancelled payment: a
        // toast, one order left in payOrders, nowMoney still 0, and the screen still open.
        StubServer.User u = signIn("13800001502");
        RechargeActivity a = launch(RechargeActivity.class, null);
        set(a, R.id.edt_money, "100");
        click(a, R.id.tv_confirm);
        dialog(R.id.tv_pay2).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        List<?> orders = (List<?>) u.data.get("payOrders");
        assertEquals(1, orders.size());
        assertEquals(0.0, u.nowMoney, 0);
        assertFalse(a.isFinishing());

        // Queues resultStatus 9000 for the next PayTask call, which makes the screen finish and
        // open the success screen.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        click(a, R.id.tv_confirm);
        dialog(R.id.tv_pay2).performClick();
        waitFor(a::isFinishing);
        opens(a, RechargeSuccessActivity.class);

        // The card screen only forwards the entered number in an intent; that intent is launched
        // by hand as ExchangeMainActivity so that the lookup runs with the card extra.
        RechargeCardActivity cards = launch(RechargeCardActivity.class, null);
        set(cards, R.id.edt_card, "GP10000002");
        click(cards, R.id.tv_confirm);
        Intent intent = next(cards);
        ExchangeMainActivity exchange = launch(ExchangeMainActivity.class, intent);
        // The lookup shows the card's value, 100.00, while tv_nowMoney still reads 0.0 even after
        // the successful payment above.
        waitFor(() -> text(exchange, R.id.tv_price).equals("100.00") && text(exchange, R.id.tv_nowMoney).equals("0.0"));
        assertEquals("GP10000002", text(exchange, R.id.tv_no));
        click(exchange, R.id.tv_confirm);
        waitFor(exchange::isFinishing);
        opens(exchange, ExchangeSuccessActivity.class);
        // After the exchange, the card's 100 lands in nowMoney, and the newest record, at index 0,
        // carries the card-exchange title.
        assertEquals(100.0, u.nowMoney, 0);
        assertEquals("充值卡兑换", u.records.get(0).get("title"));
    }

    @Test
    public void usedAndUnknownCardsShowTheServerMessage() {
        signIn("13800001503");
        // GP10000001 is worth 50.00 and is spent by this first exchange, so the second launch with
        // the same number gets the used-card message on lookup and again on confirm.
        ExchangeMainActivity exchange = launch(ExchangeMainActivity.class, new Intent().putExtra("card", "GP10000001"));
        waitFor(() -> text(exchange, R.id.tv_price).equals("50.00"));
        click(exchange, R.id.tv_confirm);
        waitFor(exchange::isFinishing);

        ExchangeMainActivity again = launch(ExchangeMainActivity.class, new Intent().putExtra("card", "GP10000001"));
        waitFor(() -> "该充值卡已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The same message is expected twice, so toasts are cleared first; otherwise the next
        // waitFor would pass on the lookup's toast before the confirm has been answered.
        ShadowToast.reset();
        click(again, R.id.tv_confirm);
        waitFor(() -> "该充值卡已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // An unknown number gets a different server message, already during lookup.
        launch(ExchangeMainActivity.class, new Intent().putExtra("card", "GP999"));
        waitFor(() -> "充值卡不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void httpErrorsEndTheLoadingDialogAndTheRefresh() {
        StubServer.User u = signIn("13800001504");
        // Twelve records, with amounts 1 to 12 and distinct titles, which is the count handed to
        // pagesPastFailures for the record screen.
        for (int n = 1; n <= 12; n++) {
            StubServer.record(u, "nowMoney", "充值" + n, n);
        }
        // Every asset request now answers HTTP 500; the wait passes only once the failure has
        // closed both the launch's loading dialog and the refresh header.
        server.httpErrors.put("asset", 500);
        MeBalanceActivity a = launch(MeBalanceActivity.class, null);
        // Captured right after launch, before the failing answer arrives, so this is the dialog
        // the asset request opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayouts)).autoRefresh();
        waitFor(() -> !loading.isShowing() && a.findViewById(R.id.header).getVisibility() == View.GONE);

        RechargeRecordActivity history = launch(RechargeRecordActivity.class, null);
        Dialog records = ShadowDialog.getLatestDialog();
        waitFor(() -> !records.isShowing());
        pagesPastFailures(history, "assets/userAssets", 12);
        // With the network gone, the refresh has to end at once: the header is checked right after
        // autoRefresh, without any wait.
        offline();
        ((SmartRefreshLayout) history.findViewById(R.id.refreshLayouts)).autoRefresh();
        assertEquals(View.GONE, history.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void exchangeEndsItsLoadingDialogOnHttpErrorsAndOutlivesLeaving() throws Exception {
        signIn("13800001505");
        Intent card = new Intent().putExtra("card", "GP10000002");
        // The card lookup fails first, and it must still close its loading dialog.
        server.httpErrors.put("rechargeCard/getRechargeCardInfo", 500);
        launch(ExchangeMainActivity.class, card);
        Dialog lookup = ShadowDialog.getLatestDialog();
        waitFor(() -> !lookup.isShowing());

        server.httpErrors.clear();
        // Now the lookup succeeds but the asset request fails; the price must still show and the
        // dialog must close.
        server.httpErrors.put("asset", 500);
        ExchangeMainActivity exchange = launch(ExchangeMainActivity.class, card);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> text(exchange, R.id.tv_price).equals("100.00") && !loading.isShowing());
        // A failed exchange must close the loading dialog and leave the screen open.
        server.httpErrors.put("rechargeCard/rechargeCardExchange", 500);
        click(exchange, R.id.tv_confirm);
        waitFor(() -> !loading.isShowing());
        assertFalse(exchange.isFinishing());

        // left before the lookup answers: the answer must not load the image into the destroyed screen
        Semaphore answer = new Semaphore(0);
        // The lookup answer blocks on the semaphore for up to five seconds, so the screen is built
        // and destroyed while its request is still pending; after the release, the sleep and the
        // looper idle deliver the answer, and any crash it causes fails the test.
        server.route("rechargeCard/getRechargeCardInfo", req -> {
            answer.tryAcquire(5, TimeUnit.SECONDS);
            return StubServer.ok(StubServer.map("parValue", "100.00", "rechargeCardImageUrl", ""));
        });
        // buildActivity is used instead of launch so the controller can run pause, stop and
        // destroy in order.
        Robolectric.buildActivity(ExchangeMainActivity.class, card).setup().pause().stop().destroy();
        answer.release();
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
