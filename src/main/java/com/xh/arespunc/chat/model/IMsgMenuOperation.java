/*
 * Each menu action here takes no message argument, so the implementing screen must already hold
 * the selected message when it is called.
 */
package com.xh.arespunc.chat.model;

/**
 * 点击长按消息 弹出消息操作对象的选项，由ui实现功能
 */
public interface IMsgMenuOperation {
    void msgMenuSendQuiz();

    void msgMenuCopy();

    void msgMenuForward();

    void msgTop();

    void msgCollection();

    void msgMenuMultiChoice();

    void groupAdd();

    void msgMenuRevoke();

    void msgMenuSave();

    void msgMenuDelete();

    void voice2Text(boolean toText);

    void msgQuote();

    void aiDayi();

    void handWritingCreate();
}
