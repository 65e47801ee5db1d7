/*
 * Exercises the three withdrawal screens, bank-card management and Alipay binding against
 * StubServer, reusing BalanceTest's dialog, row and opens helpers. Each withdrawal screen is
 * launched with a type extra and loads the amount available from the server. It quotes the net
 * amount as money is typed and sends the application on confirm; the tests then check what the
 * server holds. Results passed between screens are replayed with receiveResult, and routes that
 * block on a Semaphore make answers arrive late.
 */
package com.quateza.goticket.wallet;

import static com.quateza.goticket.wallet.BalanceTest.dialog;
import static com.quateza.goticket.wallet.BalanceTest.opens;
import static com.quateza.goticket.wallet.BalanceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.AddBankActivity;
import com.quateza.goticket.activity.AliPayBindActivity;
import com.quateza.goticket.activity.BankActivity;
import com.quateza.goticket.activity.WithdrawSuccessActivity;
import com.quateza.goticket.activity.WithdrawalCoinActivity;
import com.quateza.goticket.activity.WithdrawalRecommendActivity;
import com.quateza.goticket.activity.WithdrawalViewingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Withdrawals (quote, bank card or Alipay, limits) and bank cards. */
public class WithdrawTest extends ServerTest {

    /**
     * Binds an Alipay account and name in the user's data, so the screens treat Alipay as already
     * set up.
     */
    static StubServer.User withAlipay(StubServer.User u) {
        u.data.put("aliPay", "a@b.cn");
        u.data.put("aliPayName", "张三");
        return u;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void balanceGoesToAPickedBankCardBelowFifty() {
        // A verified user with a balance of 100 and one bank card ending 1234; the balance screen
        // opens with iv_image1 selected.
        StubServer.User u = withAlipay(signIn("13800001511"));
        u.cardId = "110101199001011234";
        u.nowMoney = 100;
        u.data.put("banks", new ArrayList<>(Collections.singletonList(
                StubServer.map("id", "1", "bankName", "招商银行", "bankcard", "6225880000001234"))));
        WithdrawalCoinActivity w = launch(WithdrawalCoinActivity.class, new Intent().putExtra("type", 2));
        waitFor(() -> text(w, R.id.tv_asset).equals("100.0"));
        assertTrue(w.findViewById(R.id.iv_image1).isSelected());
        // Picking a card goes through BankActivity, started for a result; the result is passed
        // back by hand with receiveResult because the two activities are not linked.
        click(w, R.id.tv_bank);
        Intent pick = next(w);
        BankActivity bank = launch(BankActivity.class, pick);
        RecyclerView list = bank.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        assertTrue(bank.isFinishing());
        shadowOf(w).receiveResult(pick, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals("招商银行", text(w, R.id.tv_bank));

        set(w, R.id.edt_money, "20");
        // The quote for 20 deducts 0.20, so 19.80 arrives; the full 20 leaves the balance, from
        // 100 to 80, and the record reads -20 with the bank name and last four digits.
        waitFor(() -> text(w, R.id.tv_realMoney).equals("¥19.80"));
        assertEquals("¥0.20", text(w, R.id.tv_point));
        click(w, R.id.tv_confirm);
        waitFor(w::isFinishing);
        opens(w, WithdrawSuccessActivity.class);
        assertEquals(80.0, u.nowMoney, 0);
        assertEquals("提现到招商银行(1234)", u.records.get(0).get("title"));
        assertEquals(-20.0, u.records.get(0).get("amount"));
    }

    @Test
    public void inviteQuotaGoesToAlipayBoundFromTheDialog() {
        StubServer.User u = signIn("13800001512");
        u.data.put("invite", 60.0);
        // An invite quota of 60 with no Alipay bound, so a dialog appears whose confirm starts the
        // binding; passing back RESULT_OK makes the screen reload and show the bound account.
        WithdrawalRecommendActivity w = launch(WithdrawalRecommendActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> text(w, R.id.tv_asset).equals("60.0"));
        dialog(R.id.tv_confirm).performClick();
        Intent bind = next(w);
        AliPayBindActivity alipay = launch(AliPayBindActivity.class, bind);
        set(alipay, R.id.edt_account, "a@b.cn");
        set(alipay, R.id.edt_name, "张三");
        click(alipay, R.id.tv_confirm);
        waitFor(alipay::isFinishing);
        shadowOf(w).receiveResult(bind, Activity.RESULT_OK, null);
        waitFor(() -> text(w, R.id.tv_no).equals("a@b.cn"));
        assertEquals("张三", text(w, R.id.tv_name));

        // With Alipay chosen, 15 is quoted as 14.25, a 0.75 deduction, and the full 15 leaves the
        // quota, from 60 to 45.
        click(w, R.id.iv_image2);
        set(w, R.id.edt_money, "15");
        waitFor(() -> text(w, R.id.tv_realMoney).equals("¥14.25"));
        click(w, R.id.tv_confirm);
        waitFor(w::isFinishing);
        opens(w, WithdrawSuccessActivity.class);
        assertEquals(45.0, (Double) u.data.get("invite"), 0);
        assertEquals("提现到支付宝(a@b.cn)", u.records.get(0).get("title"));
    }

    @Test
    public void limitsAreEnforcedWithTheirMessages() {
        // Brokerage is 30; with no method chosen, confirm asks for a bank card, so iv_image2 is
        // selected before the limits are tried.
        StubServer.User u = withAlipay(signIn("13800001513"));
        u.brokerage = 30;
        WithdrawalViewingActivity w = launch(WithdrawalViewingActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> text(w, R.id.tv_asset).equals("30.0"));
        click(w, R.id.tv_confirm);
        assertEquals("选择银行卡", toast());
        click(w, R.id.iv_image2);

        set(w, R.id.edt_money, "5");
        click(w, R.id.tv_confirm);
        assertEquals("最小提现金额为10", toast());
        set(w, R.id.edt_money, "40");
        waitFor(() -> "可提现金额不足".equals(toast()));
        assertEquals("¥0.00", text(w, R.id.tv_money));

        set(w, R.id.edt_money, "25");
        waitFor(() -> text(w, R.id.tv_money).equals("¥25.00"));
        // The quote for 25 succeeded against 30, and then the server drops brokerage to 20; the
        // application is refused and nothing is deducted, so the amount at apply time decides, not
        // the earlier quote.
        u.brokerage = 20;
        ShadowToast.reset();
        click(w, R.id.tv_confirm);
        waitFor(() -> "可提现金额不足".equals(toast()));
        assertEquals(20.0, u.brokerage, 0);
    }

    @Test
    public void bankCardsAreAddedWithChecksListedAndDeleted() {
        StubServer.User u = signIn("13800001514");
        BankActivity bank = launch(BankActivity.class, null);
        click(bank, R.id.layout_add);
        Intent add = next(bank);
        AddBankActivity a = launch(AddBankActivity.class, add);
        // An empty form fails on the name first; once name, phone and ID are filled, the card
        // number is still missing.
        click(a, R.id.tv_confirm);
        assertEquals("请输入持卡人姓名", toast());
        set(a, R.id.edt_name, "张三");
        set(a, R.id.edt_phone, "13900000000");
        set(a, R.id.edt_card_id, "110101199001011234");
        click(a, R.id.tv_confirm);
        assertEquals("请输入银行卡号", toast());
        set(a, R.id.edt_card, "6288123456789012");
        click(a, R.id.tv_confirm);
        // This number is refused by the server's card check, so the toast is awaited; the next
        // number is accepted and listed with its bank name and masked last four digits.
        waitFor(() -> "请输入正确的银行卡号".equals(toast()));
        assertFalse(a.isFinishing());
        set(a, R.id.edt_card, "6222020000005678");
        click(a, R.id.tv_confirm);
        waitFor(a::isFinishing);
        shadowOf(bank).receiveResult(add, shadowOf(a).getResultCode(), null);
        RecyclerView list = bank.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("中国工商银行", row(list, 0, R.id.tv_bank_name));
        assertEquals("**** **** **** 5678", row(list, 0, R.id.tv_bank_card));

        // Deleting empties both the list and the server's banks list.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(((java.util.List<?>) u.data.get("banks")).isEmpty());
    }

    @Test
    public void aFailedQuoteIsNotSentAndASecondTapWaitsForTheAnswer() {
        StubServer.User u = withAlipay(signIn("13800001515"));
        u.cardId = "110101199001011234";
        u.nowMoney = 100;
        WithdrawalCoinActivity w = launch(WithdrawalCoinActivity.class, new Intent().putExtra("type", 2));
        waitFor(() -> text(w, R.id.tv_asset).equals("100.0"));
        click(w, R.id.iv_image2);
        set(w, R.id.edt_money, "20");
        waitFor(() -> text(w, R.id.tv_money).equals("¥20.00"));
        // A failed quote resets the amount to ¥0.00; confirming then gets the minimum message, no
        // application is sent, and the balance stays 100.
        server.httpErrors.put("withdraw/calculation", 500);
        set(w, R.id.edt_money, "50");
        waitFor(() -> text(w, R.id.tv_money).equals("¥0.00"));
        click(w, R.id.tv_confirm);
        waitFor(() -> "最小提现金额为10元".equals(toast()));
        assertEquals(100.0, u.nowMoney, 0);

        server.httpErrors.clear();
        set(w, R.id.edt_money, "20");
        waitFor(() -> text(w, R.id.tv_money).equals("¥20.00"));
        int[] applies = {0};
        Semaphore answer = new Semaphore(0);
        // The route counts applications and holds the first answer until the release, so the
        // second tap lands while it is pending and must send nothing, keeping applies at 1; after
        // the failure toast a new tap sends again.
        server.route("withdraw/apply", req -> {
            applies[0]++;
            answer.tryAcquire(5, TimeUnit.SECONDS);
            return StubServer.fail("稍后再试");
        });
        click(w, R.id.tv_confirm);
        click(w, R.id.tv_confirm); // while the server holds the first answer
        answer.release(10);
        waitFor(() -> "稍后再试".equals(toast()));
        assertEquals(1, applies[0]);
        click(w, R.id.tv_confirm);
        waitFor(() -> applies[0] == 2);
    }

    @Test
    public void aTapBeforeTheQuoteSendsNoOldFigures() {
        StubServer.User u = withAlipay(signIn("13800001516"));
        u.data.put("invite", 300.0);
        WithdrawalRecommendActivity w = launch(WithdrawalRecommendActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> text(w, R.id.tv_asset).equals("300.0"));
        click(w, R.id.iv_image2);
        set(w, R.id.edt_money, "15");
        waitFor(() -> text(w, R.id.tv_realMoney).equals("¥14.25"));
        set(w, R.id.edt_money, "150");
        // Typing 150 starts a new quote; this tap must not reuse the figures quoted for 15, so it
        // is refused and the invite stays 300 until the 142.50 quote arrives, after which a tap
        // goes through and leaves 150.
        w.findViewById(R.id.tv_confirm).performClick(); // before the quote for 150 is in
        waitFor(() -> "最小提现金额为10元".equals(toast()));
        assertEquals(300.0, (Double) u.data.get("invite"), 0);
        waitFor(() -> text(w, R.id.tv_realMoney).equals("¥142.50"));
        click(w, R.id.tv_confirm);
        waitFor(w::isFinishing);
        assertEquals(150.0, (Double) u.data.get("invite"), 0);
    }

    @Test
    public void anInfoAnswerAfterLeavingOpensNoDialog() throws Exception {
        signIn("13800001517");
        Semaphore answer = new Semaphore(0);
        // Every screen asks withdraw/info on launch, and the answer is held until after that
        // screen has finished; the release, sleep and looper idle then deliver it, and none of the
        // three screens may show a dialog.
        server.route("withdraw/info", req -> {
            answer.tryAcquire(5, TimeUnit.SECONDS);
            return StubServer.ok(StubServer.map("aliPayWithdrawal", true, "aliPay", ""));
        });
        Class<?>[] screens = {WithdrawalRecommendActivity.class, WithdrawalViewingActivity.class, WithdrawalCoinActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = launch((Class<Activity>) screen, null);
            a.finish();
            answer.release();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
