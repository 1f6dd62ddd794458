package com.xh.player.base;

public interface IPlayerOnRenderingListener {
    void onStartRending();

    void onStopRending();
}
