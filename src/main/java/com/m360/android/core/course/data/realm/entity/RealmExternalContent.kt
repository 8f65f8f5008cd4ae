/*
 * Realm record pairing an external platform string with a URL, both empty by default.
 */
package com.m360.android.core.course.data.realm.entity

import io.realm.RealmObject

open class RealmExternalContent(
    externalPlatform: String = "",
    url: String = "",
) : RealmObject() {
    var externalPlatform: String = externalPlatform
    var url: String = url
}
