/*
 * Reads and writes Joda DateTime values as JSON strings by delegating to Moshi's String adapter.
 * It parses with the DateTime string constructor and writes the toString form.
 */
package com.m360.android.core.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

internal class DateTimeJsonAdapter(moshi: Moshi) : JsonAdapter<DateTime>() {
    private val stringAdapter = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): DateTime? = stringAdapter.fromJson(reader)?.let { DateTime(it) }

    override fun toJson(writer: JsonWriter, value: DateTime?) {
        stringAdapter.toJson(writer, value?.toString())
    }
}
