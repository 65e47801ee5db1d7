package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** S1 shop tab, S2 goods detail and reviews. */
public class ShopTabTest extends ShopTestBase {

    private static String name(View root, int i) {
        return ((TextView) row(root, R.id.recyclerview_good, i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void shopTabShowsHotSaleBannersCategoriesAndGoodsAndOpensThem() {
        signIn("13800000001").cardId = "110101199001011234";
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_b);
        View shop = tab(main, BFragment.class);
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 8 && find(shop, "影院零食") != null);
        // The hot-sale round ends in two hours; the countdown shows what is left.
        assertEquals("01:59", ((TextView) shop.findViewById(R.id.tv_time1)).getText() + ":" + ((TextView) shop.findViewById(R.id.tv_time2)).getText());
        assertEquals(5, rows(shop, R.id.recyclerview_one));
        assertEquals("焦糖爆米花", name(shop, 0));

        clickText(shop, "新品");
        waitFor(() -> name(shop, 0).equals("电影主题帆布包"));
        clickText(shop, "周边手办");
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 4);
        EditText search = shop.findViewById(R.id.edt_search);
        search.setText("钥匙扣");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(shop, R.id.recyclerview_good) == 1);
        ((SmartRefreshLayout) shop.findViewById(R.id.refreshLayouts)).autoLoadMore();
        settle();
        assertEquals(1, rows(shop, R.id.recyclerview_good));
        clickText(shop, "复古胶片钥匙扣");
        Intent goods = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("id"));

        first(shop.findViewById(R.id.banner1), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        assertEquals("3", next(main).getStringExtra("id"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.iv_ad) != null) {
                d.findViewById(R.id.iv_ad).performClick();
            }
        }
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/shop/summer.html", web.getStringExtra("url"));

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
        assertEquals("(3)", text(detail, R.id.tv_count));
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_View)).getLastLoadDataWithBaseURL().data.contains("现爆现做"));

        click(detail, R.id.layout_buy);
        View sheet = dialog();
        clickText(sheet, "焦糖");
        clickText(sheet, "大桶");
        assertEquals("25.90", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        // Only two large caramel buckets are left.
        for (int i = 0; i < 3; i++) {
            sheet.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("最大库存了！", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.layout_evaluate);
        Intent intent = next(detail);
        assertEquals("1", intent.getStringExtra("productId"));
        GoodEvaluateActivity reviews = launch(GoodEvaluateActivity.class, intent);
        View root = reviews.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 3);
        assertEquals("67%", text(reviews, R.id.tv_good));
        assertEquals("(1)", ((TextView) row(root, R.id.recyclerview_title, 3).findViewById(R.id.tv_num)).getText().toString());
        clickText(root, "差评");
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        assertEquals("送到时有点受潮", ((TextView) row(root, R.id.recyclerview, 0).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void goodsRefreshWithoutCategoriesShowsTheRecommendedOnesAndTheirEndStopsLoadMore() {
        signIn("13800000001").cardId = "110101199001011234";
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
        assertFalse(pull.autoLoadMore());
        assertEquals(8, rows(shop, R.id.recyclerview_good));
    }
}
