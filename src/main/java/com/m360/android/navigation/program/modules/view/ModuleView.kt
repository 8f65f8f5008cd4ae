/*
 * Draws one module card: a background image, the title, author name and avatars, a description
 * button, a locked overlay and a container for action views. bind fills these parts from a
 * ModuleUiModel and shows or hides each one. After the ConstraintLayout pass, onMeasure and
 * onLayout size and place the image by hand, keeping a 16:9 ratio, centring it horizontally and
 * pinning it to the top. The owner reads showDescriptionBottom, actionContainer and imageView, and
 * sets onShowDescriptionButtonClick.
 */
package com.m360.android.navigation.program.modules.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.m360.android.databinding.ModuleViewBinding
import com.m360.android.navigation.program.modules.model.ModuleUiModel
import com.m360.mobile.util.ui.setImage
import kotlin.math.max

class ModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as parent attaches the inflated layout's views to this view.
     */
    private val binding = ModuleViewBinding.inflate(LayoutInflater.from(context), this)

    var onShowDescriptionButtonClick: (() -> Unit)? = null

    /**
     * Gives the lower of the two bottom edges, in this view's coordinates. It is meaningful only
     * after layout.
     */
    val showDescriptionBottom: Int
        get() = max(binding.showDescriptionButton.bottom, binding.userAvatarsView.bottom)

    val actionContainer: FrameLayout
        get() = binding.actionContainer

    val imageView: ImageView
        get() = binding.imageView

    init {
        // The callback is read at click time, so it can be set or replaced after construction.
        // While it is null, a click does nothing.
        binding.showDescriptionButton.setOnClickListener {
            onShowDescriptionButtonClick?.invoke()
        }
    }

    fun bind(uiModel: ModuleUiModel) {
        binding.imageView.setImage(uiModel.image)
        binding.moduleNameView.text = uiModel.title
        binding.authorNameView.text = uiModel.authorName
        binding.authorNameView.isVisible = uiModel.authorName != null
        binding.userAvatarsView.userImages = uiModel.authorImages
        // The button is hidden both when there is no description and when the module is locked.
        binding.showDescriptionButton.isVisible = uiModel.description != null && !uiModel.isLocked
        binding.lockedContainer.isVisible = uiModel.isLocked
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The image keeps its ratio and is large enough to cover the whole view
        val imageWidth = max(IMAGE_WIDTH_MULTIPLIER * measuredWidth, IMAGE_RATIO * measuredHeight)
        // Example: in a 1000 by 800 view, 1.2 × 1000 = 1200 and 16/9 × 800 ≈ 1422, so the image is
        // measured 1422 wide and 800 tall. In a 1000 by 300 view it is 1200 wide and 675 tall.
        // This measure replaces the size from the constraint pass.
        imageView.measure(
            makeMeasureSpec(imageWidth.toInt(), EXACTLY),
            makeMeasureSpec((imageWidth / IMAGE_RATIO).toInt(), EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The image is centred and may extend past both sides. With width 1000 and image width
        // 1422 it spans from -211 to 1211.
        val l = width / 2 - imageView.measuredWidth / 2
        val r = width / 2 + imageView.measuredWidth / 2
        // Because the image is top-aligned, any extra height lies below the view's bottom edge.
        imageView.layout(l, 0, r, imageView.measuredHeight)
    }

    companion object {
        private const val IMAGE_RATIO = 16f / 9
        private const val IMAGE_WIDTH_MULTIPLIER = 1.2f
    }
}
