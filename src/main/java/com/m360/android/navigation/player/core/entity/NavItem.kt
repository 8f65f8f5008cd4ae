/*
 * Navigation entry value: optional title, icon resource and integer id.
 */
package com.m360.android.navigation.player.core.entity

data class NavItem(val title: String?, val iconRes: Int, val id: Int)
