/*
 * Realm entity that stores offline content under a unique id, with a type string and the list of
 * dependencies it links to.
 */
package com.m360.android.core.offline.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmOfflineContent(
    @PrimaryKey
    var id: String = "",
    var type: String = "",
    var dependencies: RealmList<RealmOfflineDependency> = RealmList()
) : RealmObject() {

    companion object {
        const val ELEMENT_CONTENT_TYPE = "element"
        const val COURSE_CONTENT_TYPE = "course"
        const val PROGRAM_CONTENT_TYPE = "program"

        const val ID = "id"
        /**
         * Link path for queries that match content in which any dependency has the given id.
         */
        const val DEPENDENCIES_ID = "dependencies.id"
    }
}
