/*
 * Shows one full-screen WebView that loads the game address held by AdConfigManager. onCreate
 * creates the WebView and makes it the whole content view. initViews then styles the status bar,
 * configures the WebView through initWebView and starts the load. initViews uses webView, so it
 * relies on onCreate having created it first. onDestroy stops the WebView and destroys it.
 */
package com.android.car.user.ui;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.car.base.BaseActivity;

import app.config.AdConfigManager;

public class GameActivity extends BaseActivity {
    /**
     * Created in onCreate, configured in initWebView and destroyed in onDestroy; it is the only
     * view this screen shows.
     */
    private WebView webView;
    @Override
    public void initViews() {
        applyStatusBarStyle();
        initWebView();
        // initWebView runs before the load, so the first page already has JavaScript, DOM storage,
        // cookies and the certificate-error handler in effect.
        webView.loadUrl(AdConfigManager.getInstance().getGameUrl());
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // getDir returns an app-private directory and creates it if it is absent; one database
        // directory is used for both geolocation and web database storage.
        String dbPath = getDir("database", MODE_PRIVATE).getPath();
        String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();

        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(dbPath);
        // LOAD_NO_CACHE makes every load fetch from the network instead of using a cached copy,
        // even though app cache is turned on above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Lollipop added setAcceptThirdPartyCookies and CookieManager.flush; older releases have
        // neither, so they use CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        } else
            CookieSyncManager.getInstance().sync();

        WebViewClient client = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Pages with invalid certificates are not loaded
                handler.cancel();
            }
        };
        webView.setWebViewClient(client);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(webView);
    }

    @Override
    public void onDestroy() {
        // Loading is stopped before destroy, and both calls run before super.onDestroy while the
        // activity is still alive.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    public class JsBridge {
        private JsBridge() {
        }
    }
}
