// Stand-in for the PDF viewer library's listener (not served by any registry here); see README.
package com.github.barteksc.pdfviewer.listener;

/** Told once, after a document is first shown, its page count and its first page's size. */
public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
