/*
 * Declares the presenter for a handwriting note screen. It reads a Bundle, saves strokes from a
 * HandWritingView or an image from a View, sends the note, and chooses images by camera or album.
 * It matches INotePresenter except that it declares dealImage and sendFileMsg instead of
 * clearTemHandWriting.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xh.arespunc.bean.event.HandWritingNoteEvent;
import com.xh.common.callback.Callback;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

public interface IHandWritingNotePresenter {

    void doHandleChooseImg();

    void setSelectImage(List imgs);

    void chooseImgParamInit();

    void saveNoteStrokes(HandWritingView mHandWritView);

    void saveNoteImage(View root);

    /**
     * @param isOriginal 用于象召模型是否处理图片的判断
     */
    void sendNote(boolean isOriginal);

    void handlerExtras(Bundle extras);

    void handlerSaveNote();

    void openCamera(Context context);

    void openAlbum(Context context);

    void showHistory(int currentSelectNote);
    void showHistoryNote(boolean showPop);
    void emptyNote();
    void dealImage();

    boolean haveNote();
    boolean hasEditPermission();

    /**
     * Takes the session id explicitly, unlike the Callback-only isNoteShield in
     * IChatDetailPresenter.
     */
    void isNoteShield(String sessionId, Callback callback);

    void sendFileMsg(HandWritingNoteEvent event);
}
