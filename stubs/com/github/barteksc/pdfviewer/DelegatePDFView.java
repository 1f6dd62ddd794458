// Stand-in for the maker's DelegatePDFView (absent from every published android-pdf-viewer build): the served
// PDFView, which holds every member RecordPDFView calls and overrides.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;

public class DelegatePDFView extends PDFView {
    public DelegatePDFView(Context context, AttributeSet set) {
        super(context, set);
    }
}
