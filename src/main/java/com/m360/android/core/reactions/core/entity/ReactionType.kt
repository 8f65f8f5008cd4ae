package com.m360.android.core.reactions.core.entity

/**
 * The reactions a learner can leave on a course element; the API names them in lowercase.
 */
enum class ReactionType {
    LIKE,
    LEARNED,
    CONFUSED,
    OUTDATED,
}
