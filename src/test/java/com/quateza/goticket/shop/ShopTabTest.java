/*
 * Covers the shop tab, the goods detail screen and the goods reviews against the stub server's
 * catalogue. The tests drive lists, tabs, search, banners, ad dialogs and the service dialog. They
 * check each through the intents that get started, toasts, the clipboard and adapter counts.
 * Pull-to-refresh and load-more are triggered through SmartRefreshLayout, and failures are
 * injected per endpoint through server.httpErrors or by replacing a route. Each test has to see
 * either a loaded screen or a stopped indicator.
 */
package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.GoodEvaluateActivity;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.WebActivity;
import com.quateza.goticket.fragment.BFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/** Shop tab, goods detail and reviews. */
public class ShopTabTest extends ShopTestBase {

    /**
     * Reads the name of the laid-out goods row i; the row must be on screen, or row returns null.
     */
    private static String name(View root, int i) {
        return ((TextView) row(root, R.id.recyclerview_good, i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void shopTabShowsHotSaleBannersCategoriesAndGoodsAndOpensThem() {
        signIn("13800000001").cardId = "110101199001011234";
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_b);
        View shop = tab(main, BFragment.class);
        // The wait covers both the eight hot-sale goods and the category strip, because these
        // arrive from separate requests.
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 8 && find(shop, "影院零食") != null);
        // The hot-sale round ends in two hours; the countdown shows what is left.
        assertEquals("01:59", ((TextView) shop.findViewById(R.id.tv_time1)).getText() + ":" + ((TextView) shop.findViewById(R.id.tv_time2)).getText());
        assertEquals(5, rows(shop, R.id.recyclerview_one));
        assertEquals("焦糖爆米花", name(shop, 0));

        // Switching to the new-goods tab reloads the list; the wait matches on its first name
        // because the row count alone could still show the old list.
        clickText(shop, "新品");
        waitFor(() -> rows(shop, R.id.recyclerview_good) > 0 && name(shop, 0).equals("电影主题帆布包"));
        clickText(shop, "周边手办");
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 4);
        EditText search = shop.findViewById(R.id.edt_search);
        search.setText("钥匙扣");
        // The search runs from the keyboard's search action rather than from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 1);
        ((SmartRefreshLayout) shop.findViewById(R.id.refreshLayouts)).autoLoadMore();
        // Loading more on a one-result search must not repeat or append rows.
        settle();
        assertEquals(1, rows(shop, R.id.recyclerview_good));
        clickText(shop, "复古胶片钥匙扣");
        Intent goods = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("id"));

        // The banner's first clickable image opens goods 3.
        first(shop.findViewById(R.id.banner1), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        assertEquals("3", next(main).getStringExtra("id"));
        // The ad dialog is found among all shown dialogs by its ad image view, so other dialogs
        // shown at the same time do not matter.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.iv_ad) != null) {
                d.findViewById(R.id.iv_ad).performClick();
            }
        }
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/shop/summer.html", web.getStringExtra("url"));

        // The service entry opens a dialog whose copy button puts the service account on the
        // clipboard and then starts another app.
        shop.findViewById(R.id.tv_service).performClick();
        idle();
        dialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("goticket_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", next(main).getComponent().getPackageName());
    }

    @Test
    public void goodsDetailSpecSetsPriceAndStockAndReviewsOpenByKind() {
        signIn("13800000001");
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> text(detail, R.id.tv_good_name).equals("焦糖爆米花"));
        assertEquals("19.90", text(detail, R.id.tv_price));
        // "(3)" is the review count of goods 1, matching the three reviews listed further on.
        assertEquals("(3)", text(detail, R.id.tv_count));
        // The description is rendered from HTML through loadDataWithBaseURL, so the Robolectric
        // shadow's last loaded data is searched for the text.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_View)).getLastLoadDataWithBaseURL().data.contains("现爆现做"));

        click(detail, R.id.layout_buy);
        View sheet = dialog();
        clickText(sheet, "焦糖");
        clickText(sheet, "大桶");
        // The caramel and large-bucket variant carries its own price of 25.90, replacing the base
        // 19.90.
        assertEquals("25.90", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        // Only two large caramel buckets are left.
        for (int i = 0; i < 3; i++) {
            sheet.findViewById(R.id.iv_add).performClick();
        }
        // The count starts at 1, and the third tap would exceed the stock of 2, so it stays at 2
        // and shows the stock-limit toast.
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("最大库存了！", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.layout_evaluate);
        Intent intent = next(detail);
        assertEquals("1", intent.getStringExtra("productId"));
        GoodEvaluateActivity reviews = launch(GoodEvaluateActivity.class, intent);
        View root = reviews.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 3);
        // Two good reviews out of three is 66.7%, displayed rounded as 67%.
        assertEquals("67%", text(reviews, R.id.tv_good));
        // Title row 3 is the bad-review tab, with one review; tapping it filters the list to that
        // review.
        assertEquals("(1)", ((TextView) row(root, R.id.recyclerview_title, 3).findViewById(R.id.tv_num)).getText().toString());
        clickText(root, "差评");
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        assertEquals("送到时有点受潮", ((TextView) row(root, R.id.recyclerview, 0).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void goodsDetailWithoutABodyClosesTheDialogAndAnOptionWithoutVariantIsNotBought() {
        signIn("13800000001");
        // The detail request fails with HTTP 500; the loading dialog must still close.
        server.httpErrors.put("product/detail", 500);
        launch(GoodsDetailActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> !loading());
        server.httpErrors.remove("product/detail");
        // Sprite is offered as an option but has no variant of its own.
        server.route("product/detail", req -> StubServer.ok(StubServer.map(
                "storeInfo", StubServer.map("id", "2", "storeName", "双人观影套餐", "price", "39.90", "stock", 100, "sliderImage", Collections.emptyList()),
                "merInfo", StubServer.map("merId", "1"),
                "productAttr", Collections.singletonList(StubServer.map("attrName", "饮品", "attrValues",
                        Arrays.asList(StubServer.map("attr", "可乐", "check", false), StubServer.map("attr", "雪碧", "check", false)))),
                "productValue", Collections.singletonList(StubServer.map("suk", "可乐", "price", "39.90", "stock", 100, "unique", "p2v0")))));
        // The replaced route serves a goods whose only variant is cola, so choosing the second
        // option leaves no matching variant.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(detail, R.id.tv_good_name).equals("双人观影套餐"));
        click(detail, R.id.layout_buy);
        View sheet = dialog();
        clickText(sheet, "可乐");
        clickText(sheet, "雪碧");
        sheet.findViewById(R.id.tv_confirm).performClick();
        // With no variant matched, confirming starts nothing and only shows the choose-a-spec
        // toast.
        assertNull(next(detail));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsMarkTheEndAndFailedOrOfflineReloadsStopTheirIndicator() {
        signIn("13800000001");
        GoodEvaluateActivity reviews = launch(GoodEvaluateActivity.class, new Intent().putExtra("productId", "1"));
        View root = reviews.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 3);
        SmartRefreshLayout layout = reviews.findViewById(R.id.refreshLayouts);
        layout.autoLoadMore();
        waitFor(() -> reviews.findViewById(R.id.footer).getVisibility() == View.GONE);
        assertFalse(layout.autoLoadMore());

        // The flag is read right after autoRefresh, with no wait, so the adapter must be notified
        // synchronously when the refresh starts.
        boolean[] changed = watch(root, R.id.recyclerview);
        server.httpErrors.put("product/evaluate/summary", 500);
        layout.autoRefresh();
        assertTrue(changed[0]);
        waitFor(() -> reviews.findViewById(R.id.header).getVisibility() == View.GONE);

        offline();
        // Offline, the refresh indicator must already be hidden without waiting, so the test
        // asserts immediately.
        layout.autoRefresh();
        assertEquals(View.GONE, reviews.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void goodsRefreshWithoutCategoriesShowsTheRecommendedOnesAndTheirEndStopsLoadMore() {
        signIn("13800000001").cardId = "110101199001011234";
        // With the category request failing, the pull-to-refresh falls back to the recommended
        // goods; these are the same eight as on the normal tab.
        server.httpErrors.put("category", 500);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_b);
        View shop = tab(main, BFragment.class);
        settle();
        SmartRefreshLayout pull = shop.findViewById(R.id.refreshLayouts);
        pull.autoRefresh();
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 8 && shop.findViewById(R.id.header).getVisibility() == View.GONE);
        assertEquals("焦糖爆米花", name(shop, 0));
        // page 2 is empty: the end is marked and no further page is asked for
        pull.autoLoadMore();
        waitFor(() -> shop.findViewById(R.id.footer).getVisibility() == View.GONE);
        // The first load-more returns an empty page 2, so load-more is disabled and the count
        // stays at eight.
        assertFalse(pull.autoLoadMore());
        assertEquals(8, rows(shop, R.id.recyclerview_good));
    }
}
