package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmObject

/**
 * The recorded media of a video pitch or screencast answer, as stored.
 */
open class RealmVideoPitchScreencastCollectedAnswer(
    var media: RealmAttachment? = null,
) : RealmObject()
