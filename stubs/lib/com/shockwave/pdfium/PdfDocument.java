// Stand-in for PdfiumAndroid (com.github.barteksc:pdfium-android): PdfDocument.Link, as carried by LinkTapEvent.
package com.shockwave.pdfium;

public class PdfDocument {
    /**
     * Unlike PdfiumAndroid's Link, no bounds rectangle is kept.
     */
    public static class Link {
        private final Integer destPageIdx;
        private final String uri;

        public Link(Integer destPageIdx, String uri) {
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() { return destPageIdx; }
        public String getUri() { return uri; }
    }
}
