package com.m360.android.core.utils.image

import android.content.Context
import android.widget.ImageView
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.design.image.ImageLoadingCallback

/**
 * A Handler that helps to symbolize, display and perform actions
 * towards a determined kind of media like Quiz, Video, Document,...
 */
interface MediaHandler {

    /**
     * Displays corresponding symbol on the provided [ElementThumbnailView]'s logo.
     *
     * @param media will be used to know which kind of media is to be symbolized.
     * Allows the implementation to use its content to obtain more specific symbols if needed.
     * @param mediaView is the [ElementThumbnailView] that holds the [ImageView] where the symbol
     * is to be displayed.
     * @return the [MediaHandler] to enable chaining with [displayLinkedMediaInPlayer] if necessary.
     */
    fun symbolOnThumbnail(
        media: Media,
        mediaView: ElementThumbnailView,
    ): MediaHandler

    /**
     * Displays corresponding symbol on the provided [ElementThumbnailView]'s logo.
     *
     * @param media will be used to know which kind of media is to be symbolized.
     * Allows the implementation to use its content to obtain more specific symbols if needed.
     * @param mediaView is the [ElementThumbnailView] that holds the [ImageView] where the symbol
     * is to be displayed.
     * @return the [MediaHandler] to enable chaining with [displayLinkedMediaInPlayer] if necessary.
     */
    fun symbolOnThumbnail(
        media: SimpleMedia,
        mediaView: ElementThumbnailView,
    ): MediaHandler

    /**
     * Displays the full media in full screen when selected if possible.
     * Media types not supporting this will simply use an intent to open it in another linked app.
     *
     * @param media will be used to obtain the url, package name and all other necessary data
     * to display the media.
     * @param mediaView is the [ElementThumbnailView] that holds the [ImageView] that
     * will be redirected to display the media.
     */
    fun displayLinkedMediaInPlayer(
        media: Media,
        mediaView: ElementThumbnailView,
    )

    /**
     * Retrieves the url of the media that can be opened.
     *
     * @param media to get the url for.
     * @return the full media url.
     */
    fun getFullMediaUrl(media: Media): String?

    /**
     * Retrieves the url of the media thumbnail so that it can be displayed
     * without transmitting the whole object and the whole thumbnail itself.
     *
     * @param media to get the thumbnail url for.
     * @return the full media thumbnail url.
     */
    fun getThumbUrlString(media: Media): String? = getThumbUrlString(media.toSimpleMedia())

    /**
     * Retrieves the url of the media thumbnail so that it can be displayed
     * without transmitting the whole object and the whole thumbnail itself.
     *
     * @param media to get the thumbnail url for.
     * @return the full media thumbnail url.
     */
    fun getThumbUrlString(media: SimpleMedia): String?

    /**
     * Loads the full media into the provided [ImageView]
     * and notifying the [ImageLoadingCallback] of its evolution.
     *
     * @param media being displayed.
     * @param iv will hold the resulting (full) image of the media.
     * @param callback will be notified of the loading operations status "onSelected".
     */
    fun displayFullImageWithCallback(
        media: SimpleMedia,
        iv: ImageView,
        callback: ImageLoadingCallback?
    )

    /**
     * Redirect the user to the place where it can preview the content for the media.
     *
     * @param context is the [Context] to use to perform the redirection.
     * @param media is the media to preview.
     */
    fun startPreview(context: Context, media: Media)

    /**
     * Creates a handler for a given media type, the injectable replacement for
     * ImageManagerFactory.media.
     */
    interface Factory {
        fun create(type: ApiMedia360Type?): MediaHandler
    }

}

/**
 * Keeps only the fields needed for thumbnail and image loading; company maps to companyId.
 */
fun Media.toSimpleMedia(): SimpleMedia = SimpleMedia(id, company, extension, self)
