/*
 * Extensions that map a menu item id to its position, find the item view at that position, and add
 * or update a badge on it; addNotificationBadgeOnItem must run before setNotificationBadgeCount
 * can find the badge.
 */
package com.m360.android.design

import android.view.LayoutInflater
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.getItemPosition(itemId: Int): Int? {
    val menu = this.menu
    for (i in 0 until menu.size()) {
        val menuItem = menu.getItem(i)
        if (menuItem.itemId == itemId)
            return i
    }

    return null
}

/**
 * Expects the first child to be the menu view; returns null if it is not, or if no item view
 * exists at that position.
 */
fun BottomNavigationView.getItemView(position: Int): BottomNavigationItemView? =
    (getChildAt(0) as? BottomNavigationMenuView)?.getChildAt(position) as? BottomNavigationItemView

fun BottomNavigationView.addNotificationBadgeOnItem(position: Int) {
    getItemView(position)?.let {
        LayoutInflater.from(this.context).inflate(
            R.layout.partial_badge, it, true
        )
    }
}

fun BottomNavigationView.setNotificationBadgeCount(badgeCount: Int, position: Int) {
    val target = getItemView(position)
    val badgeView = target?.findViewById<BadgeView>(R.id.badge)
    // Does nothing when the item view or its badge is missing.
    badgeView?.count = badgeCount
}
