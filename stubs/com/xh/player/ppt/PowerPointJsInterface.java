/*
 * Stand-in for the maker's PPT courseware playback engine (com.xh.player.ppt): slides and their
 * media are rendered by the engine's web page, which is not available here; every request completes
 * at once so the player's control logic keeps running.
 */
package com.xh.player.ppt;

public class PowerPointJsInterface {

    /** 渲染到 time 毫秒处的幻灯片状态，完成后执行 done */
    public void renderTo(long time, Runnable done) {
        if (done != null) {
            done.run();
        }
    }

    public void playMedia(int time) {
    }

    public void pauseMedia(int time) {
    }

    public void seekMedia(int time, Runnable done) {
        done.run();
    }

    public void setMediaSpeed(float speed, int time) {
    }

    public void setAllWaysFullScreen(boolean allWaysFullScreen) {
    }

    public void onDestroy() {
    }
}
