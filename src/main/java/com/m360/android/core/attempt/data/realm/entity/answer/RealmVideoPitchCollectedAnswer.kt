/*
 * Realm entity holding the single optional attachment of a video pitch answer.
 */
package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmObject

open class RealmVideoPitchCollectedAnswer(
    var media: RealmAttachment? = null
) : RealmObject()
