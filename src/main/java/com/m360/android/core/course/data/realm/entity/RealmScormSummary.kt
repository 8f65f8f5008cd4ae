package com.m360.android.core.course.data.realm.entity

import io.realm.RealmObject

/**
 * The stored SCORM summary of a course (title and version of its package), as the API's "scorm"
 * object gives it.
 */
open class RealmScormSummary(
    var title: String? = null,
    var version: String? = null,
) : RealmObject()
