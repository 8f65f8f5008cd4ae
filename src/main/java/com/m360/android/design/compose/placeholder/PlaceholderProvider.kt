/*
 * Hands TwoDimensionParameterProvider three placeholder samples as first and seven heights as
 * second, from 100 to 400 dp in 50 dp steps.
 */
package com.m360.android.design.compose.placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.preview.TwoDimensionParameterProvider

/**
 * Sample text length grows across the list: six repeated description words, then a single-word
 * description with a Retry label, then eight title and twelve description repeats with Retry; only
 * the first keeps retryAction null.
 */
public class PlaceholderProvider :
    TwoDimensionParameterProvider<PlaceholderData, Dp>(
        first = listOf(
            PlaceholderData(
                title = "Title",
                description = "Description ".repeat(6),
                icon = R.drawable.ic_exclamation,
            ),
            PlaceholderData(
                title = "Title",
                description = "Description",
                icon = R.drawable.ic_popup_info_new,
                retryAction = "Retry",
                onRetry = {},
            ),
            PlaceholderData(
                title = "Title ".repeat(8),
                description = "Description ".repeat(12),
                icon = R.drawable.ic_error_network,
                retryAction = "Retry",
                onRetry = {},
            )
        ),
        second = listOf(
            100.dp,
            150.dp,
            200.dp,
            250.dp,
            300.dp,
            350.dp,
            400.dp,
        ),
    )
