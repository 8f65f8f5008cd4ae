/*
 * Builds property animations for one or more views through a fluent builder. Each property call
 * adds a PropertyValuesHolder to a shared list. build() turns that list into one ObjectAnimator
 * per target view. Several animators are grouped in an AnimatorSet so they play together.
 * Duration, start delay and the optional listener are applied to whichever animator comes out, so
 * configure the builder before calling build() or start().
 */
package com.m360.android.util.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object AnimatorBuilder {
    fun builder(vararg targets: View): Builder {
        return Builder(*targets)
    }

    class Builder(vararg targets: View) {
        private val targets: Array<out View> = targets
        private val properties = ArrayList<PropertyValuesHolder>()
        private var duration: Long = ANIM_DURATION_DEFAULT_MS
        private var delay: Long = 0
        private var listener: Animator.AnimatorListener? = null

        fun alpha(vararg values: Float): Builder {
            properties.add(PropertyValuesHolder.ofFloat(View.ALPHA, *values))
            return this
        }

        fun rotation(vararg values: Float): Builder {
            properties.add(PropertyValuesHolder.ofFloat(View.ROTATION, *values))
            return this
        }

        fun scaleX(vararg values: Float): Builder {
            properties.add(PropertyValuesHolder.ofFloat(View.SCALE_X, *values))
            return this
        }

        fun scaleY(vararg values: Float): Builder {
            properties.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, *values))
            return this
        }

        /**
         * Adds separate X and Y holders with the same keyframes, so both axes scale in step.
         */
        fun scale(vararg values: Float): Builder {
            this.scaleX(*values)
            this.scaleY(*values)
            return this
        }

        fun duration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun listener(listener: Animator.AnimatorListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Each call makes a fresh ObjectAnimator from the same holder list, so every target gets
         * identical property changes.
         */
        private fun build(view: View?): ObjectAnimator {
            val anim = ObjectAnimator()
            anim.target = view
            anim.setValues(*properties.toTypedArray())
            return anim
        }

        fun start() {
            build().start()
        }

        fun build(): Animator {
            // With several targets, the first animator anchors set.play and each later one is
            // attached with with(), so all of them start at once.
            val anim: Animator = if (targets.size > 1) {
                val set = AnimatorSet()
                val builder = set.play(build(targets[0]))
                for (i in 1 until targets.size) {
                    builder.with(build(targets[i]))
                }
                set
            } else {
                // With one target a plain ObjectAnimator is returned; with no targets getOrNull
                // gives null, so the animator has no target.
                build(targets.getOrNull(0))
            }

            // On an AnimatorSet this duration is pushed down to every child animator, so all
            // targets finish together.
            anim.duration = duration
            anim.startDelay = delay
            listener?.let { anim.addListener(it) }

            return anim
        }
    }

    /**
     * Used unless duration() is called.
     */
    private const val ANIM_DURATION_DEFAULT_MS = 250L
}
