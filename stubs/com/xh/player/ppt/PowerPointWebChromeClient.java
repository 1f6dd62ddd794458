/*
 * Stand-in for the maker's PPT courseware playback engine (com.xh.player.ppt): the engine's chrome
 * client; plain WebChromeClient behaviour.
 */
package com.xh.player.ppt;

import android.webkit.WebChromeClient;

public class PowerPointWebChromeClient extends WebChromeClient {
}
