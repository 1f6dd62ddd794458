package com.calretro.editor.bean;

/**
 * 转发结束事件，编辑页收到后关闭
 */
public class TranspondResult {
    public final boolean success;

    public TranspondResult(boolean success) {
        this.success = success;
    }
}
