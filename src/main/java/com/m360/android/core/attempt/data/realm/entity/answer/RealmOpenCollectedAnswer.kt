/*
 * Holds an open answer's text and attached media in Realm; mediasIds maps attachments to their
 * media ids in list order.
 */
package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmList
import io.realm.RealmObject

open class RealmOpenCollectedAnswer(
        var text: String? = null,
        var medias: RealmList<RealmAttachment> = RealmList()
) : RealmObject() {
    val mediasIds: List<String>
        get() = medias.map(RealmAttachment::mediaId)
}
