/*
 * Stand-in for the maker's ExoPlayer-based course video view (com.xh.player.widget): only its
 * interaction callback type is used; no video view exists here.
 */
package com.xh.player.widget;

public class XhExoVideoPlayer {

    public interface OnInteractStatusListener {
        void onFullscreen(String path);

        boolean canInteract();

        boolean canPlay();
    }
}
