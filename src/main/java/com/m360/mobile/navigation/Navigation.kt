package com.m360.mobile.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Open with no members, so any navigation type can extend it as a common base.
 */
open class Navigation

/** Forwards every navigation of type [T] emitted by [navigation] to this navigator. */
suspend inline fun <reified T : Navigation> Navigator<T>.collect(
    navigation: Flow<Navigation>,
) = navigation
    .filterIsInstance<T>()
    .collect(::navigate)

/** Forwards every navigation of type [T] emitted by this flow to [navigator]. */
suspend inline fun <reified T : Navigation> Flow<Navigation>.collect(
    navigator: Navigator<T>,
) = navigator.collect(this)
