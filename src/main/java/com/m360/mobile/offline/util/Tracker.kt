/*
 * Declares a tracker contract: father link, running-child count, finish, failure and reporting.
 */
package com.m360.mobile.offline.util

interface Tracker {
    fun addFatherTracker(tracker: Tracker?)

    fun setRunningChildNumber(nbRunningChild: Int)

    fun childHasFinished()

    fun failed(e: Exception?)

    fun finished()

    fun reportIfNecessary(e: Exception?): Unit?
}
