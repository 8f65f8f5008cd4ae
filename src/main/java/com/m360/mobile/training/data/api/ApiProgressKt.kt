/*
 * Turns a JSON progress value into Progress; non-primitive elements such as objects or arrays give
 * null.
 */
package com.m360.mobile.training.data.api

import com.m360.mobile.training.core.entity.Progress
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

fun progressFromProgram(userSessionProgress: JsonElement?): Progress? = (userSessionProgress as? JsonPrimitive)?.let {
    when {
        // The integer check comes first, so 7 gives Running(7), while 7.5 is not an int and falls
        // through to null.
        it.intOrNull != null -> Progress.Running(it.int)
        it.content == "success" -> Progress.Success
        it.content == "failure" -> Progress.Failure
        else -> null
    }
}
