package com.xh.player.util;

import com.github.barteksc.pdfviewer.PDFView;
import com.xh.player.widget.RecordPdfHandWritingView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 一个笔迹层的 PDF 分页笔记：按页保存到笔记目录（草稿层文件名带 draft_ 前缀），翻页时载入
 */
public class PdfHandWritingHelper {
    private final PDFView pdfView;
    private final RecordPdfHandWritingView handWritingView;
    private final boolean draft;

    public PdfHandWritingHelper(PDFView pdfView, RecordPdfHandWritingView handWritingView) {
        this(pdfView, handWritingView, false);
    }

    public PdfHandWritingHelper(PDFView pdfView, RecordPdfHandWritingView handWritingView, boolean draft) {
        this.pdfView = pdfView;
        this.handWritingView = handWritingView;
        this.draft = draft;
    }

    private File noteFile(String noteDir, int page) {
        return new File(noteDir, (draft ? "draft_" : "") + page);
    }

    void save(String noteDir, int page) throws Exception {
        File file = noteFile(noteDir, page);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), handWritingView.getStrokes().getBytes(StandardCharsets.UTF_8));
    }

    void load(String noteDir, int page) throws Exception {
        handWritingView.clear();
        File file = noteFile(noteDir, page);
        if (file.isFile()) {
            handWritingView.restoreToImage(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        handWritingView.initPdfTotalHeight((int) pdfView.getPageSize(page).getHeight());
    }

    void delete(String noteDir) {
        for (int page = 0; page < pdfView.getPageCount(); page++) {
            noteFile(noteDir, page).delete();
        }
    }
}
