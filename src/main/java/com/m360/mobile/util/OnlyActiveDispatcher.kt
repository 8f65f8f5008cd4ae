/*
 * Wraps another dispatcher, leaving all scheduling to it and adding a job check right before each
 * block runs.
 */
package com.m360.mobile.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.isActive

/**
 * Dispatches on [dispatcher], but drops a block whose job was cancelled in the meantime, so a
 * stopped presenter no longer reaches its view.
 */
class OnlyActiveDispatcher(private val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The check runs when the block is about to execute, not when it is queued; a context
        // without a Job counts as active, so its blocks always run.
        dispatcher.dispatch(context, Runnable { if (context.isActive) block.run() })
    }
}
