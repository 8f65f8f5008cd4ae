// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which no
// registry here serves: a scrolling column of the document's pages, each drawn with Android's own
// PdfRenderer; a file that cannot be opened goes to the onError listener. Only the members the app
// calls.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import java.io.File

class PDFView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages)
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator internal constructor(private val file: File) {
        private var errorListener: OnErrorListener? = null
        private var swipe = true

        fun enableSwipe(enable: Boolean) = apply { swipe = enable }

        fun scrollHandle(handle: ScrollHandle?) = this

        fun onError(listener: OnErrorListener) = apply { errorListener = listener }

        fun load() {
            pages.removeAllViews()
            isVerticalScrollBarEnabled = swipe
            try {
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply {
                                adjustViewBounds = true
                                setImageBitmap(bitmap)
                            })
                        }
                    }
                }
            } catch (t: Throwable) {
                errorListener?.onError(t)
            }
        }
    }
}
