/*
 * Shows media content in an ImageView for area questions. A blue background and a placeholder icon
 * are set first, then the content loads scaled to fit, and the outcome is reported to an optional
 * listener.
 */
package com.m360.mobile.player.courseelements.ui.area.image

import android.widget.ImageView
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Scale
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.player.R
import com.m360.mobile.util.ui.Image

data class MediaAreaImage(
    override val mediaContent: MediaContent,
) : MediaContentImage {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.setBackgroundColor(Colors.backgroundMediaBlue.toColorInt(imageView.context))
        imageView.setImageResource(R.drawable.ic_image)
        imageView.loadMediaContent(mediaContent) {
            scale(Scale.FIT)
            // Only Coil's success and error callbacks are forwarded, while start and cancel keep
            // their default behaviour; a null listener turns both forwards into no-ops.
            listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    listener?.onSuccess()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    listener?.onError()
                }
            })
        }
    }
}
