package com.m360.mobile.util.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps a [Flow] of [T] for consumption on the Swift side.
 */
fun <T> Flow<T>.toKmpFlow() = KmpFlow(this)

/**
 * The "_2" and "_3" names keep these apart from the toKmpFlow overloads that take the same
 * receiver types.
 */
fun <T> Flow<T>.toKmpFlow_2() = KmpOptionalFlow(this)

/**
 * Wraps a [StateFlow] of [T] for consumption on the Swift side.
 */
fun <T> StateFlow<T>.toKmpFlow() = KmpStateFlow(this)

fun <T> StateFlow<T>.toKmpFlow_3() = KmpOptionalStateFlow(this)
