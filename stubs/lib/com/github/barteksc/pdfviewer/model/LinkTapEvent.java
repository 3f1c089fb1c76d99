// Stand-in for the barteksc PDF viewer (com.github.barteksc:android-pdf-viewer): LinkTapEvent.
package com.github.barteksc.pdfviewer.model;

import com.shockwave.pdfium.PdfDocument;

/**
 * Carries only the link, while the viewer's event also holds the tap coordinates.
 */
public class LinkTapEvent {
    private final PdfDocument.Link link;

    public LinkTapEvent(PdfDocument.Link link) { this.link = link; }

    public PdfDocument.Link getLink() { return link; }
}
