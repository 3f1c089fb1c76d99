// Stand-in for the barteksc PDF viewer (com.github.barteksc:android-pdf-viewer): ScrollHandle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
