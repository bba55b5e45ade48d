package com.elvator.gamecenter.unity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.WBClient;

/**
 * The real-name verification page (extra auth_real_name_url). Listeners get realNameFinish when
 * the player leaves it.
 */
public class AuthRealNameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WBClient(this));
        setContentView(webView);
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("auth_real_name_url")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IElvaTorListener listener : GameCenterSDK.getInstance().getElvaTorListeners()) {
            listener.realNameFinish();
        }
    }
}
