/*
 * Turns known self-enrollment failures into message keys by searching the error cause's message
 * for fixed codes.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.util.error.M360Error

enum class SelfEnrollError(val value: String) {
    CLASSROOM_SLOT_STARTED("classroom_slot_started"),
    FULL_CLASSROOM_SLOT("full_classroom_slot"),
    TIME_LIMIT_REACHED("time_limit_reached");

    companion object {
        fun mapError(error: M360Error): String? {
            // A missing cause or message matches no code, so the result is null.
            val message = error.cause?.message ?: ""
            // Codes are checked in this order, so a message containing several yields the first
            // match's key.
            if (message.contains(CLASSROOM_SLOT_STARTED.value)) return "classroom_slot_error_classroom_slot_started"
            if (message.contains(FULL_CLASSROOM_SLOT.value)) return "classroom_slot_error_full_classroom_slot"
            if (message.contains(TIME_LIMIT_REACHED.value)) return "classroom_slot_error_time_limit_reached"
            return null
        }
    }
}
