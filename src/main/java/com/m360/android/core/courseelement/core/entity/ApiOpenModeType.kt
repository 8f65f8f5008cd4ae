/*
 * Maps the JSON open-mode strings medias, text and both to constants through Moshi.
 */
package com.m360.android.core.courseelement.core.entity

import com.squareup.moshi.Json

enum class ApiOpenModeType {

    @Json(name = "medias")
    MEDIAS,

    @Json(name = "text")
    TEXT,

    @Json(name = "both")
    BOTH

}
