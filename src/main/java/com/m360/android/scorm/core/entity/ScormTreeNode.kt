/*
 * Serializable flat record of one tree entry, carrying its depth and state flags.
 */
package com.m360.android.scorm.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class ScormTreeNode(
    val id: String = "",
    val title: String = "",
    val isLeaf: Boolean = false,
    val depth: Int = 0,
    val isCurrentAct: Boolean = false,
    val enabled: Boolean = false,
    val visible: Boolean = false,
)
