package com.m360.android.player.courseelements.ui.media.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class MediaFragmentFocusProperty(
    initialValue: Boolean,
    private val fragment: MediaFragment,
) : ObservableProperty<Boolean>(initialValue) {
    // A true value takes the focus away from the embedded media view
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Setting the same value again does not call the embedded view twice.
        if (oldValue == newValue) return
        // This touches the binding, so the value may only change while the fragment's view exists.
        if (newValue) fragment.binding.embedMediaView.onUnfocus()
        else fragment.binding.embedMediaView.onFocus()
    }
}
