/*
 * Stores the debug screen's state, its callbacks and two Int values, so the screen can be called
 * again later from just a composer and an Int. Calling the object forwards every stored value to
 * debugScreenRestart in constructor order, with the composer and the Int last.
 */
package com.m360.android.navigation.debug.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// Restart lambda of the debug screen composable: re-invokes it with the captured arguments.
class DebugScreenRestartLambda(
    val state: State<*>,
    val onApiEnvironmentSelected: Function1<*, *>,
    val onApiContainerPortChange: Function1<*, *>,
    val onApiMoocContainerPortChange: Function1<*, *>,
    val onLoginTokenChange: Function1<*, *>,
    val onLoginWithToken: Function0<*>,
    val onDeepLinkChange: Function1<*, *>,
    val onDeepLinkValidation: Function0<*>,
    val onDeepLinkOpen: Function0<*>,
    val onConfigValueChanged: Function2<*, *, *>,
    val onActionTriggered: Function1<*, *>,
    val onBack: Function0<*>,
    val flag12: Int,
    val flag13: Int,
) : Function2<Composer?, Int?, Unit> {
    /**
     * Both casts throw if null arrives. The two Int flags are passed through unchanged, and the
     * argument order must match debugScreenRestart exactly.
     */
    override fun invoke(composer: Composer?, changed: Int?) {
        // Nothing is read or changed before forwarding, so the same object can be called any
        // number of times with the same captured values.
        debugScreenRestart(
            state, onApiEnvironmentSelected, onApiContainerPortChange, onApiMoocContainerPortChange,
            onLoginTokenChange, onLoginWithToken, onDeepLinkChange, onDeepLinkValidation, onDeepLinkOpen,
            onConfigValueChanged, onActionTriggered, onBack, flag12, flag13, composer as Composer, changed as Int,
        )
    }
}
