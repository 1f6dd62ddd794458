/*
 * Declares what a handwriting note screen provides to its caller. It reads and writes stroke
 * content as strings, sets backgrounds, and toggles editing, read-only mode and history paging. It
 * also reports the position, size and bitmaps of a floating area. Getters such as
 * getHandWritingContent, getThumbnailBitmap and the four getFloating methods let a caller pull out
 * the current drawing, while setResult and updateSuc carry results back to the screen.
 */
package com.xh.arespunc.chat.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.xh.arespunc.bean.NoteBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;

import java.util.List;

public interface IHandWritingNoteView {




    void showUpdateButton(Boolean isChecked);

    void saveImage(ImageView iv);

    void setSelectPic(String selectPicture);

    void showChooseDialog(List<String> listSimple);

    /**
     * setResult is overloaded: one form takes the note page as a String and the other as a
     * NoteMsgBean, and both take an int status.
     */
    void setResult(int status, String notePage);

    void setResult(int status, NoteMsgBean notePageMsg);

    void setNoteBackground(String backgroundStyle, UpdateNoteExtend saveNoteExtend);

    void setBackground(String background, UpdateNoteExtend extend, int noteBgType);

    boolean isHandWritingViewHasPic();

    void clearNote() ;

    void exit();

    String getHandWritingContent();

    void saveStrokes(String strokes);

    void readOnly(boolean readOnly);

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

    void setHandWritingContentFront(String revokeJsonStr1);

    void setSessionId(String sessionId);
}
