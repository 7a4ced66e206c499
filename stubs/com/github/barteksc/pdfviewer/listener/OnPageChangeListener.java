// Stand-in for the PDF viewer library's listener (not served by any registry here); see README.
package com.github.barteksc.pdfviewer.listener;

/** Told the zero-based page now shown and the document's page count. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
