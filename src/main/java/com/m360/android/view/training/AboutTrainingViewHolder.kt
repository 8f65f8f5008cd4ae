/*
 * Shows a training's video preview and its description in a list row. create inflates the row
 * layout and builds the holder. The description view receives the media viewer launcher once, at
 * construction. bind then updates both parts on every call, and the stored video click callback is
 * attached to the preview each time.
 */
package com.m360.android.view.training

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.design.Image
import com.m360.android.navigation.player.ui.launcher.view.recycler.views.VideoPreviewView
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.android.util.extensions.inflate
import com.m360.android.view.DescriptionView

class AboutTrainingViewHolder(
    itemView: View,
    mediaViewerLauncher: MediaViewerLauncher,
    private val videoClickListener: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The launcher is set once here, not in bind, because it does not change between rows.
     */
    private val descriptionView = itemView.findViewById<DescriptionView>(R.id.descriptionView).apply {
        setMediaViewerLauncher(mediaViewerLauncher)
    }

    private val videoPreviewView = itemView.findViewById<VideoPreviewView>(R.id.videoPreviewView)


    /**
     * The description is handed to the view together with the base URL, which becomes the first
     * argument of setTextOrHideIfBlank.
     */
    fun bind(videoThumbnailImage: Image?, courseDescription: String?, baseUrl: String) {
        bindVideoPreview(videoThumbnailImage, videoClickListener)
        bindDescription(courseDescription, baseUrl)
    }

    private fun bindDescription(courseDescription: String?, baseUrl: String) {
        descriptionView.setTextOrHideIfBlank(baseUrl, courseDescription)
    }

    private fun bindVideoPreview(
        videoThumbnailImage: Image?,
        onVideoClicked: () -> Unit
    ) {
        with(videoPreviewView) {
            // The click listener is set even when the preview is hidden, so a later bind with an
            // image needs no extra setup.
            setOnClickListener { onVideoClicked() }
            // With no thumbnail the preview is hidden and loadPreview is skipped, so no image from
            // an earlier bind is replaced.
            isVisible = videoThumbnailImage != null
            videoThumbnailImage?.let(this::loadPreview)
        }
    }


    companion object {
        fun create(
            parent: ViewGroup,
            mediaViewerLauncher: MediaViewerLauncher,
            videoClickListener: () -> Unit
        ) = AboutTrainingViewHolder(
            itemView = parent.inflate(R.layout.view_about_training),
            mediaViewerLauncher = mediaViewerLauncher,
            videoClickListener = videoClickListener
        )
    }
}
