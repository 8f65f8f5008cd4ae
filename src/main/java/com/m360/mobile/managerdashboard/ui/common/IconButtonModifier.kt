/*
 * Builds the shared modifier that makes any element behave as an accessible icon button.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.m360.android.util.extensions.accessibilityId

/**
 * Clip comes before clickable, so the press indication stays inside the 4dp rounded corners; the
 * accessibility id is attached last, after the minimum touch size.
 */
internal fun iconButtonModifier(
    onClick: () -> Unit,
    accessibilityId: String,
    onClickLabel: String? = null,
): Modifier = Modifier
    .clip(RoundedCornerShape(4.dp))
    .clickable(role = Role.Button, onClickLabel = onClickLabel, onClick = onClick)
    .minimumInteractiveComponentSize()
    .accessibilityId(accessibilityId)
