package com.m360.android.navigation.debug.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// Restart lambda of the debug screen composable: re-invokes it with the captured arguments.
class DebugScreenRestartLambda(
    val state: State<*>,
    val action1: Function1<*, *>,
    val action2: Function1<*, *>,
    val action3: Function1<*, *>,
    val action4: Function1<*, *>,
    val action5: Function0<*>,
    val action6: Function1<*, *>,
    val action7: Function0<*>,
    val action8: Function0<*>,
    val action9: Function2<*, *, *>,
    val action10: Function1<*, *>,
    val action11: Function0<*>,
    val flag12: Int,
    val flag13: Int,
) : Function2<Composer?, Int?, Unit> {
    /**
     * Both casts throw if null arrives. The two Int flags are passed through unchanged, and the
     * argument order must match debugScreenRestart exactly.
     */
    override fun invoke(composer: Composer?, changed: Int?) {
        debugScreenRestart(
            state, action1, action2, action3, action4, action5, action6, action7, action8, action9, action10,
            action11, flag12, flag13, composer as Composer, changed as Int,
        )
    }
}
