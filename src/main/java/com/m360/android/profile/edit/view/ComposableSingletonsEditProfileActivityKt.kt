/*
 * Holds ready-made composable lambdas, stored once as top-level values, that supply popup body
 * text, a back icon and banner-change images for the edit-profile screen. Each reads its string or
 * drawable from the profile module's resources when composed.
 */
package com.m360.android.profile.edit.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.autoMirrored
import com.m360.android.design.compose.popup.TextBody
import com.m360.android.profile.R

/**
 * The BoxScope receiver means this can only be invoked inside a BoxScope, such as a Box content
 * block.
 */
internal val popupUnsavedChangeBody: @Composable BoxScope.() -> Unit =
    @Composable {
        TextBody(stringResource(R.string.unsaved_change_message))
    }

internal val backIconButton: @Composable () -> Unit =
    @Composable {
        // The tint is fixed to white instead of following the ambient content colour.
        Icon(
            Icons.Filled.ArrowBack,
            stringResource(R.string.back),
            Modifier.autoMirrored(),
            tint = Color.White,
        )
    }

internal val changeBannerLambdaEarly: @Composable () -> Unit =
    @Composable {
        Image(painterResource(R.drawable.ic_add_picture), "Change user banner")
    }

/**
 * This renders the same image and description as changeBannerLambdaEarly, and the description here
 * is a literal string rather than a string resource.
 */
internal val changeBannerLambdaLate: @Composable () -> Unit =
    @Composable {
        Image(painterResource(R.drawable.ic_add_picture), "Change user banner")
    }
