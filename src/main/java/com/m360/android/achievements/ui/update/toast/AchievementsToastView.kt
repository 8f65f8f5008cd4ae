/*
 * Shows a toast-style banner for an achievement and animates it with chained view and Lottie
 * animations. toast() makes the view and its parent visible, binds background, icon and texts,
 * then slides the banner in over 700 ms. When that ends, the "+1" Lottie animation plays. When the
 * Lottie animation ends, the banner slides out and is hidden, but only if the shared
 * SLIDE_OUT_ENABLED flag is true at that moment.
 */
package com.m360.android.achievements.ui.update.toast

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.m360.android.achievements.R
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel

internal class AchievementsToastView : ConstraintLayout {
    private val icon: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val lottieAnimation: LottieAnimationView

    /**
     * Each of the three constructors inflates the same layout, binds the same children and loads
     * the "+1" Lottie file.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_achievements_toast, this)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_plus_one)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.view_achievements_toast, this)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_plus_one)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_achievements_toast, this)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_plus_one)
    }

    fun toast(uiModel: AchievementsUpdateUiModel.ToastUiModel) {
        // Visibility is restored first, because a previous slide-out left this view and its parent
        // GONE.
        show(true)

        setBackgroundResource(uiModel.background)
        icon.setImageResource(uiModel.icon)
        title.text = uiModel.titleText
        subtitle.text = uiModel.subtitleText

        // There is no explicit reset here. The slide-in animates alpha and translationX toward 1
        // and 0 from whatever values the previous slide-out left, which are alpha 0 and the
        // achievement_toast_slide offset.
        clearAnimation()
        playSlideInAnimation()
    }

    private fun show(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE

        (parent as? View?)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // ================== Toast Animation Steps ==================
    // region Toast Animation Steps
    private fun playSlideInAnimation() {
        // The toast reaches full opacity at its resting position after ANIMATION_DURATION (700
        // ms), and then the "+1" animation starts.
        animate()
            .alpha(1F)
            .translationX(0F)
            .setDuration(ANIMATION_DURATION)
            .withEndAction { playPlusOneAnimation() }
            .start()
    }

    private fun playPlusOneAnimation() {
        lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The flag is read when the Lottie animation ends, not when the toast starts.
                // Changing it while a toast is playing therefore affects that toast. With the flag
                // false, the banner stays on screen.
                if (SLIDE_OUT_ENABLED) {
                    playSlideOutAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieAnimation.playAnimation()
    }

    private fun playSlideOutAnimation() {
        // The banner fades to alpha 0 while moving by achievement_toast_slide along X over 700 ms,
        // and is then removed from layout with its parent.
        animate()
            .alpha(0F)
            .translationX(resources.getDimension(R.dimen.achievement_toast_slide))
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                show(false)
            }
            .start()
    }
    // endregion

    companion object {
        /**
         * This flag lives in the companion object, so it is one mutable value shared by every
         * AchievementsToastView.
         */
        var SLIDE_OUT_ENABLED = true

        const val ANIMATION_DURATION = 700L
    }
}
