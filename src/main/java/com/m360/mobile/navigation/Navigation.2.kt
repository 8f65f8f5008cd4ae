package com.m360.mobile.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Sealed, so every destination subclass is known at compile time and the collect helper can filter
 * a shared flow by type.
 */
sealed class Navigation

/** Forwards every navigation of type [T] emitted by [navigation] to this navigator. */
suspend inline fun <reified T : Navigation> Navigator<T>.collect(
    navigation: Flow<Navigation>,
) = navigation
    .filterIsInstance<T>()
    .collect(::navigate)
