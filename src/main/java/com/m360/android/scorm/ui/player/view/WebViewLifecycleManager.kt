package com.m360.android.scorm.ui.player.view

import android.view.ViewGroup
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * A class able to delegate lifecycle callbacks (as LifecycleObserver) to a [WebView]
 *
 * It forwards the resume, pause and destroy events to every [WebView] held directly
 * by the container.
 */
internal class WebViewLifecycleManager(private val container: ViewGroup) : LifecycleObserver {

    /**
     * Timer calls are process-wide, so pausing or resuming any one WebView affects every WebView
     * in the app.
     */
    @Suppress("unused") //It is used by reflections
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        container.execute { resumeTimers();onResume() }
    }

    @Suppress("unused") //It is used by reflections
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        container.execute { pauseTimers();onPause() }
    }

    @Suppress("unused") //It is used by reflections
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        container.execute { destroy() }
    }

    /**
     * Only direct children are visited; a WebView nested in another layout receives no lifecycle
     * events.
     */
    private fun ViewGroup.execute(block: WebView.() -> Unit) {
        (0..childCount).forEach { index ->
            val child = getChildAt(index)
            (child as? WebView)?.let(block)
        }
    }
}
