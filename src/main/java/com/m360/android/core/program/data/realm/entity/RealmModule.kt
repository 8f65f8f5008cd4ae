/*
 * Realm-stored record of a single module, where most fields are nullable and only canBeOffline,
 * minDuration and minScoreForSuccess have non-null defaults. The repository's program query
 * reaches these records through the path modules.course.
 */
package com.m360.android.core.program.data.realm.entity

import com.m360.android.core.program.core.entity.Geocode

import io.realm.RealmList
import io.realm.RealmObject

import java.util.Date

/**
 * Realm requires model classes to be open and to have a no-argument constructor.
 */
open class RealmModule() : RealmObject() {

    var address: String? = null
    var canBeOffline: Boolean = false
    var course: String? = null
    var courseMode: String? = null
    var description: String? = null
    var endDate: Date? = null
    var geocode: Geocode? = null
    var maxDuration: Int? = null
    var medias: RealmList<String>? = null
    var message: String? = null
    var minDuration: Int = 0
    var minScoreForSuccess: Double = 0.0
    var moduleType: String? = null
    var name: String? = null
    var startDate: Date? = null
    var synchronousEventId: String? = null
    var team: RealmList<String>? = null
    var url: String? = null

}
