/*
 * Converts ApiGap objects to and from JSON with Moshi, reading the keys "text" and
 * "alternativeSolutions" and skipping any other key. While parsing, a bitmask records which of the
 * two fields appeared. The values and the mask then go to ApiGap's default-argument constructor,
 * which is found once by reflection and cached, so any field that is absent takes ApiGap's own
 * default. Writing always emits both keys in this fixed order.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiGapJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<ApiGap>() {

   /**
    * The position of each name here is the index that selectName returns, so the when branches in
    * fromJson depend on this order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
       "text",
       "alternativeSolutions",
   )
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
       String::class.java,
       emptySet(),
       "text",
   )
   private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
       Types.newParameterizedType(List::class.java, String::class.java),
       emptySet(),
       "alternativeSolutions",
   )

   /**
    * Several threads may each look up the constructor before it is cached; they all store an
    * equivalent value, so the race only repeats the lookup.
    */
   @Volatile
   private var constructorRef: Constructor<ApiGap>? = null

   override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("ApiGap").append(')')
   }

   override fun fromJson(reader: JsonReader): ApiGap {
      var text: String? = null
      var alternativeSolutions: List<String>? = null
      // Every bit starts set, and a set bit tells the constructor to use the default for that
      // parameter; bit 0 is text and bit 1 is alternativeSolutions.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               text = nullableStringAdapter.fromJson(reader)
               // With only "text" present, the mask becomes -1 and 0xfffffffe = -2, so bit 1 stays
               // set and alternativeSolutions keeps its default.
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               // An explicit JSON null here throws, unlike text, which accepts null; an absent key
               // just leaves the default in place.
               alternativeSolutions = listOfStringAdapter.fromJson(reader)
                   ?: throw Util.unexpectedNull("alternativeSolutions", "alternativeSolutions", reader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
         }
      }
      reader.endObject()
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiGap> = this.constructorRef ?:
          ApiGap::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
         this.constructorRef = it
      }
      // The trailing null fills the constructor's marker parameter.
      return localConstructor.newInstance(
         text,
         alternativeSolutions,
         mask0,
         null,
      )
   }

   override fun toJson(writer: JsonWriter, value: ApiGap?) {
      // Null input is rejected, so callers must wrap this adapter with nullSafe() to allow nulls.
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("text")
      nullableStringAdapter.toJson(writer, value.text)
      writer.name("alternativeSolutions")
      listOfStringAdapter.toJson(writer, value.alternativeSolutions)
      writer.endObject()
   }
}
