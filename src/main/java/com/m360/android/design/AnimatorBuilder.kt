/*
 * Provides a fluent builder that collects view properties, such as alpha, rotation and scale, and
 * animates them on one or more views with a shared duration and listener. Each property call adds
 * a value holder. build() then applies the same holders to every target. Several targets start
 * together in one set.
 */
package com.m360.android.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object AnimatorBuilder {

    private const val ANIM_DURATION_DEFAULT_MS = 250L

    fun builder(vararg targets: View): Builder = Builder(*targets)

    class Builder(private vararg val targets: View) {

        // Every target gets these same holders, so all views animate the same properties through
        // the same values.
        private val properties = mutableListOf<PropertyValuesHolder>()
        private var duration: Long = ANIM_DURATION_DEFAULT_MS
        private var delay: Long = 0L
        private var listener: Animator.AnimatorListener? = null

        fun start() {
            build().start()
        }

        fun alpha(vararg alpha: Float) = apply {
            properties += PropertyValuesHolder.ofFloat(View.ALPHA, *alpha)
        }

        fun rotation(vararg rotation: Float) = apply {
            properties += PropertyValuesHolder.ofFloat(View.ROTATION, *rotation)
        }

        fun scaleX(vararg scaleX: Float) = apply {
            properties += PropertyValuesHolder.ofFloat(View.SCALE_X, *scaleX)
        }

        fun scaleY(vararg scaleY: Float) = apply {
            properties += PropertyValuesHolder.ofFloat(View.SCALE_Y, *scaleY)
        }

        fun scale(vararg scale: Float) = apply {
            // Adds two holders, one per axis, with identical keyframes so the view scales evenly.
            scaleX(*scale)
            scaleY(*scale)
        }

        fun duration(duration: Long) = apply {
            this.duration = duration
        }

        fun listener(listener: Animator.AnimatorListener) = apply {
            this.listener = listener
        }

        // A null target gives an animator with no view attached.
        private fun build(target: View?): ObjectAnimator {
            return ObjectAnimator().apply {
                setTarget(target)
                setValues(*properties.toTypedArray())
            }
        }

        fun build(): Animator {
            return when {
                // Zero or one target gives a single animator; for example three targets give a set
                // whose first animator plays with the other two.
                targets.size <= 1 -> build(targets.getOrNull(0))
                else -> {
                    AnimatorSet().apply {
                        val firstAnim = build(targets[0])
                        val setBuilder = play(firstAnim)

                        (1..targets.lastIndex).forEach {
                            setBuilder.with(build(targets[it]))
                        }

                    }
                }
            }.apply {
                // Duration, delay and listener are set on the returned animator; for a set, its
                // duration also applies to every child animator.
                duration = this@Builder.duration
                startDelay = this@Builder.delay
                listener?.let { addListener(it) }
            }
        }
    }

}
