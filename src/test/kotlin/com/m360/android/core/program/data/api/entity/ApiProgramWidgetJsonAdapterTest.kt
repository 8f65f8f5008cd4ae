/*
 * Checks that ApiProgramWidget round-trips through its Moshi adapter. userSessionProgress is held
 * as a JsonPrimitive whatever its JSON type: a number on reading and a string on writing here. An
 * absent description reads as null.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.Moshi
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiProgramWidgetJsonAdapterTest {
    private val adapter = ApiProgramWidgetJsonAdapter(Moshi.Builder().build())

    @Test
    fun readsAWidgetWithItsProgress() {
        assertEquals(
            ApiProgramWidget("p1", "Onboarding", "Ada", 3, "days", null, JsonPrimitive(40)),
            adapter.fromJson("""{"_id":"p1","name":"Onboarding","author":"Ada","programDuration":3,"programDurationType":"days","userSessionProgress":40}"""),
        )
    }

    @Test
    fun writesAWidgetWithItsProgress() {
        // The written fields follow the constructor's order, and the string progress stays quoted.
        assertEquals(
            """{"_id":"p1","name":"Onboarding","author":"Ada","programDuration":3,"programDurationType":"days","description":"First steps","userSessionProgress":"success"}""",
            adapter.toJson(ApiProgramWidget("p1", "Onboarding", "Ada", 3, "days", "First steps", JsonPrimitive("success"))),
        )
    }
}
