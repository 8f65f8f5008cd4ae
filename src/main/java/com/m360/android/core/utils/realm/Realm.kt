/*
 * Extensions that copy a possibly null Realm object out of the Realm, either passing null through
 * or throwing on it.
 */
package com.m360.android.core.utils.realm

import io.realm.Realm
import io.realm.RealmObject

fun <T : RealmObject> Realm.copyFromRealmOrNull(realmObject: T?): T? {
    return realmObject?.let(::copyFromRealm)
}

fun <T : RealmObject> Realm.copyFromRealmOrThrow(realmObject: T?): T {
    return realmObject?.let(::copyFromRealm)
        ?: throw NullPointerException("Realm object not found $realmObject")
}
