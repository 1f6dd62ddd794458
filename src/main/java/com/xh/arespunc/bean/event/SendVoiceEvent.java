/*
 * Carries a scene value for sending voice; the no-argument constructor leaves scene at 0.
 */
package com.xh.arespunc.bean.event;

/**
 * Description: 发送语音
 */
public class SendVoiceEvent {

    private int scene;

    public SendVoiceEvent() {
    }

    public SendVoiceEvent(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
