// Stand-in for AndroidPdfViewer's error listener (com.github.barteksc:android-pdf-viewer), which
// no registry here serves.
package com.github.barteksc.pdfviewer.listener

fun interface OnErrorListener {
    fun onError(t: Throwable)
}
