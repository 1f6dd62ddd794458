// Stand-in for AgentWeb (com.just.agentweb, not served here): gives the WebView an AgentWeb holds.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
