/*
 * Turns lifecycle resume and pause callbacks from any observed owner into argument-free resume()
 * and pause() calls.
 */
package com.m360.android.media.ui.viewer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface MediaViewerLifecycleListener : DefaultLifecycleObserver {

  fun resume()
  fun pause()

  override fun onResume(owner: LifecycleOwner) = resume()

  override fun onPause(owner: LifecycleOwner) = pause()

  companion object {
    // One process-wide mutable slot; the interface itself never assigns it.
    var instance: MediaViewerLifecycleListener? = null
  }
}
