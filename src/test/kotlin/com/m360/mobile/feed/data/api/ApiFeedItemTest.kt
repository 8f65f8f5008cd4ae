/*
 * Checks that a feed row with no type field decodes to ApiFeedItem.Unknown and still keeps its
 * date string.
 */
package com.m360.mobile.feed.data.api

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiFeedItemTest {

    @Test
    fun aRowWithoutTypeIsReadAsUnknown() {
        val item = Json { ignoreUnknownKeys = true }.decodeFromString(ApiFeedItem.serializer(), """{"date":"2024-05-02T10:00:00.000Z"}""")

        assertEquals("2024-05-02T10:00:00.000Z", (item as ApiFeedItem.Unknown).date)
    }
}
