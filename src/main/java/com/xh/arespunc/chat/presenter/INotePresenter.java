/*
 * Declares the note presenter contract, almost member for member the same as
 * IHandWritingNotePresenter: image choice, stroke and image saving, sending, history display and
 * shield checks.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xh.common.callback.Callback;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

public interface INotePresenter {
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
    /**
     * Present only in this interface; the handwriting-note contract has no counterpart.
     */
    void clearTemHandWriting();

    boolean haveNote();

    boolean hasEditPermission();

    void isNoteShield(String sessionId, Callback callback);
}
