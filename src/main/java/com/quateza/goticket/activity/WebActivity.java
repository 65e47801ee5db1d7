/*
 * launcher stores the title and URL under the two keys. initView reads the same keys back, sets up
 * the WebView and loads the URL once.
 */
package com.quateza.goticket.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.view.TitleBarView;

/**
 * Shows a web page (agreement, privacy policy, ad links). The title bar shows the given title, or
 * the page's own title when none is given; its back button closes the screen.
 */
public class WebActivity extends BusinessBaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @BindView(R.id.title_view)
    TitleBarView title_view;
    @BindView(R.id.web_view)
    WebView web_view;

    public static void launcher(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    public static void launcher(Context context, String url) {
        // A null title leaves the title bar to onReceivedTitle.
        launcher(context, null, url);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // Declared final so the anonymous chrome client can read it. It is checked on every title
        // the page reports, so an empty string also counts as no title.
        final String title = getIntent().getStringExtra(KEY_TITLE);
        title_view.setTitleText(title);
        // JavaScript is on for every page this screen loads.
        web_view.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    title_view.setTitleText(pageTitle);
                }
            }
        });
        web_view.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
