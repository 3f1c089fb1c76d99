// Stand-in for the barteksc PDF viewer (com.github.barteksc:android-pdf-viewer): LinkHandler.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
