// Stands in for AndroidPdfViewer's ScrollHandle (com.github.barteksc:android-pdf-viewer): the page
// handle a PDFView may show; the app passes none.
package com.github.barteksc.pdfviewer.scroll

/**
 * Empty here, while the library's interface declares the handle's layout and scroll methods.
 */
interface ScrollHandle
