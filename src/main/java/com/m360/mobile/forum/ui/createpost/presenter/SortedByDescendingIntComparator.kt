/*
 * Compares the values, cast to Int, in reverse, so sorting puts larger values first.
 */
package com.m360.mobile.forum.ui.createpost.presenter

// From Kotlin sortedByDescending
class SortedByDescendingIntComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Int), (a as Int))
}
