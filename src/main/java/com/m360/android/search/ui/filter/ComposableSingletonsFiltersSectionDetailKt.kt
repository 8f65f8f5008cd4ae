/*
 * Holds three composable lambdas that are each built once with a fixed key and tracked set to
 * false. One is a themed back-chevron icon. The other two form a chain: the last puts the second
 * inside a Surface, and the second fills the available space with a Box holding
 * FiltersSectionDetail built from getSectionDetailPreviewModel().
 */
package com.m360.android.search.ui.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m360.android.design.compose.autoMirrored
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.search.R
import com.m360.android.design.R as DesignR

/**
 * Shared composable lambda instances for FiltersSectionDetail.kt.
 */
internal object `ComposableSingletons$FiltersSectionDetailKt` {
    /**
     * autoMirrored lets the left chevron flip under right-to-left layouts, and the back string
     * gives it an accessible description.
     */
    internal val `lambda$_2073348549`: @Composable () -> Unit = composableLambdaInstance(
        key = -2073348549,
        tracked = false,
    ) @Composable {
        Icon(
            painter = painterResource(R.drawable.chevron_left_search),
            contentDescription = stringResource(DesignR.string.back),
            modifier = Modifier.autoMirrored(),
            tint = M360Theme.colors.foregroundNeutralSubtle,
        )
    } as @Composable () -> Unit
    internal val `lambda$_2095966566`: @Composable () -> Unit = composableLambdaInstance(
        key = -2095966566,
        tracked = false,
    ) @Composable {
        // Every callback does nothing; the third takes two arguments and discards both, while the
        // others are empty lambdas.
        Box(modifier = Modifier.fillMaxSize(), content = {
            FiltersSectionDetail(
                getSectionDetailPreviewModel(),
                {},
                {},
                { _, _, -> },
                {},
            )
        })
    } as @Composable () -> Unit
    internal val `lambda$_1295398562`: @Composable () -> Unit = composableLambdaInstance(
        key = -1295398562,
        tracked = false,
    ) @Composable {
        // This relies on the referenced lambda being declared earlier in the object, because
        // properties are initialised top to bottom.
        Surface(content = `lambda$_2095966566`)
    } as @Composable () -> Unit
}
