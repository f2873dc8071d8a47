/*
 * Configures the WebView once the views are bound, then loads the URL passed in the intent under
 * Constants.URL. JavaScript and DOM storage are turned on, and a Javascriptinterface bound to this
 * activity is exposed to scripts as window.android. The page's title becomes the activity title
 * whenever the page reports one.
 */
package com.alvolio.putong.app;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.html5.Javascriptinterface;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page given as the URL extra. Pages reach the app through the "android" JS object.
 */
@EActivity(R.layout.activity_base_webview)
public class BaseWebViewActivity extends BaseActivity {

    @ViewById(R.id.webview)
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void afterViews() {
        super.afterViews();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Javascriptinterface(this), "android");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(Constants.URL));
    }
}
