/*
 * Wraps BringIntoViewRequester.bringIntoView in an inline suspend helper that callers must run
 * from a coroutine.
 */
package com.m360.android.profile.edit.view

import androidx.compose.foundation.relocation.BringIntoViewRequester

@Suppress("NOTHING_TO_INLINE")
internal inline suspend fun bringIntoViewOnFocus(requester: BringIntoViewRequester) {
    requester.bringIntoView()
}
