/*
 * Draws the logo drawable at a fixed 48 dp height after any caller modifiers. The null
 * contentDescription makes accessibility services treat it as decorative.
 */
package com.m360.android.login.ui.login.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m360.android.login.R

/**
 * The app's logo, shown at the top of the login screens.
 */
@Composable
fun CompanyLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_company_logo),
        contentDescription = null,
        modifier = modifier.height(48.dp),
    )
}
