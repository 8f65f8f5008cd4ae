/*
 * Models a navigation-controls update: the valid navigation requests and a hideLMSUI list of
 * names, both nullable, decoded from a JSON string by parse.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
internal data class UpdateNavControls(
    @Json(name = "validNavReqs")
    val validNavReqs: ValidNavReqs?,
    @Json(name = "hideLMSUI")
    val hideLmsUi: List<String>?
) {
    companion object Factory {
        /**
         * Builds a new Moshi for each call and throws JsonDataException when the text decodes to
         * null, such as the literal null.
         */
        fun parse(json: String): UpdateNavControls {
            return Moshi.Builder().build().adapter(UpdateNavControls::class.java).fromJson(
                json
            ) ?: throw  JsonDataException()
        }
    }
}
