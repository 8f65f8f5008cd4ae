/*
 * Plays a burst of user avatars that float upward and fade out over a ConstraintLayout. The
 * constructor inflates a fixed pool of avatar ImageViews once, and each animate call reuses that
 * pool. animate pads or trims the images to a fixed count and measures the layout's window
 * position and the screen size once. For each image it then cancels any animator still running on
 * that view, randomizes size, offset and margin, rewrites the layout constraints, and starts a new
 * animator set. The running animator is kept in the view's tag so the next call can cancel it.
 */
package com.m360.android.design.reactions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage
import kotlin.random.Random

class ReactedUsersAnimator(
    resources: Resources,
    private val layout: ConstraintLayout,
) {

    private val userMinSize: Int = resources.toPx(USER_SIZE_MIN_DP)
    private val userMaxSize: Int = resources.toPx(USER_SIZE_MAX_DP)
    /**
     * Ids of the pooled avatar views, in pool order; animate uses the image index into this list.
     */
    private val userViewIds = mutableListOf<Int>()

    private fun Resources.toPx(dp: Int): Int = (dp * displayMetrics.density).toInt()

    init {
        repeat(USERS_MAX_COUNT) {
            addUserView()
        }
    }

    private fun addUserView() {
        View.inflate(layout.context, R.layout.view_player_reacted_user, layout)
        // Every inflated view starts with the same id, so it gets a fresh generated id straight
        // away; otherwise this lookup would keep finding the first avatar instead of the one just
        // added.
        val userView = layout.findViewById<ImageView>(R.id.reactedUserView)
        userView.id = View.generateViewId()
        userViewIds += userView.id
    }

    fun animate(
        users: List<Image>,
        @DrawableRes fillerDrawableId: Int,
    ) {
        val imagesToShow = getImagesToShow(users, fillerDrawableId)
        val params = computeUsersAnimationParams(layout)
        imagesToShow.forEachIndexed { usersIndex, image ->
            animateUserView(layout, image, params, usersIndex)
        }
    }

    private fun getImagesToShow(users: List<Image>, @DrawableRes fillerDrawableId: Int): List<Image> {
        // With 3 users this adds 5 filler images for 8 in total, while 25 users are cut to 20 with
        // no filler, so the list never outgrows the pool.
        val fillerUserCount = (USERS_MIN_COUNT - users.size).coerceAtLeast(0)
        return users.take(USERS_MAX_COUNT) + List(fillerUserCount) {
            DrawableImage(fillerDrawableId)
        }
    }

    private fun computeUsersAnimationParams(layout: ConstraintLayout): Params {
        val location = IntArray(2)
        layout.getLocationInWindow(location)
        // Distance from the layout's vertical centre to the screen bottom, e.g. screen 2000,
        // layout top 1500 and height 200 give 400.
        val parentBottomMargin = layout.resources.displayMetrics.heightPixels -
                location[1] -
                layout.height / 2
        // Horizontal spread is the screen width less one maximum avatar, so the largest avatar
        // still fits within the screen width.
        val animationWidth = layout.resources.displayMetrics.widthPixels - userMaxSize
        // Avatars rise by 40% of the screen height, e.g. 800 px on a 2000 px screen.
        val animationHeight = layout.resources.displayMetrics.heightPixels * ANIMATION_SCREEN_HEIGHT_RATIO

        return Params(
            parentBottomMargin = parentBottomMargin,
            animationWidth = animationWidth,
            animationHeight = animationHeight
        )
    }

    private fun animateUserView(
        layout: ConstraintLayout,
        image: Image,
        params: Params,
        userIndex: Int,
    ): ImageView {
        // The index stays below the pool size because getImagesToShow takes at most
        // USERS_MAX_COUNT images.
        val userView = layout.findViewById<ImageView>(userViewIds[userIndex])!!
        initView(userView, layout, params, image)
        animateView(userView, params.animationHeight)

        return userView
    }

    private fun initView(
        view: ImageView,
        layout: ConstraintLayout,
        params: Params,
        image: Image,
    ) {
        resetView(view)
        // The upper bound is exclusive; at density 2 this gives 40 to 79 px.
        val viewSize = Random.nextInt(userMinSize, userMaxSize).toFloat()
        // Adds 0 to 199 px of random jitter, which is not scaled by density.
        val bottomMarginToParent = params.parentBottomMargin +
                Random.nextInt(BOTTOM_MARGIN_TO_PARENT_MAX)

        // Centred random horizontal offset covering about the full animationWidth.
        view.translationX = Random.nextInt(
            -params.animationWidth / 2,
            params.animationWidth / 2
        ).toFloat()

        view.setImage(image)
        initViewConstraints(view, layout, viewSize, bottomMarginToParent)
    }

    private fun resetView(view: ImageView) {
        view.translationY = 0f
        view.alpha = 1f
        // Stops the previous burst's animator on this reused view before the new one starts.
        val runningAnimation = view.tag as? Animator
        runningAnimation?.cancel()
    }

    private fun initViewConstraints(
        view: ImageView,
        layout: ConstraintLayout,
        viewSize: Float,
        bottomMarginToParent: Int,
    ) {
        val constraintSet = ConstraintSet()
        // Cloning copies every child's current constraints, so applying the set changes only this
        // view's size and margin.
        constraintSet.clone(layout)
        constraintSet.constrainWidth(view.id, viewSize.toInt())
        constraintSet.constrainHeight(view.id, viewSize.toInt())
        constraintSet.setMargin(view.id, ConstraintSet.TOP, bottomMarginToParent)
        constraintSet.applyTo(layout)
    }

    private fun animateView(view: ImageView, animationHeight: Float) {
        // Random duration from 600 up to 1199 ms.
        val duration = Random.nextLong(ANIMATION_DURATION_MIN, ANIMATION_DURATION_MAX)
        val translateUpAnimator = ObjectAnimator
            .ofFloat(view, View.TRANSLATION_Y, -animationHeight)
            .apply {
                // A null interpolator makes the rise linear.
                interpolator = null
            }
        val alphaAnimator = ObjectAnimator
            .ofFloat(view, View.ALPHA, 0f)
            .apply {
                // The fade accelerates, so avatars stay mostly opaque early on and vanish near the
                // top.
                interpolator = AccelerateInterpolator(ANIMATION_ALPHA_ACCELERATE_FACTOR)
            }
        AnimatorSet()
            .apply {
                play(alphaAnimator).with(translateUpAnimator)
                setDuration(duration)
                start()
            }
            .also {
                // tag animator to be able to cancel it when reusing the view for instance
                view.tag = it
            }
    }

    data class Params(
        val parentBottomMargin: Int,
        val animationWidth: Int,
        val animationHeight: Float,
    )

    /**
     * Shows a fixed drawable resource, used to fill slots when there are too few users.
     */
    class DrawableImage(@DrawableRes val drawableId: Int) : Image {
        override fun showInto(imageView: ImageView, listener: Image.Listener?) {
            imageView.setImageResource(drawableId)
        }
    }

    companion object {
        private const val USER_SIZE_MIN_DP = 20
        private const val USER_SIZE_MAX_DP = 40
        /**
         * Used as raw pixels, unlike the dp sizes above.
         */
        private const val BOTTOM_MARGIN_TO_PARENT_MAX = 200
        private const val ANIMATION_SCREEN_HEIGHT_RATIO = 0.4f
        private const val ANIMATION_ALPHA_ACCELERATE_FACTOR = 1.8f
        private const val ANIMATION_DURATION_MIN = 600L
        private const val ANIMATION_DURATION_MAX = 1200L

        private const val USERS_MIN_COUNT = 8
        private const val USERS_MAX_COUNT = 20
    }
}
