// Stand-in for the PDF viewer library's listener (not served by any registry here); see README.
package com.github.barteksc.pdfviewer.listener;

/** Told the zero-based page whose content could not be read, and why. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
