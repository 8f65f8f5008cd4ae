/*
 * Collects page numbers from a flow, storing each in the shared int state before passing it to the
 * page-change callback.
 */
package com.m360.android.validations.detail

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class PageChangeCollector(
    private val currentState: MutableIntState,
    private val onPageChange: (Int) -> Unit,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        currentState.intValue = value
        onPageChange(value)
    }
}
