/*
 * Models one achievement with its position, type, status and progress toward a target score. Each
 * type belongs to a learner or champion meta type.
 */
package com.m360.mobile.achievements.core.entity

data class Achievement(
    val index: Int,
    val type: Type,
    val status: Status,
    val score: Int,
    val targetScore: Int,
    val syncedAt: Long
) {

    /**
     * Each constant fixes its MetaType in the constructor: three map to LEARNER and two to
     * CHAMPION.
     */
    enum class Type(val metaType: MetaType) {
        COURSES_PLAYED(MetaType.LEARNER),
        REPLIES_GIVEN(MetaType.LEARNER),
        REACTIONS_GIVEN(MetaType.LEARNER),
        REPLIES_ON_OWN_ACTIVITIES_GIVEN(MetaType.CHAMPION),
        POSITIVE_REACTIONS_ON_OWN_CONTENT(MetaType.CHAMPION);
    }

    enum class MetaType {
        LEARNER,
        CHAMPION
    }

    enum class Status {
        EARNED, UNLOCKED, LOCKED
    }

}
