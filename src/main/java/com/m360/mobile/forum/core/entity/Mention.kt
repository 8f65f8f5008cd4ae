/*
 * Mention by raw id, flagging whether it is a group and whether it is disabled.
 */
package com.m360.mobile.forum.core.entity

data class Mention(
    val id: String,
    val isGroup: Boolean,
    val disabled: Boolean,
)
