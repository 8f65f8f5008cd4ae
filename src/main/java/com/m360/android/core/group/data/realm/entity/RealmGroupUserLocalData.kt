/*
 * Realm record of one user's setting for one group: whether that group's welcome message is
 * permanently hidden for them.
 */
package com.m360.android.core.group.data.realm.entity

import io.realm.RealmObject

@Suppress("PropertyName")
open class RealmGroupUserLocalData constructor(
    var groupId: String = "",
    var userId: String = "",
    var isWelcomeMessagePermanentlyHidden: Boolean = false,

    ) : RealmObject() {

    companion object {
        const val GROUP_ID = "groupId"
        const val USER_ID = "userId"
    }
}
