/*
 * Checks that the file downloader reports State.Ended only once the whole body is on disk. The
 * callback reads the destination at the moment Ended arrives, and exactly one read of the served
 * text is expected. A MockWebServer serves the body and is closed after each test. The file lives
 * in a JUnit TemporaryFolder.
 */
package com.m360.android.rustici.data

import com.m360.mobile.rustici.data.RusticiFileDownloader.State
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class AndroidRusticiFileDownloaderTest {

    /**
     * Started at construction so url() works; JUnit creates a new test instance per test, so each
     * test has its own server.
     */
    private val server = MockWebServer().apply { start() }

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = server.close()

    @Test
    fun endedIsReportedOnceTheFileIsWritten() = runBlocking {
        server.enqueue(MockResponse.Builder().body("course package").build())
        val destination = File(folder.root, "course.zip")
        val readAtEnd = mutableListOf<String>()

        AndroidRusticiFileDownloader(HttpClient(OkHttp)).downloadFile(server.url("/course.zip").toString(), destination.path) {
            // "missing" is recorded when the file is not there yet, so an Ended sent too early
            // breaks the equality below.
            if (it is State.Ended) readAtEnd += if (destination.exists()) destination.readText() else "missing"
        }

        assertEquals(listOf("course package"), readAtEnd)
    }
}
