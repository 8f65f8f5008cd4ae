/*
 * Keeps one shared composable lambda, built once when the object is first used, that shows the
 * text label "Animate rating" inside a RowScope.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$StarRatingBarKt` {
    /**
     * The first argument is the key, equal to the number in the field name; the cast exposes the
     * lambda as a function of RowScope, Composer and the Int flags parameter.
     */
    internal val `lambda$-1675466939`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            -1675466939,
            false,
            @Composable fun RowScope.() {
                Text("Animate rating")
            }
    ) as Function3<RowScope, Composer, Int, Unit>
}
