/*
 * Converts arbitrary values into kotlinx.serialization JSON trees. The Any? version dispatches on
 * runtime type and recurses through the Collection and Map overloads, so nested values convert
 * element by element. Enums are encoded by their toString text, and any other type falls back to
 * its class's serializer.
 */
package com.m360.mobile.util.extensions

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
fun Any?.toJsonElement(): JsonElement {
  return when (this) {
    null -> JsonNull
    is Map<*, *> -> (this as Map<String, Any?>).toJsonElement()
    is Collection<*> -> toJsonElement()
    is Boolean -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is String -> JsonPrimitive(this)
    is Enum<*> -> JsonPrimitive(toString())
    else -> Json.encodeToJsonElement(this::class.serializer() as KSerializer<Any>, this)
  }
}

fun Collection<*>.toJsonElement(): JsonElement {
  return JsonArray(map { it.toJsonElement() })
}

fun Map<String, Any?>.toJsonElement(): JsonElement {
  return JsonObject(
      mapValues {
        it.value.toJsonElement()
      }
  )
}
