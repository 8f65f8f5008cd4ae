/*
 * Supplies every combination of three lists to a preview as triples, with the first list varying
 * slowest.
 */
package com.m360.android.design.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

open class ThreeDimensionParameterProvider<A, B, C>(
    private val first: List<A>,
    private val second: List<B>,
    private val third: List<C>
) : PreviewParameterProvider<Triple<A, B, C>> {

    /**
     * Rebuilt on each read; for example lists of 2, 3 and 2 give 12 triples, and any empty list
     * gives none.
     */
    override val values: Sequence<Triple<A, B, C>>
        get() = sequence {
            first.forEach { a ->
                second.forEach { b ->
                    third.forEach { c ->
                        yield(Triple(a, b, c))
                    }
                }
            }
        }
}
