/*
 * Defines the history screen's top-bar title as a composable lambda run in RowScope.
 */
package com.m360.android.mytrainings.ui.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.Title
import com.m360.android.mytrainings.R

/**
 * The same string resource feeds both the visible title and its accessibility id.
 */
internal val myWorkHistoryTopBarTitle: @Composable() (RowScope.() -> Unit) = { ->
    Title(
        title = stringResource(R.string.profile_trainings),
        accessibilityId = stringResource(R.string.profile_trainings)
    )
}
