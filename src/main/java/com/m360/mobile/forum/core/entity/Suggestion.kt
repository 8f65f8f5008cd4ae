/*
 * One suggestion entry, with an id, a name and selectable and group flags.
 */
package com.m360.mobile.forum.core.entity

data class Suggestion(
    val id: String,
    val name: String,
    val selectable: Boolean,
    val isGroup: Boolean,
)
