/*
 * Reads dates through the adapter that M360JsonAdapterFactory registers with Moshi, for both an
 * ISO timestamp and a JSON null.
 */
package com.m360.android.core.network.adapters

import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateTimeJsonAdapterTest {
    private val adapter = Moshi.Builder().add(M360JsonAdapterFactory()).build().adapter(DateTime::class.java)

    @Test
    fun readsAnIsoDate() {
        // Compares instants in milliseconds, since Joda DateTime equality also compares zone and
        // chronology.
        assertEquals(DateTime("2026-03-01T09:30:00.000Z").millis, adapter.fromJson("\"2026-03-01T09:30:00.000Z\"")!!.millis)
    }

    @Test
    fun readsANullDateAsNull() {
        assertNull(adapter.fromJson("null"))
    }
}
