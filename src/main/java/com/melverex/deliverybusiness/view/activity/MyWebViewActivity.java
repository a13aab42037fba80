/*
 * Shows a web page inside the app. initView sets up the layout's WebView, then initData loads the
 * address passed in the launching intent. Page titles reported by the WebView replace the screen
 * title, and the back key steps back through the WebView's history before it leaves the screen.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melverex.deliverybusiness.R;

/**
 * 在应用内打开 "url" 传来的网页，标题用网页的标题。
 */
public class MyWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_web_view;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on so that pages which build their content with
        // scripts, or keep data in localStorage, still work here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面里的链接也在这里打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回到上一个网页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so its page and resources
        // are released when the screen closes.
        webView.destroy();
        super.onDestroy();
    }
}
