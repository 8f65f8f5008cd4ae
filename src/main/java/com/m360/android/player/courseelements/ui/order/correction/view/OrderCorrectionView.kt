/*
 * Scrollable correction screen showing the question, a collapsible rich-text description, the
 * user's order and the correct order as colored index sequences, and the list of items. setUiModel
 * pushes every field of the model into the inflated layout. Tapping read-more on an item opens its
 * text in a dialog. While scrolling, the user-order block is translated so it stays pinned at the
 * top of the viewport.
 */
package com.m360.android.player.courseelements.ui.order.correction.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.toColorInt
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.databinding.OrderCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel

class OrderCorrectionView(context: Context) :
    NestedScrollView(context),
    CorrectionDetailView {

    /**
     * The listener is set before the adapter is attached, so every holder it creates receives it.
     */
    private val itemsAdapter = ItemsAdapter().apply {
        onReadMoreClickListener = ::showItemTextPopup
    }

    private val binding = OrderCorrectionViewBinding
        .inflate(LayoutInflater.from(context), this, true).apply {
            itemsView.adapter = itemsAdapter
            itemsView.addItemDecoration(
                MarginItemDecoration(
                    resources = resources,
                    bottom = R.dimen.order_item_spacing,
                ),
            )
        }

    /**
     * The view is its own scroll container, so it returns itself.
     */
    override val scrollingView: ViewGroup
        get() = this

    fun setUiModel(uiModel: OrderCorrectionUiModel) {
        binding.questionView.text = uiModel.question
        binding.userOrderTextView.text = uiModel.userOrderText.toSpannable()
        binding.correctionTitleView.text = uiModel.correctionTitle
        binding.correctionTextView.text = uiModel.correctionOrderText.toSpannable()
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        itemsAdapter.items = uiModel.items
    }

    /**
     * Builds one colored number per item, each followed by a space; for example, indexes 3, 1, 2
     * give "3 1 2 " with a trailing space.
     */
    private fun List<OrderCorrectionUiModel.ColoredItem>.toSpannable(): Spannable {
        return SpannableStringBuilder().apply {
            this@toSpannable.forEach {
                append(
                    it.index.toString(),
                    ForegroundColorSpan(it.color.toColorInt(context)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                append(" ")
            }
        }
    }

    /**
     * If the context is not an AppCompatActivity, the dialog is not shown.
     */
    private fun showItemTextPopup(text: String) {
        (context as? AppCompatActivity)?.supportFragmentManager?.also {
            QuestionDescriptionDialog.newInstance(text).show(it, null)
        }
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // This offsets the container by however far the scroll has passed its top, never below
        // zero; for example, with top 200 and scrollY 350 it moves down 150, holding it at the
        // viewport's top edge.
        binding.userOrderContainer.translationY = (scrollY - binding.userOrderContainer.top)
            .coerceAtLeast(0)
            .toFloat()

        // This starts moving only once the scroll passes the container's laid-out bottom; for
        // example, with bottom 300 and scrollY 350 it moves 50.
        binding.itemsMarginTop.translationY = (scrollY - binding.userOrderContainer.bottom)
            .coerceAtLeast(0)
            .toFloat()
    }
}
