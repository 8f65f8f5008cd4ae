/*
 * Sealed hierarchy with two singleton keyboard events, Open and Close, so a `when` over them can
 * be exhaustive.
 */
package com.m360.mobile.forum.ui.forum.model

sealed class KeyboardEvent {
    object Open : KeyboardEvent()
    object Close : KeyboardEvent()
}
