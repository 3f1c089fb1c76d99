// Stand-in for the barteksc PDF viewer (com.github.barteksc:android-pdf-viewer): PDFView, a vertical ScrollView whose
// pages Android's PdfRenderer renders to bitmaps, fitted to the view's width. Links are not detected.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getPageCount() { return pages.getChildCount(); }

    public Configurator fromFile(File file) { return new Configurator(file); }

    public class Configurator {
        private final File file;
        private int spacing = 0;

        Configurator(File file) { this.file = file; }

        public Configurator spacing(int spacing) { this.spacing = spacing; return this; }

        /**
         * Ignored here; the library attaches the handle to the view as a draggable scroll
         * indicator.
         */
        public Configurator scrollHandle(ScrollHandle scrollHandle) { return this; }

        /**
         * Ignored here; in the library, the link handler receives taps on links.
         */
        public Configurator linkHandler(LinkHandler linkHandler) { return this; }

        /**
         * Renders every page synchronously on the calling thread and throws if the file cannot be
         * opened. The library loads in the background and reports errors to an error listener.
         */
        public void load() {
            pages.removeAllViews();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                float density = getResources().getDisplayMetrics().density;
                int gap = (int) (spacing * density);
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        float scale = getWidth() > 0 ? (float) getWidth() / page.getWidth() : 2f;
                        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                                Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i > 0) params.topMargin = gap;
                        pages.addView(image, params);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open " + file, e);
            }
        }
    }
}
