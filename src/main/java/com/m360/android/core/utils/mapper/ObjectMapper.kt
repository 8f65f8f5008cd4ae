/*
 * Leaves both conversions to subclasses and builds the list helpers on top of them.
 */
package com.m360.android.core.utils.mapper

import io.realm.RealmList

/**
 * Maps an API object [A] to its stored form [D], reusing the stored copy when there is one, and a
 * stored object to its model [M]; objects that map to null are left out of lists.
 */
abstract class ObjectMapper<A, D, M> {

    /**
     * The stored copy lets an implementation update an existing object. The list helper here
     * always passes null.
     */
    abstract fun toDBObject(apiObject: A, copyOfOldDbObject: D? = null): D?

    abstract fun toModelObject(dbObject: D): M?

    fun toRealmList(apiObjects: Collection<A>): RealmList<D> =
        apiObjects.mapNotNullTo(RealmList()) { toDBObject(it) }

    fun toModelList(dbObjects: Collection<D>): List<M> = dbObjects.mapNotNull { toModelObject(it) }
}
