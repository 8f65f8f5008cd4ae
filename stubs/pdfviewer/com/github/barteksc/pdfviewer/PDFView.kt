// Stands in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which no registry
// here serves: the view of the older PDF screen. load() draws every page of the file or content uri
// with Android's PdfRenderer into a vertical list of images; a document that cannot be opened goes to
// the onError listener.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var swipe = true

    init {
        addView(pages)
    }

    fun fromFile(file: File) = Configurator { ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY) }

    fun fromUri(uri: Uri) = Configurator { context.contentResolver.openFileDescriptor(uri, "r")!! }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipe && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = swipe && super.onTouchEvent(ev)

    inner class Configurator(private val open: () -> ParcelFileDescriptor) {
        private var enableSwipe = true
        private var onError: OnErrorListener? = null

        fun enableSwipe(enable: Boolean) = apply { enableSwipe = enable }

        // The handle is ignored here, while the library's Configurator shows the given handle
        // beside the pages.
        fun scrollHandle(scrollHandle: ScrollHandle?) = this

        fun onError(listener: OnErrorListener) = apply { onError = listener }

        // Draws every page at once on the calling thread, while the library decodes in the
        // background and renders pages as they come into view.
        fun load() {
            swipe = enableSwipe
            pages.removeAllViews()
            try {
                PdfRenderer(open()).use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply { adjustViewBounds = true; setImageBitmap(bitmap) })
                        }
                    }
                }
            } catch (e: Exception) {
                onError?.onError(e)
            }
        }
    }
}
