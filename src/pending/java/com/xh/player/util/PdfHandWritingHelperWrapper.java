package com.xh.player.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.xh.player.widget.PdfHandWritingViewWrapper;

import java.util.HashMap;

/**
 * 主笔迹层与草稿层的分页笔记：翻页时先保存有改动的当前页，再载入新页
 */
public class PdfHandWritingHelperWrapper {
    private static final String TAG = "PdfHandWritingHelper";
    private final PdfHandWritingViewWrapper wrapper;
    private final HashMap<View, PdfHandWritingHelper> helpers = new HashMap<>();
    private String noteDirPath;
    private boolean noteHasChange;
    private int currentPage = -1;

    public PdfHandWritingHelperWrapper(PdfHandWritingViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void bindPdfHandWritingViewHelper(PDFView pdfView) {
        wrapper.bindPdfHandWritingViewHelper(pdfView, helpers);
    }

    public void setNoteDirPath(String noteDirPath) {
        this.noteDirPath = noteDirPath;
    }

    public void setNoteHasChange(boolean noteHasChange) {
        this.noteHasChange = noteHasChange;
    }

    public void onPageChange(int page, boolean init) {
        if (TextUtils.isEmpty(noteDirPath) || (page == currentPage && !init)) {
            return;
        }
        try {
            for (PdfHandWritingHelper helper : helpers.values()) {
                if (noteHasChange && currentPage >= 0) {
                    helper.save(noteDirPath, currentPage);
                }
                helper.load(noteDirPath, page);
            }
        } catch (Exception e) {
            Log.e(TAG, "onPageChange", e);
        }
        noteHasChange = false;
        currentPage = page;
    }

    /**
     * 删除笔记目录中的分页笔记
     */
    public void clear() {
        if (!TextUtils.isEmpty(noteDirPath)) {
            for (PdfHandWritingHelper helper : helpers.values()) {
                helper.delete(noteDirPath);
            }
        }
        noteHasChange = false;
        currentPage = -1;
    }
}
