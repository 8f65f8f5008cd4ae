/*
 * Compose UI for the change-password screen. ChangeMyPasswordLayout wraps caller content in a
 * Scaffold whose top bar is ChangePasswordHeader, a titled app bar with a back button wired to
 * onBack. A preview renders the header inside M360Theme.
 */
package com.m360.android.profile.changemypassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.profile.R

@Composable
fun ChangeMyPasswordLayout(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = Scaffold(
    modifier = modifier,
    topBar = {
        ChangePasswordHeader(onBack)
    },
    content = {
        Box(modifier = Modifier.padding(it)) {
            // The Box applies the Scaffold's inner padding, so the content starts below the top
            // bar rather than under it.
            content()
        }
    },
)

@Composable
internal fun ChangePasswordHeader(onBack: () -> Unit) = TopAppBar(
    title = {
        Text(stringResource(id = R.string.my_profile_change_password))
    },
    windowInsets = AppBarDefaults.topAppBarWindowInsets,
    navigationIcon = {
        IconButton(
            onClick = onBack,
        ) {
            // The auto-mirrored arrow flips for right-to-left layouts, and tapping the surrounding
            // IconButton calls onBack.
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = null,
            )
        }
    },
    backgroundColor = M360Theme.colors.backgroundWhite,
)

@Preview
@Composable
private fun ChangePasswordHeaderPreview() = M360Theme {
    // The preview passes a no-op back handler, since only the header's look is shown.
    ChangePasswordHeader(onBack = { })
}
