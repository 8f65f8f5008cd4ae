/*
 * Keeps the catalog and coach group ids as RealmString lists, because Realm lists hold objects.
 * Both lists start empty and are never null.
 */
package com.m360.android.core.training.realm.entity

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The groups whose catalog and coaches a training is shared with, as stored.
 */
open class RealmGroupsLibrary : RealmObject() {
    var catalog: RealmList<RealmString> = RealmList()
    var coaches: RealmList<RealmString> = RealmList()
}
