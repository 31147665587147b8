// Stand-in for com.joanzapata.pdfview.PDFView (the AndroidPdfViewer library, which no registry serves). Written from
// ModulePDFActivity: pdfView.fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).enableDoubletap(true)
// .onPageChange(listener).load(). The stand-in counts the file's pages with android.graphics.pdf.PdfRenderer (or, where
// that is not usable, by the page objects in the file), reports the page shown and page turns by swiping; it draws
// no page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final GestureDetector gestureDetector;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return swipeEnabled;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled) {
                    return false;
                }
                // A fling to the left or upwards turns to the next page, the other way to the one before.
                float velocity = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX : velocityY;
                showPage(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    /** Starts setting up the view for a PDF file; load() opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showPage(int page) {
        if (pageCount == 0) {
            return;
        }
        int shown = Math.max(1, Math.min(pageCount, page));
        if (shown == currentPage) {
            return;
        }
        currentPage = shown;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private static int countPages(File file) throws IOException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
                return renderer.getPageCount();
            } finally {
                renderer.close();
            }
        } finally {
            descriptor.close();
        }
    }

    /** Counts the "/Type /Page" objects written plainly in the file (not those inside compressed streams). */
    private static int countPageObjects(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /** The settings of one load. */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;
        private OnPageChangeListener listener;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 1. */
        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        /** Kept for the call; the stand-in draws no minimap. */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        /** Whether flinging turns pages. */
        public Configurator enableSwipe(boolean enable) {
            this.enableSwipe = enable;
            return this;
        }

        /** Kept for the call; the stand-in draws no page, so there is nothing to zoom. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Opens the file, counts its pages and reports the first page shown. */
        public void load() {
            onPageChangeListener = listener;
            swipeEnabled = enableSwipe;
            currentPage = 0;
            pageCount = 0;
            if (file == null || !file.isFile()) {
                Log.w(TAG, "no PDF file to show: " + file);
                return;
            }
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.w(TAG, "cannot read PDF " + file, e);
                return;
            } catch (RuntimeException | LinkageError e) {
                // PdfRenderer is not usable on this runtime (as on a JVM test runtime): count the page objects.
                Log.w(TAG, "PdfRenderer unavailable, counting page objects of " + file, e);
                try {
                    pageCount = countPageObjects(file);
                } catch (IOException readError) {
                    Log.w(TAG, "cannot read PDF " + file, readError);
                    return;
                }
            }
            showPage(defaultPage);
        }
    }
}
