// Stands in for AndroidPdfViewer's OnErrorListener (com.github.barteksc:android-pdf-viewer): told when
// a document cannot be loaded.
package com.github.barteksc.pdfviewer.listener

fun interface OnErrorListener {
    fun onError(t: Throwable)
}
