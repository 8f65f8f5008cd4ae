/*
 * Holds replaceable coroutine dispatchers initialised from kotlinx; tests can swap them, and the
 * reset functions restore the library defaults.
 */
package com.m360.mobile.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers as KotlinDispatchers

object Dispatchers {
    var Main: CoroutineDispatcher = KotlinDispatchers.Main
    /**
     * Main and main would both compile to a getMain getter, so this renames it; it reads the
     * current Main on each access.
     */
    @get:JvmName("mainDispatcher")
    val main: CoroutineDispatcher get() = Main
    var IO: CoroutineDispatcher = KotlinDispatchers.IO
    var Default: CoroutineDispatcher = KotlinDispatchers.Default

    var Unconfined: CoroutineDispatcher = KotlinDispatchers.Unconfined

    fun resetMain() { Main = KotlinDispatchers.Main }
    fun resetIO() { IO = KotlinDispatchers.IO }
    fun resetDefault() { Default = KotlinDispatchers.Default }

    fun resetAll() {
        resetMain()
        resetIO()
        resetDefault()
    }
}
