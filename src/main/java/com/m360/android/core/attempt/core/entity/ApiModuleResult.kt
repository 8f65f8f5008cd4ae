/*
 * Moshi maps the four API strings through their @Json names; the other constants carry no
 * annotation, so Moshi uses their constant names.
 */
package com.m360.android.core.attempt.core.entity

import com.squareup.moshi.Json

/**
 * The result of an attempt at a module, as the API gives it (retry, failed, wait, success) or as
 * the app records it locally.
 */
enum class ApiModuleResult {
    @Json(name = "retry") RETRY,
    @Json(name = "failed") FAILED,
    @Json(name = "wait") WAIT,
    @Json(name = "success") SUCCESS,
    FREE_ATTEMPT_MODULE,
    OFFLINE_ATTEMPT_MODULE_SUCCESS,
    PROGRAM_ENDED,
}
