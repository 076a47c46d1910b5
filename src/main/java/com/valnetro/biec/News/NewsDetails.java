/*
 * Uses a WebView as the whole fragment view and loads the NEWSURL string argument into it.
 */
package com.valnetro.biec.News;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetro.biec.R;

/**
 * Shows the web page named by the "NEWSURL" argument.
 */
public class NewsDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.news_details, container, false);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // getArguments() is not null-checked, so the caller must pass a bundle.
        webView.loadUrl(getArguments().getString("NEWSURL"));
        return webView;
    }
}
