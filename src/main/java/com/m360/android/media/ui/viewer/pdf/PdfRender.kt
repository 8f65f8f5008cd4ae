/*
 * The constructor opens the uri read-only, builds the renderer and reads every page's size up
 * front, so pageLists is complete before any drawing. Each Page draws itself on demand into a
 * StateFlow that observers watch, and recycle frees that bitmap. close recycles all pages, then
 * releases the renderer and the descriptor; loads must not run after it.
 */
package com.m360.android.media.ui.viewer.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Opens a PDF with Android's PdfRenderer. Pages are drawn into bitmaps only while shown; one page
 * is open at a time, as PdfRenderer requires.
 */
internal class PdfRender(uri: Uri, context: Context) {

    private val fileDescriptor: ParcelFileDescriptor =
        requireNotNull(context.contentResolver.openFileDescriptor(uri, "r")) { "Cannot open $uri" }
    private val renderer = PdfRenderer(fileDescriptor)

    val pageCount: Int = renderer.pageCount

    /**
     * Each page is opened once to read its size, and use closes it before the next index, so only
     * one page is open at a time.
     */
    val pageLists: List<Page> = List(pageCount) { index ->
        renderer.openPage(index).use { Page(index, Dimension(it.width, it.height)) }
    }

    fun close() {
        pageLists.forEach { it.recycle() }
        // The renderer is closed before the descriptor it reads from.
        renderer.close()
        fileDescriptor.close()
    }

    data class Dimension(val width: Int, val height: Int) {
        /**
         * A 612 by 792 page gives a ratio of about 0.77; a zero height gives Infinity or NaN.
         */
        val ratio: Float get() = width.toFloat() / height
    }

    inner class Page(private val index: Int, val dimension: Dimension) {
        private val content = MutableStateFlow<Bitmap?>(null)
        val pageContent: StateFlow<Bitmap?> = content

        fun load() {
            // An already drawn page is kept, so repeated load calls do nothing until recycle
            // clears it.
            if (content.value != null) return
            // At SCALE 2, a 612 by 792 page becomes a 1224 by 1584 bitmap, about 7.4 MB at four
            // bytes per pixel.
            val bitmap = Bitmap.createBitmap(dimension.width * SCALE, dimension.height * SCALE, Bitmap.Config.ARGB_8888)
            // The white fill gives the page an opaque background wherever the PDF draws nothing.
            bitmap.eraseColor(Color.WHITE)
            // Locking on the shared renderer stops two pages from being open at once when loads
            // run on different threads.
            synchronized(renderer) {
                renderer.openPage(index).use { it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
            }
            content.value = bitmap
        }

        fun recycle() {
            content.value?.recycle()
            content.value = null
        }
    }

    private companion object {
        // Page sizes are in points (1/72 inch); drawing at twice that keeps text sharp on screen.
        const val SCALE = 2
    }
}
