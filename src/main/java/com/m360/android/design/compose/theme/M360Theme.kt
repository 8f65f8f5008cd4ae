package com.m360.android.design.compose.theme

import androidx.compose.runtime.Composable
import com.m360.mobile.design.ColorCustomizer

/**
 * Each getter reads a composition local, so it must be called from a composable and returns
 * whatever the nearest provider above the call site supplies.
 */
object M360Theme {
    val colorCustomizer: ColorCustomizer
        @Composable
        get() = LocalColorCustomizer.current

    val colors: M360Colors
        @Composable
        get() = LocalM360Colors.current

    val typography: M360Typography
        @Composable
        get() = LocalM360Typography.current
}
