/*
 * Lists the six home tabs in a fixed declaration order.
 */
package com.m360.mobile.util.navigation

enum class HomeTab {
    MyWork,
    Discover,
    Search,
    Feed,
    Challenge,
    Inbox
}
