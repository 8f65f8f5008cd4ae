/*
 * Decodes a collected answer, whose JSON shape depends on the question type, into one
 * ApiCollectedAnswer subclass. The subclass is chosen from the first token of the value and, for
 * objects, from the keys it contains. fromJson dispatches on the peeked token to the object, array
 * or boolean reader. Each reader consumes exactly the value it was given, so the surrounding parse
 * stays aligned. Objects are read twice: a peeked copy scans for an "x" key to choose between area
 * and open answers, then the real reader reads the fields.
 */
package com.m360.android.core.attempt.data.api.json

import com.m360.android.core.attempt.data.api.entity.answer.ApiAreaCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiAttachment
import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiGapCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiLinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiOpenCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiTFCollectedAnswer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.BEGIN_ARRAY
import com.squareup.moshi.JsonReader.Token.BEGIN_OBJECT
import com.squareup.moshi.JsonReader.Token.BOOLEAN
import com.squareup.moshi.JsonReader.Token.NUMBER
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.JsonWriter

/**
 * Json adapter used to distinguish all types of [ApiCollectedAnswer]
 * ApiAreaCollectedAnswer is an object with 2 double values `x` and `y`
 * ApiOpenCollectedAnswer is an object with a String field `text` and a String array `medias`
 * ApiTFCollectedAnswer is a single boolean value (true or false)
 * ApiGapCollectedAnswer is an array of String values
 * ApiLinkerMcOrderCollectedAnswer is an array of Int values
 */
class CollectedAnswerTypeJsonAdapter : JsonAdapter<ApiCollectedAnswer>() {
    //required but not supported
    override fun toJson(writer: JsonWriter, value: ApiCollectedAnswer?) {
        throw UnsupportedOperationException()
    }

    override fun fromJson(reader: JsonReader): ApiCollectedAnswer? {
        // NULL, NUMBER and STRING tokens fall to the else branch, where the value is skipped and
        // null is returned, so parsing continues after an unsupported answer.
        return when (reader.peek()) {
            BEGIN_OBJECT -> fromJsonObject(reader)
            BEGIN_ARRAY -> fromJsonArray(reader)
            BOOLEAN -> fromJsonBoolean(reader)
            else -> {
                //skip any other type
                reader.skipValue()
                null
            }
        }
    }

    private fun fromJsonObject(reader: JsonReader): ApiCollectedAnswer {
        reader.beginObject()
        // peekJson gives a reader over the same object that can scan ahead without moving reader,
        // so the real read below still starts at the first field.
        val attachingReader = reader.peekJson()
        val answer = when (attachingReader.isCoordinateAnswer()) {
            true -> fromCoordinateJson(reader)
            false -> fromOpenAnswerJson(reader)
        }
        reader.endObject()
        return answer
    }

    /**
     * Expects to be inside an object, and returns true as soon as a top-level name equals "x",
     * skipping other values; for example {"text":"a","x":1} gives true.
     */
    private fun JsonReader.isCoordinateAnswer(): Boolean {
        while (hasNext()) {
            if (nextName() == "x") return true
            else skipValue()
        }
        return false
    }

    private fun fromCoordinateJson(reader: JsonReader): ApiCollectedAnswer {
        // A missing key keeps its default: {"x":1.5} gives an area answer of (1.5, 0.0).
        var x = 0.0
        var y = 0.0
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "x" -> x = reader.nextDouble()
                "y" -> y = reader.nextDouble()
                else -> reader.skipValue()
            }
        }
        return ApiAreaCollectedAnswer(x, y)
    }

    private fun fromOpenAnswerJson(reader: JsonReader): ApiCollectedAnswer {
        var medias: List<ApiAttachment> = listOf()
        var text = ""
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "medias" -> medias = readMedias(reader)
                "text" -> if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else text = reader.nextString()
                else -> reader.skipValue()
            }
        }
        return ApiOpenCollectedAnswer(text, medias)
    }

    /**
     * Expects an array of strings and wraps each one as an attachment, keeping the JSON order.
     */
    private fun readMedias(reader: JsonReader): List<ApiAttachment> {
        val medias = mutableListOf<ApiAttachment>()
        reader.beginArray()
        while (reader.hasNext()) {
            val mediaUrl = reader.nextString()
            medias.add(ApiAttachment(mediaUrl))
        }
        reader.endArray()

        return medias
    }

    private fun fromJsonArray(reader: JsonReader): ApiCollectedAnswer {
        val intList = mutableListOf<Int>()
        val stringList = mutableListOf<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            when (reader.peek()) {
                NUMBER -> intList.add(reader.nextInt())
                STRING -> stringList.add(reader.nextString())
                else -> {
                    //skip any other type
                    reader.skipValue()
                }
            }
        }
        reader.endArray()
        // Any string makes the result a gap answer and discards the numbers, so [1,"a",2] gives
        // gap ["a"], while [2,0,1] or an empty array gives a linker answer; other token types are
        // skipped, and nextInt throws on a non-integral number.
        return if (stringList.isEmpty()) {
            ApiLinkerMcOrderCollectedAnswer(intList)
        } else {
            ApiGapCollectedAnswer(stringList)
        }
    }

    private fun fromJsonBoolean(reader: JsonReader): ApiCollectedAnswer {
        return ApiTFCollectedAnswer(reader.nextBoolean())
    }
}
