/*
 * Lets a preview receive values that are built inside composition, one preview per supplied Data
 * entry.
 */
package com.m360.android.design.compose.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

open class PreviewParams<T>(
    vararg values: Data<T>,
) : CollectionPreviewParameterProvider<PreviewParams.Data<T>>(values.toList()) {

    /**
     * value() is composable, so a lambda can read theme or resources when the preview runs.
     */
    fun interface Data<T> {

        @Composable
        fun value(): T
    }
}
