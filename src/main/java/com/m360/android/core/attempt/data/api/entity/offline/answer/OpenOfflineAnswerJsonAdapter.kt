/*
 * Converts an OpenOfflineAnswer to and from a JSON object with the keys question, poll, date, self
 * and responseTime. Each value is read and written by a delegate adapter that the Moshi instance
 * supplies once at construction. fromJson accepts the keys in any order and skips unknown ones,
 * then checks for missing required values before it constructs the answer. toJson emits all five
 * keys in a fixed order and rejects a null answer.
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
 * Generated JSON adapter for [OpenOfflineAnswer].
 *
 * See [OpenOfflineAnswer] for more information.
 */
public class OpenOfflineAnswerJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenOfflineAnswer>() {
  /**
   * The index that selectName returns for a key is its position here, which the when branches in
   * fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "poll", "date",
      "self", "responseTime")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "question")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "date")

  private val postResponseMediasSelfAdapter: JsonAdapter<PostResponseMediasSelf> =
      moshi.adapter(PostResponseMediasSelf::class.java,
      emptySet(), "self")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "responseTime")

  /**
   * The 39-character capacity matches the output exactly: a 21-character prefix, the 17-character
   * class name and the final parenthesis.
   */
  override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OpenOfflineAnswer").append(')')
      }

  override fun fromJson(reader: JsonReader): OpenOfflineAnswer {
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

        // The values date, self and responseTime are non-nullable in OpenOfflineAnswer, so a JSON
        // null for any of them raises an error that names the key.
        2 -> date = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "date", reader)

        3 -> self = postResponseMediasSelfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
            "self", reader)

        4 -> responseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseTime",
            "responseTime", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key returns -1, and skipping its value keeps the reader aligned on the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Locals that are still null here mean the key never appeared. For example, an object with
    // only question and date fails on self before responseTime is checked.
    return OpenOfflineAnswer(
        question = question,
        poll = poll,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        self = self ?: throw Util.missingProperty("self", "self", reader),
        responseTime = responseTime ?: throw Util.missingProperty("responseTime", "responseTime",
            reader)
    )
  }

  /**
   * A null answer is refused rather than written as JSON null, so callers that need null output
   * must use a null-safe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: OpenOfflineAnswer?) {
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
