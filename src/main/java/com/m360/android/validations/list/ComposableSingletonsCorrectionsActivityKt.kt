/*
 * Holds one composable lambda for the corrections screen that renders TopBarTitle with the
 * localized corrections title and the fixed string "correctionsScreen".
 */
package com.m360.android.validations.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m360.android.validations.R
import com.m360.android.validations.common.TopBarTitle

// Shared composable lambdas of the corrections screen.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$CorrectionsActivityKt` {
    /**
     * The lambda has RowScope as its receiver, so it can only be placed in a row slot.
     * stringResource resolves the title during composition, so the text follows the current
     * locale.
     */
    internal var `lambda$-1632612162`: @Composable (RowScope.() -> Unit) = { TopBarTitle(stringResource(R.string.corrections_title), "correctionsScreen") }
        /**
         * The private setter means only this object can reassign the lambda.
         */
        private set
}
