/*
 * Realm-persisted coordinate pair, with latitude and longitude stored as nullable strings.
 */
package com.m360.android.core.program.core.entity

import io.realm.RealmObject

open class Geocode(
    var lat: String? = null,
    var lng: String? = null,
) : RealmObject()
