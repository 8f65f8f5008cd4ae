/*
 * Keeps one saved question or poll response as a Realm object, keyed by elementId and linked to
 * its collected answer.
 */
package com.m360.android.core.attempt.data.realm.entity

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm treats elementId as the primary key, so at most one stored response exists for each
 * elementId.
 */
open class RealmQuestionResponse(
    @PrimaryKey
    var elementId: String = "",
    var questionId: String? = null,
    var pollId: String? = null,
    var company: String? = null,
    var collectedAnswer: RealmCollectedAnswer? = null,
    var success: Boolean? = null,
    var attempt: String? = null,
    var qType: String? = null
) : RealmObject()
