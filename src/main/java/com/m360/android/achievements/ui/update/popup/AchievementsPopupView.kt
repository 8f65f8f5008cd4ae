/*
 * Shows a full achievement popup and plays its entrance as a chain of animations, each step
 * starting the next from its end action. The chain runs fade-in, then the Lottie "earned"
 * animation, then the text slide-in, then the badge pop, then the badge settle, then the CTA
 * fade-in. popup() binds the model, calls resetViews() to put every animated property back to its
 * start value, and then starts the chain. The CTA button is disabled until the last step ends.
 * Pressing it fades the popup out and hides both the view and its parent.
 */
package com.m360.android.achievements.ui.update.popup

import android.animation.Animator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.m360.android.achievements.R
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel

internal class AchievementsPopupView : ConstraintLayout {
    private val badge: View
    private val icon: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val ctaButton: TextView
    private val lottieAnimation: LottieAnimationView

    /**
     * All three constructors do the same work: inflate the layout, bind the child views, load the
     * Lottie file and wire the CTA to the fade-out.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_achievements_popup, this)
        badge = findViewById(R.id.badge)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        ctaButton = findViewById(R.id.ctaButton)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_achievement_earned)
        ctaButton.setOnClickListener { playFadeOutAnimation() }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.view_achievements_popup, this)
        badge = findViewById(R.id.badge)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        ctaButton = findViewById(R.id.ctaButton)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_achievement_earned)
        ctaButton.setOnClickListener { playFadeOutAnimation() }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_achievements_popup, this)
        badge = findViewById(R.id.badge)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        ctaButton = findViewById(R.id.ctaButton)
        lottieAnimation = findViewById(R.id.lottieAnimation)
        lottieAnimation.setAnimation(R.raw.ic_achievement_earned)
        ctaButton.setOnClickListener { playFadeOutAnimation() }
    }

    /**
     * Binding happens before the reset, so the new icon and title are in place while everything is
     * still transparent. resetViews() must run before playFadeInAnimation(), or the animations
     * would start from whatever state the previous popup left behind.
     */
    fun popup(uiModel: AchievementsUpdateUiModel.PopupUiModel) {
        icon.setImageResource(uiModel.icon)
        title.text = uiModel.titleText.highlight(uiModel.highlightedText)

        clearAnimation()
        resetViews()
        playFadeInAnimation()
    }

    // ================== Helper Methods ==================
    // region Helper Methods
    private fun String.highlight(highlightedText: String): SpannableString {
        return SpannableString(this).apply {
            // Only the first occurrence is colored. For example, highlighting "Star" in "Congrats,
            // Star!" gives startIndex 10 and endIndex 14, and the span is exclusive at both ends.
            val startIndex = indexOf(highlightedText)
            val endIndex = startIndex + highlightedText.length

            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.achievementProgress)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun resetViews() {
        // This makes the view and its parent visible again after an earlier fade-out set them to
        // GONE. The alpha of 0 below keeps the popup invisible until the fade-in runs.
        show(true)

        alpha = 0F
        lottieAnimation.progress = 0F
        badge.alpha = 0F
        badge.scaleX = 0F
        badge.scaleY = 0F
        listOf(title, subtitle).forEach {
            it.alpha = 0F
            // The texts start shifted down by achievement_popup_spacing and transparent.
            // playSlideInTextAnimation() moves them back to translationY 0 and alpha 1.
            it.translationY = context.resources.getDimension(R.dimen.achievement_popup_spacing)
        }
        ctaButton.alpha = 0F
        // Disabled so the popup cannot be dismissed partway through the entrance.
        // playAlphaCtaAnimation() enables it again only when its fade ends.
        ctaButton.isEnabled = false
    }

    /**
     * This is the first step of the chain: a 250 ms fade of the whole popup from alpha 0, after
     * which the Lottie animation starts.
     */
    private fun playFadeInAnimation() {
        animate()
            .alpha(1F)
            .setDuration(250)
            .withEndAction { playAchievementEarnedAnimation() }
            .start()
    }

    /**
     * This runs only from the CTA click. After 250 ms the popup is fully transparent, and
     * show(false) then removes it and its parent from layout.
     */
    private fun playFadeOutAnimation() {
        animate()
            .alpha(0F)
            .setDuration(250)
            .withEndAction { show(false) }
            .start()
    }

    private fun show(show: Boolean) {
        // The safe cast skips the parent when it is not a View, so only this view's visibility
        // changes in that case.
        visibility = if (show) View.VISIBLE else View.GONE

        (parent as? View?)?.visibility = if (show) View.VISIBLE else View.GONE
    }
    // endregion

    // ================== Popup Animation Steps ==================
    // region Popup Animation Steps
    private fun playAchievementEarnedAnimation() {
        // The next step starts only when the Lottie animation ends. The start, cancel and repeat
        // callbacks do nothing.
        lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                playSlideInTextAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieAnimation.playAnimation()
    }

    private fun playSlideInTextAnimation() {
        // Title and subtitle fade in and rise together over 500 ms. Each animation's end action
        // calls playPopupBadgeAnimation().
        listOf(title, subtitle).forEach { textView ->
            textView.animate()
                .alpha(1F)
                .translationY(0F)
                .setDuration(500)
                .withEndAction { playPopupBadgeAnimation() }
                .start()
        }
    }

    private fun playPopupBadgeAnimation() {
        // The badge fades in while growing from scale 0 to 1.25, which overshoots its final size.
        // The next step then settles it back.
        badge.animate()
            .alpha(1F)
            .scaleX(1.25F)
            .scaleY(1.25F)
            .setDuration(250)
            .withEndAction { playScaleDownBadgeAnimation() }
            .start()
    }

    private fun playScaleDownBadgeAnimation() {
        // The badge settles from 1.25 back to scale 1 over 250 ms, and the CTA fade-in follows.
        badge.animate()
            .scaleX(1F)
            .scaleY(1F)
            .setDuration(250)
            .withEndAction { playAlphaCtaAnimation() }
            .start()
    }

    private fun playAlphaCtaAnimation() {
        // This is the last step. Once the 500 ms fade ends the button is clickable, so it can
        // trigger the fade-out.
        ctaButton.animate()
            .alpha(1F)
            .setDuration(500)
            .withEndAction { ctaButton.isEnabled = true }
            .start()
    }
    // endregion
}
