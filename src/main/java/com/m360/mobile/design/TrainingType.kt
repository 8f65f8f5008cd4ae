/*
 * Lists the three kinds of training an id can refer to.
 */
package com.m360.mobile.design

enum class TrainingType {
    COURSE,
    PATH,
    PROGRAM
}
