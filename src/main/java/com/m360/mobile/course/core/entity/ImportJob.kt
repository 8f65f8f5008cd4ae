/*
 * Holds an import job's status, which defaults to null when none is given.
 */
package com.m360.mobile.course.core.entity

data class ImportJob(val status: Status? = null) {

    enum class Status {
        Complete,
        Error,
        Running,
        Timeout
    }
}
