/*
 * Moshi adapter for a correction item that can be either of two JSON shapes. On read it picks the
 * shape from the next token, and on write it picks it from the value's runtime type. Both
 * directions hand off to Moshi's own Int adapter and to an ApiOrderCorrectionItem adapter, which
 * are built once in the constructor.
 */
package com.m360.android.core.courseelement.data.api.json

import com.m360.android.core.courseelement.data.api.entity.correction.ApiLinkerCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiLinkerOrOrderCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiOrderCorrectionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkerOrOrderCorrectionItemTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLinkerOrOrderCorrectionItem>() {

    private val intAdapter = moshi.adapter(Int::class.java)
    private val orderCorrectionAdapter = moshi.adapter(ApiOrderCorrectionItem::class.java)

    // Order items come as objects, linker items as plain integers
    override fun fromJson(reader: JsonReader): ApiLinkerOrOrderCorrectionItem? {
        // peek does not consume the token, so the chosen adapter still reads the whole value. Any
        // non-object token, such as 3, goes to the Int adapter and is wrapped as
        // ApiLinkerCorrectionItem(3).
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> orderCorrectionAdapter.fromJson(reader)
            else -> intAdapter.fromJson(reader)?.let { ApiLinkerCorrectionItem(it) }
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiLinkerOrOrderCorrectionItem?) {
        when (value) {
            is ApiLinkerCorrectionItem -> intAdapter.toJson(writer, value.value)
            // Order items are written as JSON objects
            is ApiOrderCorrectionItem -> orderCorrectionAdapter.toJson(writer, value)
            // A null value writes nothing at all, not even a JSON null.
            null -> Unit
        }
    }
}
