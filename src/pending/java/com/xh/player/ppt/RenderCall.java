package com.xh.player.ppt;

/**
 * 定位渲染：onRender 执行动作，onRenderComplete 渲染完成
 */
public interface RenderCall {
    void onRender();

    void onRenderComplete();
}
