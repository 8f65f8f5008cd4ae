/*
 * Realm record with no primary key that names one dependency by its id and type.
 */
package com.m360.android.core.offline.data.realm.entity

import io.realm.RealmObject

open class RealmOfflineDependency(
    var id: String = "",
    var type: String = ""
) : RealmObject()
