/*
 * Holds a shared constant: the number of digits in the attendance secret code.
 */
package com.m360.mobile.classroom.ui

object AttendanceConstant {
    const val SECRET_CODE_DIGITS_COUNT = 4
}
