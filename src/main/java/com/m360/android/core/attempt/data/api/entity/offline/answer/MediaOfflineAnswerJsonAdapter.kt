/*
 * Converts a MediaOfflineAnswer to and from a JSON object with the keys question, poll, date, self
 * and responseTime, passing each value to a delegate adapter taken from the Moshi instance given
 * to the constructor. fromJson reads the keys in any order into nullable locals and builds the
 * answer only after the object is closed. toJson always writes all five keys in one fixed order.
 * Question and poll may be null, while date, self and responseTime must be present and non-null.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMediasSelf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.joda.time.DateTime

/**
 * Generated JSON adapter for [MediaOfflineAnswer].
 *
 * See [MediaOfflineAnswer] for more information.
 */
public class MediaOfflineAnswerJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediaOfflineAnswer>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must match the
   * branch numbers 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "poll", "date",
      "self", "responseTime")

  /**
   * One String adapter serves both question and poll, and its nullable type lets either come back
   * as null without an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "question")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "date")

  private val postResponseMediasSelfAdapter: JsonAdapter<PostResponseMediasSelf> =
      moshi.adapter(PostResponseMediasSelf::class.java,
      emptySet(), "self")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "responseTime")

  override fun toString(): String =
      buildString(40) {
        // The capacity 40 is the exact length of the result: 21 characters of prefix, 18 of class
        // name and the closing parenthesis.
        append("GeneratedJsonAdapter(").append("MediaOfflineAnswer").append(')')
      }

  override fun fromJson(reader: JsonReader): MediaOfflineAnswer {
    var question: String? = null
    var poll: String? = null
    var date: DateTime? = null
    var self: PostResponseMediasSelf? = null
    var responseTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> question = nullableStringAdapter.fromJson(reader)

        1 -> poll = nullableStringAdapter.fromJson(reader)

        // An explicit JSON null for date, self or responseTime fails here at once, while a key
        // that never appears is caught only after the loop.
        2 -> date = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)

        3 -> self = postResponseMediasSelfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
            "self", reader)

        4 -> responseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseTime",
            "responseTime", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, so an object such as
          // {"extra":1,"date":…} still reaches the date key next.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, because each branch simply overwrites its local.
    return MediaOfflineAnswer(
        question = question,
        poll = poll,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        self = self ?: throw Util.missingProperty("self", "self", reader),
        responseTime = responseTime ?: throw Util.missingProperty("responseTime", "responseTime",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaOfflineAnswer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    nullableStringAdapter.toJson(writer, value.question)
    writer.name("poll")
    nullableStringAdapter.toJson(writer, value.poll)
    writer.name("date")
    dateTimeAdapter.toJson(writer, value.date)
    writer.name("self")
    postResponseMediasSelfAdapter.toJson(writer, value.self)
    writer.name("responseTime")
    longAdapter.toJson(writer, value.responseTime)
    writer.endObject()
  }
}
