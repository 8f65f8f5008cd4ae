/*
 * Loads media previews into image views and opens media in an external viewer, leaving colour,
 * symbol, preview URL and view intent to subclasses. For thumbnails and full images, a file found
 * through the file manager is loaded first, and only otherwise the preview URL. While a URL loads,
 * the view shows the subclass colour, with or without the symbol. The Media overload of
 * symbolOnThumbnail also sets a click listener that runs startPreview. startPreview asks the
 * subclass for an intent and shows an alert when there is none or no app can handle it.
 */
package com.m360.android.util.media.handler.base

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.ElementThumbnailView
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.core.utils.image.toSimpleMedia
import com.m360.android.design.image.GlideUtil
import com.m360.android.design.image.ImageLoadingCallback
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.offline.download.FileManager
import java.io.File

abstract class BaseMediaHandler(
        private val fileManager: FileManager,
        api: Api
) : MediaHandler {

    protected val mediaApiUrl = api.mediaApiUrl
    /**
     * Used by getResizedURL: only links containing this URL get width and height parameters.
     */
    protected val baseAppUrl = api.appUrl
    protected val apiDomain = api.config.apiDomain

    @ColorRes
    abstract fun getBackgroundColor():Int

    @DrawableRes
    abstract fun getSymbol(media: SimpleMedia):Int

    abstract fun createViewIntent(context: Context, media: Media, intentCreated:(Intent?)->Unit)

    /**
     * Returning null means no network preview, so callers fall back to local files, the symbol or
     * the plain colour.
     */
    protected open fun getMediaPreviewUrl(media: SimpleMedia, isThumbnail: Boolean) : String? = null

    override fun getFullMediaUrl(media: Media): String? = null

    /**
     * A stored thumbnail file is used when present; otherwise the symbol over the colour shows
     * until the remote thumbnail, if any, replaces it.
     */
    protected fun thumbnail(media: SimpleMedia, iv: ImageView): MediaHandler {
        fileManager.getThumbnailFile(media.id)?.let {
            load(iv, it)
        } ?: load(media, iv, getThumbUrlString(media))
        return this
    }

    override fun getThumbUrlString(media: SimpleMedia): String? = getMediaPreviewUrl(media, true)

    /**
     * The symbol is drawn in its own view over a darkened background, so the thumbnail behind it
     * stays visible.
     */
    override fun symbolOnThumbnail(media: SimpleMedia, mediaView: ElementThumbnailView): MediaHandler {
        mediaView.backgroundDarkener.visibility = View.VISIBLE
        mediaView.logoImageView.visibility = View.VISIBLE
        load(mediaView.logoImageView, getSymbol(media))

        fileManager.getThumbnailFile(media.id)?.let { thumbnailFile ->
            load(mediaView.backgroundImageView, thumbnailFile)

        } ?: loadWithColorFallback(mediaView.backgroundImageView, getThumbUrlString(media))

        return this
    }

    override fun displayLinkedMediaInPlayer(media: Media, mediaView: ElementThumbnailView) {
        this.symbolOnThumbnail(media, mediaView)
    }

    /**
     * A stored offline file wins over the preview URL; if neither exists, the view is left
     * unchanged.
     */
    override fun displayFullImageWithCallback(media: SimpleMedia, iv: ImageView, callback: ImageLoadingCallback?) {
        val offlineFile = fileManager.getOfflineMediaFile(media.id, media.extension)
        val imageUrl = getMediaPreviewUrl(media, false)

        if (offlineFile != null) {
            load(iv, offlineFile, callback)

        } else if (imageUrl != null) {
            iv.post { load(media, iv, imageUrl, callback) }
        }
    }

    override fun symbolOnThumbnail(media: Media, mediaView: ElementThumbnailView): MediaHandler {
        setMediaOnClickListener(mediaView, media)
        return symbolOnThumbnail(media.toSimpleMedia(), mediaView)
    }

    /**
     * The intent arrives through a callback, so the alert or launch happens whenever the subclass
     * calls it back.
     */
    override fun startPreview(context: Context, media: Media) {
        createViewIntent(context, media) { intent ->
            when {
                intent == null -> showNotSupportedDocumentAlert(context)
                else -> try {
                    context.startActivity(intent)

                } catch (e: ActivityNotFoundException) {
                    // A missing handling app is recorded in Crashlytics before the same alert as a
                    // null intent is shown.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    showNotSupportedDocumentAlert(context)
                }
            }
        }
    }

    /**
     * Disk caching is off, since the file is already on the device.
     */
    protected fun load(iv: ImageView, imageFile: File, callback: ImageLoadingCallback? = null) {
        iv.getGlideRequestManager()?.load(imageFile)
                ?.diskCacheStrategy(DiskCacheStrategy.NONE)
                ?.fitCenter()
                ?.listener(GlideUtil.callbackToListener(callback, iv))
                ?.into(iv)
    }

    /**
     * The colour and symbol act as a placeholder until Glide delivers the remote image.
     */
    protected fun load(media: SimpleMedia, iv: ImageView, link: String?, callback: ImageLoadingCallback? = null) {
        iv.setBackgroundColor(ContextCompat.getColor(iv.context, getBackgroundColor()))
        iv.setImageResource(getSymbol(media))
        link?.let { loadLinkWithGlide(iv, it, callback) }
    }

    /**
     * For example, a link under baseAppUrl loaded into a 300 by 200 view gets "&w=300&h=200"
     * appended; the leading "&" expects the link to already carry a query string.
     */
    private fun getResizedURL(link: String, iv: ImageView): String =
        if (link.contains(baseAppUrl))
            link + getPictureSizeUrlSuffix(iv)
        else
            link

    private fun load(iv: ImageView, @DrawableRes resourceId: Int) {
        iv.getGlideRequestManager()?.load(resourceId)?.diskCacheStrategy(DiskCacheStrategy.NONE)?.centerInside()?.into(iv)
    }

    private fun loadWithColorFallback(iv: ImageView, link: String?) {
        // Clears any earlier image so only the colour shows while the new link loads.
        iv.setImageDrawable(null)
        iv.setBackgroundColor(ContextCompat.getColor(iv.context, getBackgroundColor()))
        link?.let { loadLinkWithGlide(iv, it) }
    }

    private fun getPictureSizeUrlSuffix(imageView: ImageView): String {
        // Both sides must be positive; a view measured 0 by 200 counts as unmeasured and gets the
        // screen size instead.
        val imageViewSize = Point(imageView.measuredWidth, imageView.measuredHeight).takeIf { it.x > 0 && it.y > 0 }
        // Falls back to the screen size while the view is not measured yet
        val dimension = ( imageViewSize ?: imageView.context.getScreenSize())
        return "&w=${dimension.x}&h=${dimension.y}"
    }

    private fun Context.getScreenSize(): Point {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

    private fun loadLinkWithGlide(iv: ImageView, link: String, callback: ImageLoadingCallback? = null) {
        // Posting defers the request to the view's message queue, where the view may have been
        // measured, so the size suffix can use real dimensions.
        iv.post {
            iv.getGlideRequestManager()?.load(getResizedURL(link, iv))
                    ?.diskCacheStrategy(DiskCacheStrategy.NONE)
                    ?.fitCenter()
                    ?.listener(GlideUtil.callbackToListener(callback, iv))
                    ?.into(iv)
        }
    }

    /**
     * Nothing is set if either argument is null or the thumbnail view is not a View.
     */
    protected fun setMediaOnClickListener(mediaView: ElementThumbnailView?, media: Media?) {
        mediaView?.let {
            media?.let { nonNullMedia ->
                (mediaView as? View)?.let { view ->
                    view.setOnClickListener { startPreview(view.context, nonNullMedia) }
                }
            }
        }
    }

    /**
     * Shows a message with a single OK button that only dismisses the dialog.
     */
    private fun showNotSupportedDocumentAlert(context: Context) {
        with(AlertDialog.Builder(context)) {
            setMessage(R.string.alert_document_cannnot_be_opened)
            setPositiveButton(android.R.string.ok, null)
            create()
        }.show()
    }
}
