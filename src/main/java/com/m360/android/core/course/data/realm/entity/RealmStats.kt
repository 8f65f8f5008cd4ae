/*
 * Holds nullable course statistics (success, views, median time) persisted through Realm.
 */
package com.m360.android.core.course.data.realm.entity

import io.realm.RealmObject

open class RealmStats(
    var success: Double? = null,
    var views: Int? = null,
    var medianTime: Double? = null,
) : RealmObject()
