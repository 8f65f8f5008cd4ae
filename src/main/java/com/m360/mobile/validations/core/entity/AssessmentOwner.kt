/*
 * Kind of owner an assessment has; Path is the only value.
 */
package com.m360.mobile.validations.core.entity

enum class AssessmentOwner {
    Path
}
