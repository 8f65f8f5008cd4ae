/*
 * A bridge interface that runs its calls on a scope supplied by the caller. It returns a Promise
 * to JavaScript at once and settles it later.
 */
package com.m360.android.externalplugin.ui

import de.dradedex.android.bridge.JSInterface
import de.dradedex.android.bridge.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class CoroutineJSInterface(
    override val name: String,
    scope: CoroutineScope
) : CoroutineScope by scope, JSInterface {
    fun <T: Any?> doInBackground(block: suspend Promise<T>.(Promise<T>) -> Unit): Promise<T> {
        val promise = Promise<T>()
        // The block gets the promise both as receiver and as argument, so it can call resolve or
        // reject directly. Launch does not wait for the block to finish.
        launch { promise.block(promise) }
        return promise
    }
}
