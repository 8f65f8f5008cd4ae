/*
 * Base class for a UI element shown over whichever activity is currently resumed, driven by a
 * state flow of UI models. Activity lifecycle callbacks track the current activity. When that
 * activity changes, the element is hidden from the old one and redrawn on the new one with the
 * latest model. After start(), each new model is drawn on the current activity; models emitted
 * while no activity is tracked are skipped, and the next resume picks up the latest value.
 */
package com.m360.android.util

import android.app.Activity
import com.batch.android.BatchPermissionActivity
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class OverActivityInformer<UiModel>(
    private val scope: CoroutineScope,
) : EmptyActivityLifecycleCallbacks(),
    CoroutineScope {

    /**
     * Setting the same activity twice does nothing; switching from A to B calls hide() and then
     * draws on B, and switching to null only hides.
     */
    private var currentActivity: Activity? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            if (old != null) {
                hide()
            }
            new?.let { handleActivityResume(it) }
        }
    }
        private set

    abstract val uiModel: KmpStateFlow<UiModel>

    abstract fun onStart()

    abstract fun hide()

    abstract fun handleChange(uiModel: UiModel, activity: Activity)

    fun start() {
        launch {
            this@OverActivityInformer.onStart()
            // Runs after onStart() returns, inside the launched coroutine, for as long as the
            // scope stays active.
            uiModel.collect { model ->
                currentActivity?.let {
                    handleChange(model, it)
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // The landing and Batch permission screens are not tracked
        if (activity !is LandingActivity && activity !is BatchPermissionActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Any pause clears the tracked activity, so hide() runs and nothing is drawn until the
        // next tracked resume.
        currentActivity = null
    }

    internal fun handleActivityResume(activity: Activity) {
        this.handleChange(uiModel.value, activity)
    }

    /**
     * Uses the given scope's context, so the launch in start() runs there and is cancelled
     * together with that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
