package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.android.core.amplitude.AmplitudeManagerImpl

/**
 * Supplies the amplitude manager instance on demand.
 */
internal object AmplitudeManagerProvider : () -> AmplitudeManagerImpl {
    /**
     * Returns the same AmplitudeManagerImpl object on every call, never a new instance.
     */
    override fun invoke() = AmplitudeManagerImpl
}
