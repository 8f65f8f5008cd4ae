/*
 * Supplies every combination of two lists as pairs, with the first list varying slowest.
 */
package com.m360.android.design.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

open class TwoDimensionParameterProvider<A, B>(
    private val first: List<A>,
    private val second: List<B>,
) : PreviewParameterProvider<Pair<A, B>> {

    /**
     * For example [a1, a2] with [b1, b2] yields (a1, b1), (a1, b2), (a2, b1), (a2, b2).
     */
    override val values: Sequence<Pair<A, B>>
        get() = sequence {
            first.forEach { a ->
                second.forEach { b ->
                    yield(a to b)
                }
            }
        }
}
