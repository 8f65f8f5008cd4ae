/*
 * Holds one stored composable lambda that draws the edit drawable as a white icon, with "Edit
 * profile" as its content description.
 */
package com.m360.android.profile.myprofile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.m360.android.profile.R

internal object ComposableSingletonsMyProfileFragment {
    internal val `editIcon` : @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_edit), "Edit profile", tint = Color.White)
    }
}
