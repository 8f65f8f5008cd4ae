/*
 * Fills the space it is given and centres LoadingView in it.
 */
package com.m360.android.profile.changemypassword.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.placeholder.LoadingView

/**
 * Shown in place of the form while a password change is being sent.
 */
@Composable
fun ChangeMyPasswordLoadingView(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so the box fills its space whatever the
    // caller passes.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingView()
    }
}
