/*
 * Gives every DownloadCallback event a no-op body, so subclasses override only the events they
 * need.
 */
package com.m360.android.offline.download.utils

open class BaseDownloadCallback : DownloadCallback {
    override fun started(id: String) = Unit
    override fun finished(id: String) = Unit
    override fun error(exception: Exception?, id: String) = Unit
    override fun cancel(id: String) = Unit
}
