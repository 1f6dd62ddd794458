/*
 * Declares a note screen's interface with most of the handwriting members of IHandWritingNoteView,
 * plus background clearing, the current background path, AI answer lists and a rotation check. It
 * is a separate interface rather than a subtype, so a class that serves both must implement both
 * sets of methods.
 */
package com.xh.arespunc.chat.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.xh.arespunc.bean.NoteBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.chat.beans.AiAnswer;
import com.xh.arespunc.qadetail.bean.AiMsgBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;

import java.util.List;

public interface INoteView {


    void setCurHandWritingContent(String result);

    void clearBackground();

    String getCurBgPath();

    void clearHandWriting();

    void showUpdateButton(Boolean isChecked);

    void saveImage(ImageView iv);

    void setSelectPic(String selectPicture);

    void showChooseDialog(List<String> listSimple);

    void setResult(int status, String notePage);

    void setResult(int status, NoteMsgBean notePageMsg);

    void setBackground(String background, UpdateNoteExtend extend, int noteBgType);

    boolean isHandWritingViewHasPic();

    void clearNote() ;

    String getHandWritingContent();

    void saveStrokes(String strokes);

    void updateSuc();

    void hideProcessBar();

    void setHandWritingContent(String addWrittingJson);

    void initHistoryData(List<NoteBean> result);

    void setNextEnable(boolean enableState);

    void setLastEnable(boolean enableState);

    void showSwitch(boolean isShow);

    void showHistoryView(boolean ifShow);

    void showProcessBar(String s);

    void canEdit(boolean canEditState);

    void setHandwritingHWRatio(float newHWRatio_other);

    int getFloatingLeftMargin();

    int getFloatingTopMargin();

    int getFloatingWidth();

    int getFloatingHeight();

    Bitmap getThumbnailBitmap();
    Bitmap getFloatingBitmap();

    void setSessionId(String sessionId);

    /**
     * setAiList takes AiAnswer objects while getChangedAiList returns AiMsgBean objects, so the
     * list passed in and the list read back are of different types and cannot be handed back
     * unchanged.
     */
    void setAiList(List<AiAnswer> answers);

    void showAiDaYi(boolean isShowAiDaYi);

    List<AiMsgBean> getChangedAiList();

    boolean isRotation();
}
