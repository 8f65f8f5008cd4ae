/*
 * Every method gets the id the download was started under, so one callback can follow several
 * downloads; error's exception may be null.
 */
package com.m360.android.offline.download.utils

/**
 * Told of the life of one download, by the id it was started under.
 */
interface DownloadCallback {
    fun started(id: String)
    fun finished(id: String)
    fun error(exception: Exception?, id: String)
    fun cancel(id: String)
}
