/*
 * Shows the correction of a linker question inside a nested scroll view: a title, a collapsible
 * rich-text description with linked media, and a list of item corrections. The layout is inflated
 * and attached on construction, and setUiModel pushes a model into all three parts; calling it
 * again replaces them.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.LinkerCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel

class LinkerCorrectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), CorrectionDetailView {
    private val itemsAdapter: LinkerCorrectionAdapter = LinkerCorrectionAdapter()
    /**
     * The adapter must already exist when this block runs, because it is attached here; properties
     * initialise in declaration order, so moving itemsAdapter below binding would attach no
     * adapter.
     */
    private val binding = LinkerCorrectionViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        // Adds the linker item spacing dimension as a bottom margin on the rows.
        itemsView.addItemDecoration(
            MarginItemDecoration(
                resources = resources,
                bottom = R.dimen.linker_item_spacing
            )
        )
        itemsView.adapter = itemsAdapter
    }
    /**
     * This view is itself the scrolling container exposed through CorrectionDetailView.
     */
    override val scrollingView: ViewGroup = this

    fun setUiModel(model: LinkerCorrectionUiModel) {
        binding.questionView.text = model.title
        itemsAdapter.items = model.items
        // The Compose content is replaced on each call and wrapped in M360Theme, so the rich text
        // takes the app theme.
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(mediaId = model.questionDescriptionAndMedia.linkedMediaId, richText = model.questionDescriptionAndMedia.description)
            }
        }
    }
}
