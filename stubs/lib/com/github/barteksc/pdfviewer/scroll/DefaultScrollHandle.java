// Stand-in for the barteksc PDF viewer (com.github.barteksc:android-pdf-viewer): DefaultScrollHandle (the PDFView
// stand-in scrolls as a plain ScrollView, so the handle draws nothing).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
