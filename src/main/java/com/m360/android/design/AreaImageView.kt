/*
 * Displays an image at a given aspect ratio and lays markers over it, converting points and
 * rectangles given in the model's own width/height units into fractions of the image container.
 * Setting areaImage drives everything: the image is reloaded only when it changes, while the
 * answer marker and the correction boxes are rebound on every assignment. The answer marker is
 * placed with two guidelines. Each correction gets its own view anchored to two newly added
 * guidelines. Touches on the image are converted back into model units and reported to the
 * listener as a tapped point.
 */
package com.m360.android.design

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.m360.android.design.databinding.AreaImageViewBinding
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.util.ui.Image

class AreaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var areaImage: AreaImageUiModel? = null
        set(value) {
            // field still holds the previous model here, because it is assigned only after
            // binding, so an equal image skips reloading.
            if (field?.image != value?.image) {
                value?.image?.let { loadImage(it, value.ratio) }
            }
            bindAnswer(value, value?.answer)
            bindCorrection(value, value?.corrections)
            field = value
        }
    var listener: OnAnswerClickListener? = null

    private val binding = AreaImageViewBinding.inflate(LayoutInflater.from(context), this)
    private var correctionViews = emptyList<View>()

    init {
        // Lets children drawn past the layout's edge stay visible.
        clipChildren = false
        binding.imageView.setOnTouchListener { view, event -> onImageTouched(view, event) }
        // Forced left-to-right so guideline percentages always count from the left edge, matching
        // model x coordinates, even in RTL locales.
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    private fun loadImage(image: Image, ratio: Float) {
        binding.progressView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the container in layout so the new ratio still sizes it
        // while loading.
        binding.imageContainer.visibility = INVISIBLE
        setImageRatio(ratio)
        image.showInto(binding.imageView, object : Image.Listener {
            override fun onSuccess() {
                binding.progressView.visibility = View.GONE
                binding.imageContainer.visibility = VISIBLE
            }

            // Errors also reveal the container, so the progress indicator never stays on screen
            // after a failed load.
            override fun onError() {
                binding.progressView.visibility = View.GONE
                binding.imageContainer.visibility = VISIBLE
            }
        })
    }

    private fun setImageRatio(ratio: Float) {
        ConstraintSet().apply {
            clone(this@AreaImageView)
            // The float becomes the ratio string, e.g. 1.5f gives "1.5", which ConstraintLayout
            // reads as width divided by height.
            setDimensionRatio(R.id.imageContainer, ratio.toString())
            applyTo(this@AreaImageView)
        }
    }

    private fun bindAnswer(uiModel: AreaImageUiModel?, answer: AreaImageUiModel.Answer?) {
        binding.answerView.isVisible = uiModel != null && answer != null
        if (uiModel != null && answer != null) {
            binding.answerView.backgroundTintList =
                ColorStateList.valueOf(answer.primaryColor.toColorInt(context))
            setAnswerPosition(uiModel, answer)
        }
    }

    /**
     * Positions the marker as fractions of the model size, e.g. point (50, 30) on a 200×120 model
     * puts the guidelines at 0.25 and 0.25.
     */
    private fun setAnswerPosition(uiModel: AreaImageUiModel, answer: AreaImageUiModel.Answer) {
        ConstraintSet().apply {
            clone(binding.imageContainer)
            setGuidelinePercent(
                R.id.answerXGuideline,
                answer.point.x.div(uiModel.width)
            )
            setGuidelinePercent(
                R.id.answerYGuideline,
                answer.point.y.div(uiModel.height)
            )
            applyTo(binding.imageContainer)
        }
    }

    private fun bindCorrection(
        uiModel: AreaImageUiModel?,
        corrections: List<AreaImageUiModel.Correction>?
    ) {
        // Drops the previous correction views before any early return, so a null model clears all
        // boxes.
        correctionViews.forEach(binding.imageContainer::removeView)
        uiModel ?: return
        val newCorrectionViews = corrections.orEmpty().map { correction ->
            View(context).apply {
                id = View.generateViewId()
                setBackgroundResource(R.drawable.ic_area_correction)
                backgroundTintList =
                    ColorStateList.valueOf(correction.primaryColor.toColorInt(context))
                binding.imageContainer
                    .addView(this, getCorrectionLayoutParam(uiModel, correction))
            }
        }
        correctionViews = newCorrectionViews
    }

    /**
     * Builds layout params sized and placed as fractions of the model, e.g. rect left 20, top 10,
     * width 40, height 30 on a 200×100 model gives guidelines at 0.1 and 0.1 and a box 20% wide by
     * 30% tall.
     */
    private fun getCorrectionLayoutParam(
        uiModel: AreaImageUiModel,
        correction: AreaImageUiModel.Correction
    ): LayoutParams {
        val leftGuidline = addGuideline(
            correction.rect.left.div(uiModel.width),
            LayoutParams.VERTICAL
        )
        val topGuideline = addGuideline(
            correction.rect.top.div(uiModel.height),
            LayoutParams.HORIZONTAL
        )
        return LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            matchConstraintPercentWidth = correction.rect.width() / uiModel.width
            matchConstraintPercentHeight = correction.rect.height() / uiModel.height
            leftToLeft = leftGuidline.id
            topToTop = topGuideline.id
        }
    }

    private fun addGuideline(percent: Float, orientation: Int): Guideline {
        return Guideline(context).also { guideline ->
            guideline.id = View.generateViewId()
            binding.imageContainer
                .addView(
                    guideline,
                    LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                        guidePercent = percent
                        this.orientation = orientation
                    }
                )
        }
    }

    /**
     * Maps a tap from view pixels to model units, e.g. x 150 in a 300 px wide view with model
     * width 1000 reports x 500.
     */
    private fun onImageTouched(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Only claim the gesture when a click can actually be reported
            MotionEvent.ACTION_DOWN -> return areaImage != null && listener != null
            // The point is reported on release; returning false afterwards still lets other
            // handlers see the event.
            MotionEvent.ACTION_UP -> {
                areaImage?.let { uiModel ->
                    listener?.onAnswerClick(
                        AreaImageUiModel.Answer.Point(
                            event.x * uiModel.width / view.width,
                            event.y * uiModel.height / view.height
                        )
                    )
                }
            }
        }
        return false
    }

    interface OnAnswerClickListener {
        fun onAnswerClick(answer: AreaImageUiModel.Answer.Point)
    }
}
