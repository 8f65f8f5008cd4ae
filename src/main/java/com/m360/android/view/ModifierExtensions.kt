package com.m360.android.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Merges the descendants' semantics, exposes test tags as resource ids, and then replaces the
 * resulting semantics with the given [properties].
 */
fun Modifier.mergeAndOverrideSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    semantics(mergeDescendants = true) {
        // Set before the override so the test tags keep being exposed as resource ids in the
        // merged node.
        testTagsAsResourceId = true
    }.clearAndSetSemantics {
        // Clears every merged descendant property and keeps only what the caller sets here.
        properties()
    }
