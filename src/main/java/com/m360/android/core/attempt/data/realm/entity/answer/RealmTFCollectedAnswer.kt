package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmObject

/**
 * A true/false answer, as stored.
 */
open class RealmTFCollectedAnswer(
    var answer: Boolean = false,
) : RealmObject()
