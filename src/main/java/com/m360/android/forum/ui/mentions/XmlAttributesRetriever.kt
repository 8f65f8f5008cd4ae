package com.m360.android.forum.ui.mentions

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.reportFailure
import java.lang.reflect.Field
import org.xml.sax.XMLReader

internal class XmlAttributesRetriever {

    // Reads the attributes of the element being parsed through reflection on the parser internals.
    // Attribute data is stored in groups of five entries; index 1 holds the name and index 4 the value.
    fun retrieve(xmlReader: XMLReader): Map<String, String> {
        // Any reflection failure is caught, reported and mapped to an empty map, so a mention then
        // gets no span.
        val outcome: Either<Map<String, String>, Throwable> = try {
            val element = getFieldValue(xmlReader, "theNewElement")!!
            val attributes = getFieldValue(element, "theAtts")!!
            val dataArray = getFieldValue(attributes, "data") as Array<String>? ?: emptyArray()
            val length = getFieldValue(attributes, "length") as Int? ?: 0
            Success(
                (0 until length).map {
                    Pair(
                        dataArray[5 * it + 1],
                        dataArray[5 * it + 4],
                    )
                }.toMap(),
            )
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (val reported = outcome.reportFailure()) {
            is Either.First -> reported.value
            is Either.Second -> emptyMap()
        }
    }

    @Suppress("SameParameterValue")
    private fun getFieldValue(any: Any, fieldName: String): Any? {
        // getDeclaredField reads only the concrete class's own fields, not inherited ones.
        val field: Field = any.javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(any)
    }
}
