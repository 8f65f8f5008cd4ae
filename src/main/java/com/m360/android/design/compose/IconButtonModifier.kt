/*
 * Builds the shared modifier chain for icon tap targets: clipping to 4dp rounded corners before
 * clickable keeps the press indication inside that shape, then the button role and optional label
 * are added, the target is grown to the minimum interactive size, and an accessibility id is
 * attached.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.m360.android.design.extensions.accessibilityId

/**
 * With onClickLabel left null, no custom action label is passed to clickable.
 */
fun iconButtonModifier(
    onClick: () -> Unit,
    accessibilityId: String,
    onClickLabel: String? = null,
): Modifier =
    Modifier
        .clip(RoundedCornerShape(4.dp))
        .clickable(
            onClickLabel = onClickLabel,
            role = Role.Button,
            onClick = onClick,
        ).minimumInteractiveComponentSize()
        .accessibilityId(accessibilityId)
