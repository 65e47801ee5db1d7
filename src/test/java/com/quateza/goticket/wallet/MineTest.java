/*
 * Covers MainActivity's mine and member tabs, together with the level, team, introduction and
 * service-package screens, by seeding StubServer users and reading each screen after its polled
 * answers. order and orders seed ticket orders as maps in the user's charterOrders list, and tab
 * marks the user verified and switches MainActivity by clicking a bottom button. The tab fragments
 * share view ids, so in searches only the visible fragment, and tabText, badge and the tests all
 * read through it. item binds a fresh view holder, so rows the RecyclerView has not attached can
 * still be read.
 */
package com.quateza.goticket.wallet;

import static com.quateza.goticket.wallet.BalanceTest.dialog;
import static com.quateza.goticket.wallet.BalanceTest.opens;
import static com.quateza.goticket.wallet.BalanceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.BankActivity;
import com.quateza.goticket.activity.IntroductionActivity;
import com.quateza.goticket.activity.KeepGradeActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MeAddressActivity;
import com.quateza.goticket.activity.MeTeamActivity;
import com.quateza.goticket.activity.MovieOrderActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.activity.PrivateSpaceOrderActivity;
import com.quateza.goticket.activity.ServiceEntranceActivity;
import com.quateza.goticket.activity.ServiceListActivity;
import com.quateza.goticket.activity.SettingActivity;
import com.quateza.goticket.activity.ShopOrderActivity;
import com.quateza.goticket.activity.TicketOrderActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.view.MyProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Mine tab, member tab, level, team, introduction and service package. */
public class MineTest extends ServerTest {

    /** A ticket order as the order areas keep it. */
    static Map<String, Object> order(int status, int paid, int num) {
        // The order number is T followed by status and num, so two orders with the same status and
        // count share a number; addTime is the current time as yyyy-MM-dd HH:mm:ss, so every
        // seeded order falls on the day the test runs.
        return StubServer.map("ordersn", "T" + status + num, "status", status, "paid", paid, "num", num,
                "movieprice", "100.00", "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /**
     * Replaces charterOrders with a new mutable list of the given maps, in the order given, and
     * returns the same user so calls can be chained.
     */
    static StubServer.User orders(StubServer.User u, Map<?, ?>... list) {
        List<Object> all = new ArrayList<>();
        for (Map<?, ?> o : list) {
            all.add(o);
        }
        u.data.put("charterOrders", all);
        return u;
    }

    /**
     * cardId is set before launch so the tabs load as for a verified user; tab is the id of the
     * bottom button to click, not a fragment index.
     */
    MainActivity tab(StubServer.User u, int tab) {
        u.cardId = "110101199001011234";
        MainActivity main = launch(MainActivity.class, null);
        click(main, tab);
        return main;
    }

    /** A view of the shown tab (the fragments share ids). */
    static <T extends View> T in(MainActivity main, int id) {
        // Skips hidden fragments and fragments with no view, and returns the first match in a
        // shown one; null means no shown fragment has the id yet, which conditions such as the
        // recyclerview_five wait rely on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    static String tabText(MainActivity main, int id) {
        return ((TextView) in(main, id)).getText().toString();
    }

    /** The text of a view in row i, bound the way the list binds it. */
    @SuppressWarnings("unchecked")
    static String item(RecyclerView list, int i, int id) {
        // Calling createViewHolder and bindViewHolder directly runs the adapter without the row
        // being on screen; the view type is taken from position i, so lists with several row types
        // get the right layout.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static String badge(MainActivity main, int target) {
        // Treats the second child of the target's parent as its badge; a hidden badge reads as the
        // empty string, so a state with no orders gives "" rather than 0.
        ViewGroup box = (ViewGroup) in(main, target).getParent();
        View badge = box.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    @Test
    public void mineTabShowsProfileAssetsBadgesAndOpensMenusAndShortcuts() {
        // Two orders have status 1 and one has status 3, so the badges count orders rather than
        // tickets: tv_movie1 shows 2, tv_movie3 shows 1, and tv_movie2, which has no orders, stays
        // hidden.
        StubServer.User u = orders(signIn("13800001521"), order(1, 1, 2), order(1, 1, 1), order(3, 1, 1));
        u.nickname = "小明";
        u.nowMoney = 12.5;
        u.integral = 7;
        u.data.put("stock", 2.0);
        MainActivity main = tab(u, R.id.layout_d);
        waitFor(() -> tabText(main, R.id.tv_price).equals("12.5") && tabText(main, R.id.tv_name).equals("小明"));
        // Points and stock are shown with two decimals while the balance keeps one: 7 becomes
        // 7.00, and 12.5 stays 12.5.
        assertEquals("7.00", tabText(main, R.id.tv_point));
        assertEquals("2.00", tabText(main, R.id.tv_stock));
        waitFor(() -> badge(main, R.id.tv_movie1).equals("2"));
        assertEquals("1", badge(main, R.id.tv_movie3));
        assertEquals("", badge(main, R.id.tv_movie2));

        RecyclerView menus = in(main, R.id.recyclerview_menus);
        // Ten menu rows; row 0 is left for the end of the test, so screens[i] belongs to row i +
        // 1.
        waitFor(() -> menus.getChildCount() == 10);
        Class<?>[] screens = {MeTeamActivity.class, MeAddressActivity.class, BankActivity.class, NoticeListActivity.class,
                MovieOrderActivity.class, PrivateSpaceOrderActivity.class, IntroductionActivity.class,
                ServiceEntranceActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menus.getChildAt(i + 1).findViewById(R.id.root).performClick();
            opens(main, screens[i]);
        }
        click(main, R.id.ll_deliver);
        Intent shop = next(main);
        assertEquals(ShopOrderActivity.class.getName(), shop.getComponent().getClassName());
        // The shortcuts open the order lists at a given tab, passed as the KEY_POSITION extra; -1
        // is only the default returned when the extra is missing.
        assertEquals(ShopOrderActivity.TYPE_TO_DELIVER, shop.getIntExtra(ShopOrderActivity.KEY_POSITION, -1));
        click(main, R.id.ll_settlement);
        assertEquals(TicketOrderActivity.TYPE_SETTLEMENT, next(main).getIntExtra(TicketOrderActivity.KEY_POSITION, -1));
        click(main, R.id.layout_ios1);
        opens(main, KeepGradeActivity.class);

        // The 4077 entry follows generalAgent, reloaded when the tab shows again; 135 switches to the member tab.
        u.data.put("generalAgent", 1);
        menus.getChildAt(0).findViewById(R.id.root).performClick();
        waitFor(() -> in(main, R.id.recyclerview_five) != null);
        // Showing the mine tab again reloads the user, which picks up the generalAgent seeded
        // above.
        click(main, R.id.layout_d);
        // The click is retried inside waitFor because the menu changes only after the reload
        // answers; every try consumes its own intent, so tries that still open another screen are
        // simply discarded.
        waitFor(() -> {
            menus.getChildAt(8).findViewById(R.id.root).performClick();
            Intent next = next(main);
            return next.getComponent().getClassName().equals(ServiceListActivity.class.getName());
        });
    }

    @Test
    public void qrCodeShareSheetAndServiceDialog() throws Exception {
        StubServer.User u = signIn("13800001522");
        MainActivity main = tab(u, R.id.layout_d);
        // A balance of 0.0 shows that the user answer has arrived before the code dialog is
        // opened.
        waitFor(() -> tabText(main, R.id.tv_price).equals("0.0"));
        click(main, R.id.layout_code);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("13800001522", ((TextView) qr.findViewById(R.id.tv_code)).getText().toString());
        // The QR bitmap is read back pixel by pixel and decoded with ZXing, so its content is
        // checked rather than its image.
        Bitmap bm = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)));
        assertEquals("https://app.example.com/goticket/download", new QRCodeReader().decode(image).getText());

        click(main, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // Picking a share target must close the sheet.
        share.findViewById(R.id.layout_a).performClick();
        assertFalse(share.isShowing());

        click(main, R.id.iv_message);
        // Copying puts the service account on the clipboard and also starts another app, which is
        // checked here only by its package name.
        dialog(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("goticket_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", next(main).getComponent().getPackageName());
    }

    @Test
    public void releasableLockMoneyMovesToTheBalance() {
        StubServer.User u = signIn("13800001523");
        // Of 300 locked, 100 can be released: the transfer moves 100 into nowMoney, from 0 to
        // 100.0, leaves 300 - 100 = 200 locked, and then hides the transfer entry.
        u.data.put("lockMoney", 300.0);
        u.data.put("canReleaseLockMoney", 100.0);
        MainActivity main = tab(u, R.id.layout_d);
        waitFor(() -> in(main, R.id.layout_out).getVisibility() == View.VISIBLE);
        assertEquals("100.00", tabText(main, R.id.tv_canReleaseLockMoney));
        click(main, R.id.layout_out);
        // The transfer answers asynchronously, so the test polls until a dialog containing tv_out
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_out) != null);
        assertEquals("已转出100.00元到余额", ((TextView) dialog(R.id.tv_out)).getText().toString());
        dialog(R.id.tv_confirm).performClick();
        waitFor(() -> tabText(main, R.id.tv_price).equals("100.0"));
        assertEquals(200.0, (Double) u.data.get("lockMoney"), 0);
        assertTrue(in(main, R.id.layout_out).getVisibility() != View.VISIBLE);
    }

    @Test
    public void memberTabShowsLevelAndCardsAndBuysThroughBilling() {
        // Only the status-1 order of 12 tickets counts toward the level; the status-0 order of 5
        // does not, which is why the bar reads 12 of a 30 maximum.
        StubServer.User u = orders(signIn("13800001524"), order(1, 1, 12), order(0, 0, 5));
        MainActivity main = tab(u, R.id.layout_c);
        waitFor(() -> tabText(main, R.id.tv_level).equals("Lv1会员"));
        assertEquals("Lv2会员", tabText(main, R.id.tv_nextlevel));
        assertEquals("今日12/4", tabText(main, R.id.tv_total));
        MyProgressBar bar = in(main, R.id.pb_level);
        assertEquals(30, bar.getMax());
        assertEquals(12, bar.getProgress());
        // the filled part must show on the header's red
        Drawable fill = ((ClipDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress)).getDrawable();
        assertNotEquals(((ColorDrawable) ((View) bar.getParent()).getBackground()).getColor(),
                ((GradientDrawable) fill).getColor().getDefaultColor());
        RecyclerView cards = in(main, R.id.recyclerview_five);
        // Three card rows are expected, and row 2 carries the card name checked next.
        waitFor(() -> cards.getChildCount() == 3);
        assertEquals("终身卡", row(cards, 2, R.id.tv_num));
        assertEquals("看电影再减5元/张", tabText(main, R.id.tv_price));

        // Buying the first card with no queued PayTask result leaves one order and the cancel
        // toast, as in the recharge flow.
        cards.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        dialog(R.id.tv_pay2).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((List<?>) u.data.get("payOrders")).size());

        // Seeding discountCard and switching tabs away and back reloads the member tab; it then
        // shows the card's validity and refuses a second purchase with a toast.
        u.data.put("discountCard", StubServer.map("dayStr", "终身", "endTime", ""));
        click(main, R.id.layout_a);
        click(main, R.id.layout_c);
        waitFor(() -> tabText(main, R.id.tv_five).equals("五折卡有效期至 :终身卡"));
        cards.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        assertEquals("你已开通终身卡,无需继续开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelTasksAndTheTeamFromInviteCodes() {
        // me invites a and b directly and a invites c, so the team shows 3 fans, 2 direct and 1
        // indirect; c's single status-2 order of 3 tickets is the one shown on the indirect tab.
        StubServer.User me = signIn("13800001531");
        me.data.put("aliPay", "a@b.cn");
        StubServer.User a = server.newUser("13800001532", "123456");
        a.spreadUid = me.uid;
        a.realName = "李四";
        StubServer.User b = server.newUser("13800001533", "123456");
        b.spreadUid = me.uid;
        StubServer.User c = server.newUser("13800001534", "123456");
        c.spreadUid = a.uid;
        orders(c, order(2, 1, 3));

        KeepGradeActivity grade = launch(KeepGradeActivity.class, null);
        RecyclerView tasks = grade.findViewById(R.id.recyclerview);
        waitFor(() -> tasks.getAdapter().getItemCount() == 4);
        assertEquals("普通会员", text(grade, R.id.tv_level));
        assertEquals("5", text(grade, R.id.tv_active));
        // item is used because task rows need not be attached; the first task is still in progress
        // while the fourth is complete.
        assertEquals("2", item(tasks, 0, R.id.tv_qtyd));
        assertEquals("进行中", item(tasks, 0, R.id.tv_type));
        assertEquals("已完成", item(tasks, 3, R.id.tv_type));
        click(grade, R.id.tv_desc1);
        // The description dialog is only checked to contain the level rule text, not to match it
        // exactly.
        assertTrue(((TextView) dialog(R.id.tv_content)).getText().toString().contains("Lv1 10张"));

        MeTeamActivity team = launch(MeTeamActivity.class, null);
        RecyclerView list = team.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("3", text(team, R.id.tv_fans));
        assertEquals("2人", text(team, R.id.tv_num1));
        assertEquals("1人", text(team, R.id.tv_num2));
        assertEquals("李四", row(list, 0, R.id.tv_name));
        ((RecyclerView) team.findViewById(R.id.recyclerview_title)).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, 0, R.id.tv_name).equals("13800001534"));
        // The price line shows 100.00, the movieprice that order gives every seeded order,
        // whatever its ticket count.
        assertEquals("订单金额: 100.00", row(list, 0, R.id.tv_price));
    }

    @Test
    public void introductionImagesAndServicePackagesGoToBilling() {
        StubServer.User u = signIn("13800001541");
        IntroductionActivity intro = launch(IntroductionActivity.class, null);
        // Three children in ll_img show that the image answer has arrived.
        waitFor(() -> ((LinearLayout) intro.findViewById(R.id.ll_img)).getChildCount() == 3);

        ServiceEntranceActivity entrance = launch(ServiceEntranceActivity.class, null);
        // layout_2 picks a package before confirming, and the bill's subject records which one;
        // generalAgent stays 0 because the payment was cancelled.
        click(entrance, R.id.layout_2);
        click(entrance, R.id.tv_confirm);
        dialog(R.id.tv_pay2).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> bill = (Map<?, ?>) ((List<?>) u.data.get("payOrders")).get(0);
        assertEquals("运营中心", bill.get("subject"));
        assertEquals(0, u.data.getOrDefault("generalAgent", 0));

        // With generalAgent already 2, the buy button is hidden and the team share reads 0%.
        u.data.put("generalAgent", 2);
        ServiceListActivity list = launch(ServiceListActivity.class, null);
        waitFor(() -> list.findViewById(R.id.tv_confirm).getVisibility() == View.GONE);
        assertEquals("我的团队收益 0%", text(list, R.id.tv_revenueProportion));
    }

    @Test
    public void servicePackagesPaidByWeChatKeepTheirOrderNumberAndTheTeamListLoadsCleanly() {
        StubServer.User u = signIn("13800001543");
        ServiceEntranceActivity entrance = launch(ServiceEntranceActivity.class, null);
        click(entrance, R.id.tv_confirm);
        dialog(R.id.tv_pay3).performClick();
        // tv_pay3 takes the other payment path: it stores on the user, through UserManager, the
        // screen to return to and the order number, which must equal the bill's orderNum.
        waitFor(() -> "ServiceEntranceActivity".equals(UserManager.getUser(entrance).getToOrderDetail()));
        List<Map<?, ?>> bills = (List<Map<?, ?>>) u.data.get("payOrders");
        assertEquals(bills.get(0).get("orderNum"), UserManager.getUser(entrance).getOrderNum());

        u.data.put("generalAgent", 1);
        // i runs from 10 to 20, which gives eleven distinct invitees, the count handed to
        // pagesPastFailures for myTeam.
        for (int i = 10; i < 21; i++) {
            server.newUser("138000015" + i, "123456").spreadUid = u.uid;
        }
        ServiceListActivity s = launch(ServiceListActivity.class, null);
        pagesPastFailures(s, "myTeam", 11);
        click(s, R.id.tv_confirm);
        dialog(R.id.tv_pay3).performClick();
        waitFor(() -> "ServiceListActivity".equals(UserManager.getUser(s).getToOrderDetail()));
        // The second bill, at index 1, belongs to this purchase, and its order number replaces the
        // one stored before.
        assertEquals(bills.get(1).get("orderNum"), UserManager.getUser(s).getOrderNum());
    }

    @Test
    public void teamPagesPastAFailedLoadMoreAndScrollsWhileARefreshIsAwaited() {
        StubServer.User me = signIn("13800001535");
        // i runs from 10 to 21, which gives twelve invitees, the count handed to
        // pagesPastFailures.
        for (int i = 10; i < 22; i++) {
            server.newUser("138000016" + i, "123456").spreadUid = me.uid;
        }
        pagesPastFailures(launch(MeTeamActivity.class, null), "myTeam", 12);
    }

    @Test
    public void leavingTheMemberAndMineTabsBeforeTheirUserArrivesDoesNotCrash() {
        signIn("13800001526").cardId = "110101199001011234";
        // setup builds the activity but keeps its controller so it can be destroyed below; the
        // route counts user requests so the test can wait until both tabs have asked.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        AtomicInteger asked = new AtomicInteger();
        server.route("user", req -> {
            asked.incrementAndGet();
            return StubServer.ok(StubServer.map("nickname", "小明", "level", 1, "levelimg", "", "avatar", "", "cardId", "110101199001011234"));
        });
        // switched without idling, so both tabs' requests are still unanswered when the app is left
        main.changFragmentUiView(MainActivity.TYPE_MEMBER);
        // executePendingTransactions attaches each fragment at once without idling the main
        // looper, so both requests go out while their answers stay queued.
        main.getSupportFragmentManager().executePendingTransactions();
        main.changFragmentUiView(MainActivity.TYPE_MINE);
        main.getSupportFragmentManager().executePendingTransactions();
        app.pause().stop().destroy();
        // Waits for both requests and then 300 ms more, so the answers reach the destroyed
        // activity; any crash they cause fails the test.
        waitFor(() -> asked.get() >= 2);
        waitMillis(300);
    }
}
