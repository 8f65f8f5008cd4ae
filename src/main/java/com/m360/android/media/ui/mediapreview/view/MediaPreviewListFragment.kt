/*
 * Shows one preview view per media id, in a container, and fills them in as data arrives.
 * initMedias puts a loading placeholder in the container for each id and passes the ids to the
 * presenter. The presenter sends finished previews back through showPreviews, which matches each
 * preview to a view by its position. updateMedias rebuilds the list only when the id list has
 * changed.
 */
package com.m360.android.media.ui.mediapreview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.media.ui.databinding.MediaPreviewFragmentBinding
import com.m360.android.util.argument
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.ui.image.NoImageThumbnailImage
import com.m360.mobile.util.Id
import dagger.android.support.DaggerFragment
import javax.inject.Inject

internal class MediaPreviewListFragment : DaggerFragment(), MediaPreviewContract.View {

    companion object {
        private const val EXTRA_MEDIA_IDS = "mediaId"

        fun newInstance(mediaIds: List<String>): MediaPreviewListFragment {
            val fragment = MediaPreviewListFragment()
            val args = Bundle().apply {
                // The ids are stored as a string array under the key that the mediaIds delegate
                // reads back.
                putStringArray(EXTRA_MEDIA_IDS, mediaIds.toTypedArray())
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: MediaPreviewContract.Presenter

    private val mediaIds by argument<Array<String>>(EXTRA_MEDIA_IDS)

    /**
     * Stays null until initMedias runs for the first time.
     */
    private var shownMediaIds: List<String>? = null

    /**
     * Inflated on first access and then reused for every later call.
     */
    private val binding by lazy { MediaPreviewFragmentBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMedias(mediaIds.toList())
    }

    fun updateMedias(newMediaIds: List<String>) {
        // Compared against the ids most recently shown, or the argument ids before any are shown.
        if (newMediaIds == (shownMediaIds ?: mediaIds.toList())) {
            return
        }

        initMedias(newMediaIds)
    }

    private fun initMedias(mediaIds: List<String>) {
        // Clearing the container first keeps each child's index equal to its id's position in the
        // new list, which showPreviews depends on.
        binding.previewsContainer.removeAllViews()
        shownMediaIds = mediaIds
        mediaIds.forEach { mediaId ->
            addMediaPreview(mediaId)
        }

        presenter.start(mediaIds)
    }

    private fun addMediaPreview(mediaId: String) {
        val context = requireContext()
        val mediaView = MediaPreviewView(context).apply {
            // Placeholder shown until the presenter delivers the real preview for this position.
            setMediaPreview(
                MediaPreview(
                    id = Id("loading"),
                    image = NoImageThumbnailImage(Colors.onBackgroundSilver),
                    name = "",
                    isLoading = true,
                    showsShareMediaButton = false,
                    mediaType = null,
                ),
            )

            setOnClickListener {
                // Each listener keeps the id its view was built for.
                presenter.onMediaSelected(mediaId)
            }
        }

        binding.previewsContainer.addView(mediaView)
    }

    override fun showPreviews(previews: List<MediaPreview>) {
        previews.forEachIndexed { index, preview ->
            val mediaView = binding.previewsContainer.getChildAt(index) as MediaPreviewView
            mediaView.setMediaPreview(preview)
        }
    }
}
