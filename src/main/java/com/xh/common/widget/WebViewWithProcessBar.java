/*
 * Adds a horizontal ProgressBar as a child of the web view and drives it from the
 * WebChromeClient's progress, hiding it at 100.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Web view that opens links in itself and shows a thin progress bar along its top while a page
 * loads.
 */
public class WebViewWithProcessBar extends WebView {

    public WebViewWithProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Absolute layout params place the bar at x 0, y 0, 3 dp high, which is 6 px at density 2.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        // Setting a WebViewClient keeps navigation inside this view instead of handing links to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
