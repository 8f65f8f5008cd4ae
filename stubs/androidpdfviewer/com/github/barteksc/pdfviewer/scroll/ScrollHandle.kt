// Stand-in for AndroidPdfViewer's scroll handle type (com.github.barteksc:android-pdf-viewer),
// which no registry here serves; the app only passes null for it.
package com.github.barteksc.pdfviewer.scroll

interface ScrollHandle
