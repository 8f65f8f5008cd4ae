/*
 * Converts between JSON objects and ApiPoll values with Moshi, handing each field to a per-type
 * adapter fetched once when the adapter is built. Reading walks the object's keys once, keeps each
 * value in a local and clears one mask bit for each optional field seen. After the object closes,
 * it builds the ApiPoll through a reflected constructor that takes that mask, so fields never seen
 * get their Kotlin defaults. Writing emits all eleven keys in a fixed order.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiPollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPoll>() {
  /**
   * Positions in this table are the numbers selectName returns, so the when branches in fromJson
   * must keep the same order; for example "qtype" sits at index 7 and lands in branch 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "author", "name",
      "modifiedAt", "media", "createdFor", "description", "qtype", "order", "answers", "openMode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "author")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "modifiedAt")

  private val apiQuestionTypeAdapter: JsonAdapter<ApiQuestionType> =
      moshi.adapter(ApiQuestionType::class.java, emptySet(), "questionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "order")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "answers")

  private val nullableApiOpenModeTypeAdapter: JsonAdapter<ApiOpenModeType?> =
      moshi.adapter(ApiOpenModeType::class.java, emptySet(), "openMode")

  @Volatile
  private var constructorRef: Constructor<ApiPoll>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("ApiPoll").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiPoll {
    var id: String? = null
    var author: String? = null
    var name: String? = null
    var modifiedAt: DateTime? = null
    var linkedMedia: String? = null
    var createdFor: String? = null
    var description: String? = null
    var questionType: ApiQuestionType? = null
    var order = false
    var answers: List<String>? = null
    var openMode: ApiOpenModeType? = null
    // All bits start set, and a set bit n means constructor parameter n takes its default. Each
    // optional field that is read clears its own bit: author is parameter 1, so ANDing with
    // 0xfffffffd clears bit 1 (value 2). The required id and questionType clear no bit because
    // they are always passed.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for _id throws at once, while the nullable fields accept null and still
          // count as supplied.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          author = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          modifiedAt = nullableDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          linkedMedia = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          createdFor = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          questionType = apiQuestionTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionType", "qtype", reader)
        }
        8 -> {
          order = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          answers = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          openMode = nullableApiOpenModeTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // Kotlin's default-arguments constructor takes every field, then the mask, then a marker
    // parameter, which is why Int and DEFAULT_CONSTRUCTOR_MARKER end the type list.
    val localConstructor = constructorRef ?:  ApiPoll::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, DateTime::class.java,
        String::class.java, String::class.java, String::class.java, ApiQuestionType::class.java,
        Boolean::class.javaPrimitiveType, List::class.java, ApiOpenModeType::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // A required field missing from the JSON throws missingProperty here, after the whole object
    // has been read; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        author,
        name,
        modifiedAt,
        linkedMedia,
        createdFor,
        description,
        questionType ?: throw Util.missingProperty("questionType", "qtype", reader),
        order,
        answers,
        openMode,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPoll?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still go through their adapters, so whether a null key appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value.author)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("modifiedAt")
    nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
    writer.name("media")
    nullableStringAdapter.toJson(writer, value.linkedMedia)
    writer.name("createdFor")
    nullableStringAdapter.toJson(writer, value.createdFor)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("qtype")
    apiQuestionTypeAdapter.toJson(writer, value.questionType)
    writer.name("order")
    booleanAdapter.toJson(writer, value.order)
    writer.name("answers")
    nullableListOfStringAdapter.toJson(writer, value.answers)
    writer.name("openMode")
    nullableApiOpenModeTypeAdapter.toJson(writer, value.openMode)
    writer.endObject()
  }
}
