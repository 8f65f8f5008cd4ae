/*
 * Holds four composable lambdas that are each built once by composableLambdaInstance with a fixed
 * key and tracked set to false, so callers can reuse the same instance. Two of them are RowScope
 * content that draw a themed text label: one shows the filters title and the other shows cancel.
 * The last one wraps the third in a Surface, and the third draws FiltersContent from
 * getPreviewModel().
 */
package com.m360.android.search.ui.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.search.R

/**
 * Shared composable lambda instances for FiltersContent.kt.
 */
internal object `ComposableSingletons$FiltersContentKt` {
    /**
     * The RowScope receiver is ignored; only the string resource and the theme's colour and type
     * style decide what is drawn.
     */
    internal val `lambda$_390310788`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -390310788,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(
            text = stringResource(R.string.search_filters),
            color = M360Theme.colors.informal,
            style = M360Theme.typography.smallTitle,
        )
    } as @Composable RowScope.() -> Unit
    internal val `lambda$_810170208`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -810170208,
        tracked = false,
    ) @Composable { _: RowScope ->
        Text(
            text = stringResource(R.string.cancel),
            color = M360Theme.colors.foregroundNeutralRegular,
            style = M360Theme.typography.bodyBold,
        )
    } as @Composable RowScope.() -> Unit
    internal val `lambda$1164452571`: @Composable () -> Unit = composableLambdaInstance(
        key = 1164452571,
        tracked = false,
    ) @Composable {
        // All six callbacks are empty, so interactions do nothing, and rememberScrollState keeps
        // the scroll position across recompositions.
        FiltersContent(
            getPreviewModel(),
            {},
            {},
            {},
            {},
            {},
            {},
            rememberScrollState(),
        )
    } as @Composable () -> Unit
    internal val `lambda$_1764884841`: @Composable () -> Unit = composableLambdaInstance(
        key = -1764884841,
        tracked = false,
    ) @Composable {
        // Object properties are initialised in declaration order, so the lambda it references must
        // stay declared above this one or it would not yet be set.
        Surface(content = `lambda$1164452571`)
    } as @Composable () -> Unit
}
