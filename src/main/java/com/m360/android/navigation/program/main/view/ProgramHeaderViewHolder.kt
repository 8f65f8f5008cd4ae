/*
 * Holds the program header as one RecyclerView row, combining ProgramHeaderView with a back
 * control, a download control, a description and an optional video preview. All listeners and the
 * media launcher come from a single Delegate and are wired once in init. bind then pushes a Header
 * model into the child views each time the row is rebound.
 */
package com.m360.android.navigation.program.main.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.databinding.ProgramHeaderItemViewBinding
import com.m360.android.navigation.program.main.model.AboutProgram
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.android.offline.ui.DownloadView
import com.m360.android.offline.ui.toUiModel
import com.m360.android.richtext.MediaViewerLauncher

class ProgramHeaderViewHolder(
    private val binding: ProgramHeaderItemViewBinding,
    private val delegate: Delegate
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): ProgramHeaderViewHolder {
            // Passing false leaves the new view unattached, because RecyclerView attaches holder
            // views itself.
            val binding = ProgramHeaderItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ProgramHeaderViewHolder(binding, delegate)
        }
    }

    init {
        binding.descriptionView.setMediaViewerLauncher(delegate.mediaViewerLauncher)
        binding.videoPreviewView.setOnClickListener { delegate.onMediaClick() }
        binding.programHeaderView.listener = delegate.programHeaderViewListener
        binding.downloadView.listener = delegate

        // Request insets again once the container is attached.
        binding.buttonsContainer.post { binding.buttonsContainer.requestApplyInsets() }
    }

    /**
     * Returns what setAboutUiModel returns: a non-null Unit only when a media preview was loaded,
     * otherwise null.
     */
    fun bind(uiModel: ProgramUiModel.Header): Unit? {
        binding.programHeaderView.setProgram(uiModel)

        binding.backView.setOnClickListener {
            delegate.onBackClick()
        }

        // The program_downloaded string resource is passed to toUiModel as its downloaded-colour
        // argument.
        val downloadedViewColor = binding.root.resources.getString(R.string.program_downloaded)
        binding.downloadView.setUiModel(
            uiModel.downloadState.toUiModel(downloadedViewColor)
        )

        return setAboutUiModel(uiModel.about)
    }

    private fun setAboutUiModel(uiModel: AboutProgram?): Unit? {
        // With no about model, this passes an empty base URL and a null description.
        binding.descriptionView.setTextOrHideIfBlank(
            uiModel?.baseUrl.orEmpty(),
            uiModel?.description
        )

        // The preview is visible only when a media image exists; when it is hidden, the last
        // loaded thumbnail is not cleared.
        binding.videoPreviewView.isVisible = uiModel?.mediaImage != null
        return uiModel?.mediaImage?.let {
            binding.videoPreviewView.loadPreview(it)
        }
    }

    interface Delegate : DownloadView.Listener {
        val mediaViewerLauncher: MediaViewerLauncher
        val programHeaderViewListener: ProgramHeaderView.Listener
        fun onMediaClick()
        fun onBackClick()
    }
}
