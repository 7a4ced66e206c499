// Stand-in for the PDF viewer library's PDFView: that library is not served by any registry here and
// its native renderer can't run on this JVM; see README. It has only the members the chapter screens
// call. Apache PDFBox reads the document (page count, pages, page content); drawing is plain: the page
// shown is a white sheet, or invalidPageColor where its content could not be read.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class PDFView extends View {
    private final Paint paint = new Paint();
    private Configurator config;
    private PDDocument document;
    private int currentPage;
    private boolean pageFailed;
    private float pageWidth, pageHeight, zoom = 1;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** The zero-based index of the page shown. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Scales the pages to the view's width; the page shown stays as it is. */
    public void fitToWidth(int page) {
        // The page argument is ignored here: zoom comes from the page already shown and no jump
        // happens. The library instead zooms to that page's width and jumps to it.
        if (pageWidth > 0) {
            zoom = getWidth() / pageWidth;
            invalidate();
        }
    }

    /** With swipe on, a swipe along the scroll axis moves one page on (up or left) or back. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (document == null || !config.enableSwipe) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = config.swipeHorizontal ? event.getX() - downX : event.getY() - downY;
            int page = currentPage + (moved < 0 ? 1 : -1);
            // Here one swipe past the touch slop turns exactly one page; for example, a move of
            // -300 px goes to the next page. The library instead scrolls its pages as one
            // continuous strip.
            if (Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && page >= 0 && page < document.getNumberOfPages()) {
                showPage(page);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (document != null) {
            paint.setColor(pageFailed ? config.invalidPageColor : Color.WHITE);
            canvas.drawRect(0, 0, pageWidth * zoom, pageHeight * zoom, paint);
        }
    }

    /** Reads the page's content through PDFBox; a failure goes to onPageError. */
    private void showPage(int page) {
        currentPage = page;
        pageFailed = false;
        try {
            PDPage pdPage = document.getPage(page);
            pageWidth = pdPage.getMediaBox().getWidth();
            pageHeight = pdPage.getMediaBox().getHeight();
            for (Iterator<PDStream> streams = pdPage.getContentStreams(); streams.hasNext(); ) {
                try (InputStream content = streams.next().createInputStream()) {
                    content.readAllBytes();
                }
            }
        } catch (IOException | RuntimeException e) {
            pageFailed = true;
            if (config.onPageError != null) {
                config.onPageError.onPageError(page, e);
            }
        }
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(page, document.getNumberOfPages());
        }
        invalidate();
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private boolean enableSwipe = true;
        /**
         * enableDoubletap, scrollHandle and spacing are stored but never read in this stub. The
         * library zooms on double tap, shows the handle and puts space between pages.
         */
        private boolean enableDoubletap = true;
        private Object scrollHandle;
        private boolean swipeHorizontal;
        private int invalidPageColor = Color.WHITE;
        private int spacing;
        private OnPageErrorListener onPageError;
        private OnPageChangeListener onPageChange;
        private OnRenderListener onRender;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator invalidPageColor(int invalidPageColor) {
            this.invalidPageColor = invalidPageColor;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageError) {
            this.onPageError = onPageError;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onRender(OnRenderListener onRender) {
            this.onRender = onRender;
            return this;
        }

        /** Opens the asset, shows defaultPage, and once laid out tells onRender. */
        public void load() {
            PDDocument loaded;
            // The asset is read on the calling thread here, whereas the library decodes it in the
            // background.
            try (InputStream in = getContext().getAssets().open(assetName)) {
                loaded = Loader.loadPDF(new RandomAccessReadBuffer(in));
            } catch (IOException e) {
                Log.e("PDFView", "Cannot open " + assetName, e);
                return;
            }
            config = this;
            document = loaded;
            showPage(defaultPage);
            post(() -> {
                if (onRender != null && document == loaded) {
                    PDRectangle first = loaded.getPage(0).getMediaBox();
                    onRender.onInitiallyRendered(loaded.getNumberOfPages(), first.getWidth(), first.getHeight());
                }
            });
        }
    }
}
