/*
 * Shows one product's details, fetched by the id from the launching intent, and lets the user pick
 * a specification combination and quantity in a bottom dialog before an order screen opens.
 * initView reads the intent and calls getData. Its Retrofit callback fills the product fields, the
 * attribute list dataAttr, the variant list dataValue and the banner, then starts the banner.
 * show() builds the dialog from those lists: tapping a value marks it, checkProductValueBean
 * matches the chosen values to a variant, and the price and stock limit then follow that variant.
 * The confirm button passes the stored name, picture, price, count, unit and variant unique value
 * on.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.adapter.MyAdapter;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.GoodDetailBean;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.TreeRecursionUtils;
import com.quateza.goticket.view.CornerRadius;
import com.quateza.goticket.view.MyLayoutManager;
import com.quateza.goticket.view.URLImageParser;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BusinessBaseActivity {
    @BindView(R.id.web_View)
    WebView web_View;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_good_name)
    TextView tv_good_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_otPrice)
    TextView tv_otPrice;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_merNum)
    TextView tv_merNum;
    @BindView(R.id.tv_mer)
    TextView tv_mer;
    @BindView(R.id.layout_ios)
    LinearLayout layout_ios;
    @BindView(R.id.tv_point1)
    TextView tv_point1;
    @BindView(R.id.tv_point2)
    TextView tv_point2;
    @BindView(R.id.tv_point3)
    TextView tv_point3;
    @BindView(R.id.tv_point4)
    TextView tv_point4;
    @BindView(R.id.layout_evaluate)
    LinearLayout layout_evaluate;
    /**
     * Product id taken from the intent extra "id" and sent to getGoodDetail; the evaluate screen
     * is given productId from the response instead.
     */
    private String id;
    /**
     * When non-empty, this extra switches which point labels are visible and routes confirm to
     * ShopOrderPointDetailActivity together with merId.
     */
    private String handpick;

    MyAdapter adapter;
    /**
     * 商品规格适配器
     */
    CommonAdapter<GoodDetailBean.DataBean.ProductAttrBean> commonAdapter;
    CommonAdapter<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean> commonAdapterAttr;
    URLImageParser imageGetter;

    /**
     * Attributes from the detail response; show() lists one row per entry, and
     * checkProductValueBean walks them in this order to build the joined value text.
     */
    ArrayList<GoodDetailBean.DataBean.ProductAttrBean> dataAttr = new ArrayList<>();
    ArrayList<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean> dataAttrValue = new ArrayList<>();
    /**
     * Variants from the response; each one is matched by getSuk against the strings built from the
     * chosen values.
     */
    ArrayList<GoodDetailBean.DataBean.ProductValueBean> dataValue = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * checkProductNumber keeps this at least 1 and at most productStock.
     */
    private int goodNum = 1;//商品的数量
    private String goodName;//商品名字
    private String goodPic;//商品的图片
    private String unitName;//商品的单位
    private String productId;//商品的ID
    private String merId;
    /**
     * Price last passed to updatePriceText; confirm sends it as goodPrice, so it follows the
     * latest matched variant.
     */
    private String currentGoodPrice;
    /**
     * Reused buffer for the comma-joined chosen values; it is emptied at the start of each check.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Variant matched by the latest check, or null when an attribute has no value or nothing
     * matched.
     */
    private GoodDetailBean.DataBean.ProductValueBean selectedProductValueBean = null;
    /**
     * Upper bound for goodNum: the whole product's stock from the response until a variant is
     * matched, then that variant's stock.
     */
    private int productStock = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_detail;

    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        handpick = getIntent().getStringExtra("handpick");
        // A non-empty handpick hides points 1 and 3, otherwise points 2 and 4 are hidden, so two
        // of the four labels stay visible either way.
        if (!TextUtils.isEmpty(handpick)) {
            tv_point1.setVisibility(View.GONE);
            tv_point3.setVisibility(View.GONE);
        } else {
            tv_point2.setVisibility(View.GONE);
            tv_point4.setVisibility(View.GONE);
        }
        // User flag read through UserManager; the value 1 hides layout_ios.
        if (UserManager.getUser(this).getIsIos() == 1) {
            layout_ios.setVisibility(View.GONE);
        }
        // The request runs only here, once per activity creation; onResume does not repeat it.
        getData();
    }


    /**
     * Keeps link navigation inside web_View and rescales the page's images each time a page
     * finishes loading.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url in the same view and returning true keeps the link from being handed
            // to another app.
            view.loadUrl(url);
            return true;
        }

        //让网页中的图片宽度适应屏幕
        private void imgReset() {
            // Runs through loadUrl with a javascript: url, so JavaScript must be enabled on
            // web_View, which getData does before loading the description.
            web_View.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "var img = objs[i];  " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                    "}" +
                    "})()");
        }
    }


    @OnClick({R.id.layout_buy, R.id.layout_evaluate})
    public void onViewClicked(View view) {
        // The buy area opens the specification dialog; the evaluate area opens
        // GoodEvaluateActivity with productId, which stays null until getData has succeeded.
        switch (view.getId()) {
            case R.id.layout_buy:
                show();
                break;
            case R.id.layout_evaluate:
                Intent intent = new Intent(GoodsDetailActivity.this, GoodEvaluateActivity.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
                break;
        }

    }

    /**
     * Labels inside the dialog; they stay null until show() runs, which is why updatePriceText and
     * updateProductNumberView check them.
     */
    private TextView showPriceTextView;
    private TextView selectedProductTextView;

    /**
     * Builds a new bottom dialog on each call and refreshes its labels from currentGoodPrice and
     * goodNum, so a reopened dialog shows the last price and count.
     */
    private void show() {
        View view = LayoutInflater.from(this).inflate(R.layout.shop_dialog_layout, null);
        Dialog dialog = DialogUtils.showDialogBottom(this, view);
        TextView tv_name = view.findViewById(R.id.tv_name);
        showPriceTextView = view.findViewById(R.id.tv_price);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        selectedProductTextView = view.findViewById(R.id.tv_num);
        tv_name.setText(goodName);
        updatePriceText(currentGoodPrice);
        updateProductNumberView();
        Glide.with(this).load(goodPic).into(iv_image);
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkProductNumber(true);
            }
        });
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkProductNumber(false);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Outer list with one row per attribute, each row holding its own inner list of values.
        commonAdapter = new CommonAdapter<GoodDetailBean.DataBean.ProductAttrBean>(this,
                R.layout.item_goods_attr_list, dataAttr) {

            @Override
            protected void convert(ViewHolder holder, GoodDetailBean.DataBean.ProductAttrBean productAttrBean, int listPosition) {
                holder.setText(R.id.tv_name, productAttrBean.getAttrName());
                // Each row gets its own list, so clearing checks in the click handler touches only
                // this attribute's values and leaves at most one value checked per attribute; the
                // bean objects themselves are shared with dataAttr, so checkProductValueBean sees
                // the marks.
                ArrayList<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean> dataAttrValue = new ArrayList<>();
                dataAttrValue.addAll(productAttrBean.getAttrValues());
                RecyclerView recyclerviewValue = holder.getView(R.id.recyclerview_attr);
                MyLayoutManager mLayoutManager = new MyLayoutManager();
                mLayoutManager.setAutoMeasureEnabled(true);
                recyclerviewValue.setLayoutManager(mLayoutManager);
                recyclerviewValue.setItemAnimator(new DefaultItemAnimator());
                commonAdapterAttr = new CommonAdapter<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean>(GoodsDetailActivity.this,
                        R.layout.item_goods_nomr_list,
                        dataAttrValue) {

                    @Override
                    protected void convert(ViewHolder holder, GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean attrValuesBean, int position) {
                        holder.setText(R.id.tv_name, attrValuesBean.getAttr());
                        View view = holder.getView(R.id.root);
                        view.setSelected(attrValuesBean.isCheck());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Example: with values S, M and L and M tapped, all three are
                                // unchecked and then M alone is checked.
                                for (int i = 0; i < dataAttrValue.size(); i++) {
                                    dataAttrValue.get(i).setCheck(false);
                                }
                                dataAttrValue.get(position).setCheck(true);
                                // Price and stock change only when every attribute has a value and
                                // a variant matches; otherwise the previous price stays.
                                if (checkProductValueBean(false) && selectedProductValueBean != null) {
                                    String valuePrice = String.valueOf(selectedProductValueBean.getPrice());
                                    updatePriceText(valuePrice);
                                    // The count is capped by the chosen combination's stock, not the whole product's.
                                    productStock = selectedProductValueBean.getStock();
                                }
                                // Rebinding the outer list rebuilds every inner adapter, so the
                                // selected states are redrawn.
                                commonAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                };
                recyclerviewValue.setAdapter(commonAdapterAttr);

            }
        };
        recyclerView.setAdapter(commonAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already matched variant skips the check; otherwise the check runs with
                // toasts, so the user learns which attribute still lacks a value.
                if (selectedProductValueBean != null || checkProductValueBean(true)) {
                    Intent intent;
                    // The handpick route also needs merId; both routes receive the same product
                    // extras below.
                    if (!TextUtils.isEmpty(handpick)) {
                        intent = new Intent(GoodsDetailActivity.this, ShopOrderPointDetailActivity.class);
                        intent.putExtra("merId", merId);
                    } else {
                        intent = new Intent(GoodsDetailActivity.this, ShopOrderDetailActivity.class);
                    }
                    intent.putExtra("productId", productId);
                    intent.putExtra("goodName", goodName);
                    intent.putExtra("goodPic", goodPic);
                    intent.putExtra("goodPrice", currentGoodPrice);
                    // The count is sent as text, not as a number.
                    intent.putExtra("goodNum", "" + goodNum);
                    intent.putExtra("unitName", unitName);
                    intent.putExtra("productAttrUnique", selectedProductValueBean.getUnique());
                    startActivity(intent);
                } else {
                    Toast.makeText(GoodsDetailActivity.this, "请选择商品规格", Toast.LENGTH_SHORT).show();
                }


            }
        });
        dialog.show();

    }

    /**
     * Returns true when every attribute has a checked value and some variant's suk equals one of
     * the strings TreeRecursionUtils builds from the joined values; on true,
     * selectedProductValueBean holds that variant.
     */
    private boolean checkProductValueBean(boolean show) {
        // A combination with no variant leaves none chosen, not the one matched before.
        selectedProductValueBean = null;
        sb.delete(0, sb.length());
        // Example: attributes Color and Size with Red and XL checked give "Red,XL"; only the first
        // checked value of each attribute is used.
        for (GoodDetailBean.DataBean.ProductAttrBean item : dataAttr) {
            boolean success = false;
            for (GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean child : item.getAttrValues()) {
                if (child.isCheck()) {
                    success = true;
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(child.getAttr());
                    break;
                }
            }
            // One attribute without a choice ends the check at once, with a toast naming it when
            // show is true.
            if (!success) {
                if (show) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请选择规格：" + item.getAttrName());
                }
                return false;
            }
        }

        String sku = sb.toString();
        List<String> list = TreeRecursionUtils.getSpecificationsCombinationList(sku);
        // An empty list from the combination builder also counts as no match.
        if (ArrayUtil.isEmpty(list)) {
            return false;
        }
        boolean isFind = false;
        // Variants are scanned in response order, and the first one whose suk equals any candidate
        // wins.
        for (int k = 0; k < dataValue.size(); k++) {
            boolean isEquals = false;
            for (String item : list) {
                if (item.equals(dataValue.get(k).getSuk())) {
                    selectedProductValueBean = dataValue.get(k);
                    isEquals = true;
                    isFind = true;
                    break;
                }
            }
            if (isEquals) {
                break;
            }

        }
        return isFind;
    }

    /**
     * Guarded because the dialog label does not exist before show().
     */
    private void updateProductNumberView() {
        if (selectedProductTextView != null) {
            selectedProductTextView.setText("" + goodNum);
        }
    }

    /**
     * Steps goodNum by one and clamps it to the range 1 to productStock. Example: with a stock of
     * 3 and a count of 3, adding gives 4, which is set back to 3 with a toast; the early return
     * skips the label refresh, which already shows 3.
     */
    private void checkProductNumber(boolean add) {
        if (add) {
            goodNum++;
            if (goodNum > productStock) {
                goodNum = productStock;
                ToastUtil.showShortToast(this, "最大库存了！");
                return;
            }
        } else {
            goodNum--;
            if (goodNum < 1) {
                goodNum = 1;
                ToastUtil.showShortToast(this, "购买数量最低值了！");
                return;
            }
        }
        updateProductNumberView();
    }


    private void getData() {
        //这里判断了网络
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        // The loading dialog is dismissed on every way out of the callback: a null body, any
        // status, or a failure.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getGoodDetail(id)
                .enqueue(new Callback<GoodDetailBean>() {
                    @Override
                    public void onResponse(Call<GoodDetailBean> call, Response<GoodDetailBean> response) {
                        GoodDetailBean goodDetailBean = response.body();
                        // Retrofit gives a null body for unsuccessful HTTP responses, so this case
                        // ends without a message.
                        if (goodDetailBean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (goodDetailBean.getStatus() == 200) {
                            // These fields feed the dialog, the confirm intent and the evaluate
                            // screen.
                            productId = goodDetailBean.getData().getStoreInfo().getId();
                            goodName = goodDetailBean.getData().getStoreInfo().getStoreName();
                            goodPic = goodDetailBean.getData().getStoreInfo().getImage();
                            unitName = goodDetailBean.getData().getStoreInfo().getUnitName();
                            merId = goodDetailBean.getData().getMerInfo().getMerId();
                            // The whole product's stock bounds the count until a variant is
                            // matched.
                            productStock = goodDetailBean.getData().getStoreInfo().getStock();
                            tv_good_name.setText(goodName);
                            tv_otPrice.setText("¥" + goodDetailBean.getData().getStoreInfo().getOtPrice());
                            tv_otPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            String price = goodDetailBean.getData().getStoreInfo().getPrice();
                            updatePriceText(price);
                            tv_num.setText("销量: " + goodDetailBean.getData().getStoreInfo().getSales() + goodDetailBean.getData().getStoreInfo().getUnitName());
                            // The lists are appended to, not replaced, so they rely on getData
                            // running once per activity.
                            bannerUrls.addAll(goodDetailBean.getData().getStoreInfo().getSliderImage());
                            dataAttr.addAll(goodDetailBean.getData().getProductAttr());
                            dataValue.addAll(goodDetailBean.getData().getProductValue());
                            // JavaScript is enabled before the client is set, so the image script
                            // in onPageFinished can run; the description is loaded as HTML with no
                            // base url.
                            web_View.getSettings().setJavaScriptEnabled(true);
                            web_View.setWebViewClient(new MyWebViewClient());
                            web_View.loadDataWithBaseURL(null, goodDetailBean.getData().getStoreInfo().getDescription(), "text/html", "utf-8", null);
                            tv_mer.setText(goodDetailBean.getData().getMerInfo().getName());
                            tv_merNum.setText("在售商品" + goodDetailBean.getData().getMerInfo().getQty() + "个");
                            tv_count.setText("(" + goodDetailBean.getData().getReplyCount() + ")");
                            Glide.with(GoodsDetailActivity.this).load(goodDetailBean.getData().getMerInfo().getMerImage()).into(iv_image);
                            // The banner starts only after bannerUrls has been filled above.
                            getBanner();
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, goodDetailBean.getMsg(), Toast.LENGTH_SHORT).show();

                        }

                        mMiniLoadingDialog.dismiss();


                    }

                    @Override
                    public void onFailure(Call<GoodDetailBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(GoodsDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * Stores the price that confirm will send, then writes it to the page label and, when the
     * dialog exists, to the dialog label.
     */
    private void updatePriceText(String price) {
        currentGoodPrice = price;
        if (tv_price != null) {
            tv_price.setText(price);
        }
        if (showPriceTextView != null) {
            showPriceTextView.setText(currentGoodPrice);
        }
    }

    /**
     * Circle indicators, the default transition and a 3000 ms auto-play delay; images come through
     * MyLoader, and start() runs after every setting is applied.
     */
    private void getBanner() {
        banner1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner1.setBannerAnimation(Transformer.Default);
        banner1.setImageLoader(new MyLoader());
        banner1.setImages(bannerUrls);
        banner1.setDelayTime(3000);
        banner1.isAutoPlay(true);
        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner1.setIndicatorGravity(BannerConfig.CENTER).start();
    }

    /**
     * Loads each banner entry with Glide and skips it when no context is given; the corner radius
     * is set to 0 first.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null) {
                return;
            }
            CornerRadius.setClipViewCornerRadius(imageView, 0);

            Glide.with(GoodsDetailActivity.this)
                    .load(path)
                    .into(imageView);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }

    }
}
