/*
 * A card view that shows one course module: cover image, icon, title, author and avatars, an
 * optional external-content icon, an optional unplayable message and a row of option chips. All
 * data arrives through bind(), which resets every part on each call so a reused view keeps nothing
 * from earlier data. After the normal constraint pass, onMeasure and onLayout size and place the
 * cover image themselves. The image keeps a 16:9 ratio, is centred horizontally and is pinned to
 * the top, even when it ends up wider than the card.
 */
package com.m360.android.design.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.m360.android.design.compose.chips.OptionChips
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.databinding.ModuleViewBinding
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.design.OptionChipUiModel
import com.m360.mobile.util.ui.setImage
import kotlin.math.max

public class ModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout straight into this view, so the binding's views become children of this
     * ConstraintLayout.
     */
    private val binding = ModuleViewBinding.inflate(LayoutInflater.from(context), this)

    internal val imageView: ImageView = binding.imageView
    public val spacer: View = binding.spacer

    public fun bind(
        uiModel: ModuleUiModel.Course.Module,
        @DrawableRes externalContentIcon: Int? = null
    ) {
        imageView.setImage(uiModel.image)
        binding.iconImageView.setImage(uiModel.iconImage)
        binding.moduleNameView.text = uiModel.title

        // Show the external content icon only when one is provided
        externalContentIcon?.let { binding.externalContentLabel.setImageResource(it) }
        // Visibility is set on every bind, so a view reused for a module without an icon does not
        // keep showing the previous one.
        binding.externalContentLabel.isVisible = externalContentIcon != null

        // Mark the module title as an accessibility heading
        ViewCompat.setAccessibilityHeading(binding.moduleNameView, true)

        binding.authorNameView.text = uiModel.authorName
        // A null author hides the label rather than leaving it as an empty gap.
        binding.authorNameView.isVisible = uiModel.authorName != null
        binding.userAvatarsView.userImages = uiModel.authorImages

        // When there is no message, the container is hidden and both texts are cleared to null.
        binding.unplayableContainer.isVisible = uiModel.unplayableMessage != null
        binding.unplayableTitle.text = uiModel.unplayableMessage?.title
        binding.unplayableText.text = uiModel.unplayableMessage?.text

        bindOptionChips(options = uiModel.options)
    }

    private fun bindOptionChips(options: List<OptionChipUiModel>) {
        // The chips are hidden for an empty list, but the Compose content is still replaced so
        // stale chips cannot reappear.
        binding.optionChips.isVisible = options.isNotEmpty()
        binding.optionChips.setContent {
            M360Theme {
                OptionChips(
                    modifier = Modifier.fillMaxWidth(),
                    uiModels = options,
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super, so the other children are already measured. For a 1000x300 view,
        // 1000*1.2 = 1200 beats 300*16/9 ≈ 533, giving a 1200x675 image, larger than the view
        // itself.
        val width = max(measuredWidth * IMAGE_WIDTH_MULTIPLIER, measuredHeight * IMAGE_RATIO)
        imageView.measure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((width / IMAGE_RATIO).toInt(), MeasureSpec.EXACTLY),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Continuing the example, a 1000-wide view with a 1200-wide image gives left -100 and
        // right 1100, so the image overflows both sides equally.
        val leftPoint = width / 2 - imageView.measuredWidth / 2
        val rightPoint = width / 2 + imageView.measuredWidth / 2
        imageView.layout(leftPoint, 0, rightPoint, imageView.measuredHeight)
    }

    public companion object {
        private const val IMAGE_WIDTH_MULTIPLIER = 1.2f
        private const val IMAGE_RATIO = 16f / 9f
    }
}
