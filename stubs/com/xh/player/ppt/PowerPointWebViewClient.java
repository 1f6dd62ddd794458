/*
 * Stand-in for the maker's PPT courseware playback engine (com.xh.player.ppt): the engine's page
 * client; plain WebViewClient behaviour.
 */
package com.xh.player.ppt;

import android.webkit.WebViewClient;

public class PowerPointWebViewClient extends WebViewClient {
}
