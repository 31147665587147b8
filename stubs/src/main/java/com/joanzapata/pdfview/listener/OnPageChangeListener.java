// Stand-in for com.joanzapata.pdfview.listener.OnPageChangeListener (the AndroidPdfViewer library, which no registry
// serves). Written from ModulePDFActivity, which shows "page/pageCount" from it.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    /** The view now shows page (counted from 1) of pageCount pages. */
    void onPageChanged(int page, int pageCount);
}
