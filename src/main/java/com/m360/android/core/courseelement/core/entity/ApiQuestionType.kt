/*
 * Maps the question type strings in JSON to constants through Moshi's @Json names, each with a
 * question prefix.
 */
package com.m360.android.core.courseelement.core.entity

import com.squareup.moshi.Json

enum class ApiQuestionType {

    @Json(name = "questionTF")
    TRUE_FALSE,

    @Json(name = "questionMC")
    MULTIPLE_CHOICES,

    @Json(name = "questionSingleSelection")
    SINGLE_SELECTION,

    @Json(name = "questionOrder")
    ORDER,

    @Json(name = "questionLinker")
    LINKER,

    @Json(name = "questionOpen")
    OPEN,

    @Json(name = "questionGap")
    GAP,

    @Json(name = "questionArea")
    AREA,

    @Json(name = "questionPollMC")
    POLL_MC,

    @Json(name = "questionPollOpen")
    POLL_OPEN,

    @Json(name = "questionVideoPitch")
    VIDEO_PITCH,

    @Json(name = "questionScreencastDemo")
    SCREENCAST_DEMO,

    UNKNOWN

}
