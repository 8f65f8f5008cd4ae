/*
 * Provides a blocking coroutine launcher typed to return Unit whatever the block yields.
 */
@file:JvmName("CoroutineUtilsKt")

package com.m360.android.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs [block] like [kotlinx.coroutines.runBlocking] but discards its result.
 */
fun <T> runBlockingUnit(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T) {
    // Blocks the calling thread until block finishes; exceptions from it are rethrown here.
    runBlocking(context, block)
}
