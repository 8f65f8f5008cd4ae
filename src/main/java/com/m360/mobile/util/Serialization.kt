/*
 * Turns a kotlinx JsonElement tree into plain Kotlin values. Objects become maps, arrays become
 * lists, and primitives become a String, a Boolean, null or the narrowest exact number type, with
 * getValue recursing into nested elements.
 */
package com.m360.mobile.util

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

fun JsonElement.getValue() : Any? {
    return when(this) {
        is JsonObject -> {
            this.toMap()
        }
        is JsonArray -> {
            this.toList()
        }
        is JsonPrimitive -> {
            parse(primitive = this)
        }

        else -> {
            null
        }
    }

}

private fun JsonArray.toList(): List<Any?> {
    return this.map { element ->
        element.getValue()
    }
}

private fun JsonObject.toMap(): Map<String, Any?> {
    return this.mapValues { entry ->
        entry.value.getValue()
    }
}

private fun parse(primitive: JsonPrimitive): Any? {
    return when {
        primitive.isString -> primitive.content
        // Only the unquoted null, true and false match here; a quoted "true" stays a String
        // because isString is checked first.
        primitive.content == "null" -> null
        primitive.content == "true" -> true
        primitive.content == "false" -> false

        // Text with a dot tries Float, then Double, then BigDecimal, keeping the first that holds it exactly.
        primitive.content.contains(".") -> {
            primitive.content.toFloatOrNull()?.takeIf { primitive.content.parsesExactly(it) }
                ?: primitive.content.toDoubleOrNull()?.takeIf { primitive.content.parsesExactly(it) }
                ?: primitive.content.toBigDecimalOrNull()
        }

        else -> {
            // Integers widen from Int to Long to BigInteger; text like 1e5 matches none of these
            // and yields null.
            primitive.content.toIntOrNull()
                ?: primitive.content.toLongOrNull()
                ?: primitive.content.toBigIntegerOrNull()
        }
    }
}

/**
 * Compares by numeric value, so 0.1f, printed as 0.1, matches "0.1", while "0.1000000001" fails as
 * a Float.
 */
private fun String.parsesExactly(value: Any): Boolean {
    val exact = toBigDecimalOrNull() ?: return false
    return value.toString().toBigDecimalOrNull()?.compareTo(exact) == 0
}
