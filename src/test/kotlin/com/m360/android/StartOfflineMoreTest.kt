package com.m360.android

import android.view.View
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.mobile.offline.core.entity.DownloadState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import standin.host.Host
import standin.host.clickPopupMenu
import standin.host.storage
import standin.host.tap

/** The offline area's storage jobs, from the start: a download refused for want of storage, a download deleted. */
class StartLowStorageTest : StartJob() {
    @Test
    fun `with too little free storage the download is refused and the course page tells why`() {
        val home = Host.frame(signIn("open-sesame-42"))
        Host.storage(100L shl 20)
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        val course = Host.clickId(Host.frame(Host.tap(started, "Welcome aboard")), R.id.downloadView)
        assertTrue(course.getString(R.string.error_storage_insufficient_message) in Host.viewTexts(course))
        assertEquals(DownloadState.DOWNLOADABLE, runBlocking { get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java).getCourseDownloadState("co-welcome") })
    }
}

class StartDeleteDownloadTest : StartJob() {
    @Test
    fun `a downloaded course's download is deleted from its page's download menu`() {
        val home = Host.frame(signIn("open-sesame-42"))
        Host.storage(1L shl 30)
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        val course = Host.clickId(Host.frame(Host.tap(started, "Welcome aboard")), R.id.downloadView)
        val center = get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java)
        assertEquals(DownloadState.DOWNLOADED, runBlocking { center.getCourseDownloadState("co-welcome") })
        Host.clickId(course, R.id.downloadView)
        val page = Host.clickPopupMenu(course.getString(R.string.offline_delete_download))
        assertEquals(DownloadState.DOWNLOADABLE, runBlocking { center.getCourseDownloadState("co-welcome") })
        // The control offers the download again: its icon alone, no label.
        assertEquals(View.GONE, page.findViewById<View>(R.id.downloadView).findViewById<View>(R.id.textView).visibility)
    }
}
