/*
 * Decodes one feed item object in two passes. A peeked copy first finds the type and date wherever
 * they sit among the keys. The original reader then scans again for "self" and decodes it with the
 * class picked from that type. Encoding is not supported. The nested Factory hands this adapter to
 * Moshi for ApiFeedItem only.
 */
package com.m360.android.feed.data.api.json

import com.m360.android.feed.data.api.entity.ApiCourseFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiFeedItem
import com.m360.android.feed.data.api.entity.ApiFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiLikesFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiPostFeedItemSelf
import com.m360.android.feed.data.api.entity.ApiProgramFeedItemSelf
import com.m360.android.feed.data.api.entity.UnknownApiFeedItemSelf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.io.IOException
import java.lang.reflect.Type
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Holds the Moshi instance so the date and self adapters come from the same configuration that
 * requested this one.
 */
class ApiFeedItemJsonAdapter(private val moshi: Moshi) : JsonAdapter<ApiFeedItem>() {

    override fun toJson(writer: JsonWriter, value: ApiFeedItem?) = throw UnsupportedOperationException()

    /**
     * A type string matching no constant becomes UNKNOWN instead of failing, so that item decodes
     * its self as UnknownApiFeedItemSelf.
     */
    private val typeAdapter = EnumJsonAdapter
        .create<ApiFeedItem.Type>(ApiFeedItem.Type::class.java)
        .withUnknownFallback(ApiFeedItem.Type.UNKNOWN)
    private val dateAdapter = moshi.adapter(DateTime::class.java)

    override fun fromJson(reader: JsonReader): ApiFeedItem {
        reader.beginObject()
        // Type and date are read from a peeked copy so that "self" can then be parsed from the original reader
        val peek = reader.peekJson()
        // The peek begins inside the object, just past beginObject, and consuming it does not move
        // the original reader.
        val (type, date) = peek.readTypeAndDate()
        // The type has to be known before self can be decoded, which is why the peek pass runs
        // first.
        val self = reader.readSelf(type)
        // This is valid only because readSelf has already consumed every remaining name and value.
        reader.endObject()
        return ApiFeedItem(
            type,
            date,
            self
        )
    }

    private fun JsonReader.readSelf(type: ApiFeedItem.Type): ApiFeedItemSelf {
        var self: ApiFeedItemSelf? = null
        while (this.hasNext()) {
            when (this.nextName()) {
                "self" -> {
                    // If "self" occurs twice, the later value replaces the earlier one.
                    self = moshi.adapter(getSelfType(type)).fromJson(this)
                }
                else -> {
                    this.skipValue()
                }
            }
        }
        // A missing "self" key, or one whose adapter returns null, aborts decoding of the whole
        // item.
        return self
            ?: throw IOException("No self in json")
    }

    private fun getSelfType(type: ApiFeedItem.Type): Class<out ApiFeedItemSelf> {
        // The when covers every Type constant, so adding a constant will not compile until it gets
        // a self class here.
        return when (type) {
            ApiFeedItem.Type.COURSE -> ApiCourseFeedItemSelf::class.java
            ApiFeedItem.Type.PROGRAM -> ApiProgramFeedItemSelf::class.java
            ApiFeedItem.Type.LIKES -> ApiLikesFeedItemSelf::class.java
            ApiFeedItem.Type.POST -> ApiPostFeedItemSelf::class.java
            ApiFeedItem.Type.UNKNOWN -> UnknownApiFeedItemSelf::class.java
        }
    }

    private fun JsonReader.readTypeAndDate(): Pair<ApiFeedItem.Type, DateTime> {
        var type: ApiFeedItem.Type? = null
        var date: DateTime? = null
        while (this.hasNext()) {
            when (this.nextName()) {
                "type" -> {
                    type = typeAdapter.fromJson(this)
                }
                "date" -> {
                    date = dateAdapter.fromJson(this)
                }
                else -> {
                    this.skipValue()
                }
            }
        }
        // Both fields are required, so an item lacking either key is rejected.
        if (date == null || type == null) {
            throw IOException("No ApiFeedItem.Type defined")
        }
        return type to date
    }

    class Factory @Inject constructor() : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // The check is exact class equality, and returning null lets Moshi fall through to its
            // other factories.
            return if (type == ApiFeedItem::class.java) {
                ApiFeedItemJsonAdapter(moshi)
            } else null
        }
    }
}
