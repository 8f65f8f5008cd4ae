/*
 * Three enrollment categories a filter picks from; Assigned is the default.
 */
package com.m360.mobile.managerdashboard.core.entity

enum class EnrollmentType {
    All,
    SelfEnrolled,
    Assigned
}
