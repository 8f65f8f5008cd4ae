/*
 * Supplies preview inputs for the managee path dashboard as eight fixed cases. Each case pairs a
 * Boolean flag with one of four dashboard models: default, loading, error or empty. The flag is
 * true in the first four cases and false in the last four, so every model is shown under both flag
 * values. Each case is a singleton whose composable value() builds its pair when asked.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams

/**
 * The eight Data objects are passed in this order, with the true cases before the false ones; a
 * new case must be declared below and also listed here.
 */
class ManageePathDashboardModelProvider : PreviewParams<Pair<Boolean, ManageePathDashboardUiModel>>(
    DefaultTrue,
    LoadingTrue,
    ErrorTrue,
    EmptyTrue,
    DefaultFalse,
    LoadingFalse,
    ErrorFalse,
    EmptyFalse,
) {
    /**
     * default() and error() are called anew on every value() call, while loading and empty are
     * read as properties.
     */
    object DefaultTrue : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = true to default()
    }

    object LoadingTrue : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = true to loading
    }

    object ErrorTrue : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = true to error()
    }

    object EmptyTrue : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = true to empty
    }

    object DefaultFalse : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = false to default()
    }

    object LoadingFalse : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = false to loading
    }

    object ErrorFalse : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = false to error()
    }

    object EmptyFalse : PreviewParams.Data<Pair<Boolean, ManageePathDashboardUiModel>> {
        @Composable
        override fun value(): Pair<Boolean, ManageePathDashboardUiModel> = false to empty
    }
}
