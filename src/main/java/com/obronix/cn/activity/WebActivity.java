/*
 * Opens the intent's "url" in an in-app WebView under the intent's "title". Both the back arrow in
 * the title bar and the back key close the screen.
 */
package com.obronix.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronix.cn.R;

/**
 * 网页：在应用内打开 "url"，标题栏显示 "title"。
 */
public class WebActivity extends BABaseActivity {
    private ImageView title_left;
    private TextView title_text;
    private WebView web_view;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        web_view = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        title_text.setText(getIntent().getStringExtra("title"));
        // 页面内的链接仍在本页打开
        web_view.setWebViewClient(new WebViewClient());
        // Loaded only after the client is set, so navigation from the very first page is already
        // handled by it.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back closes the screen at once; it does not step back through the page's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
