package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmObject

/**
 * The point an area answer designates, as stored.
 */
open class RealmAreaCollectedAnswer(
    var x: Double = 0.0,
    var y: Double = 0.0,
) : RealmObject()
