/*
 * Turns an Achievement into the drawable and string resource ids the achievements UI displays. map
 * picks a per-type builder from the achievement's type. Each builder fills fixed resources and
 * takes only the title from its own tier list, using achievement.index. The title lists are
 * read-only after construction, so one mapper can serve any number of calls.
 */
package com.m360.android.achievements.ui.utils

import com.m360.android.achievements.R
import com.m360.mobile.achievements.core.entity.Achievement

class AchievementResourcesMapper {
    /**
     * Tier titles in ascending order, where position equals achievement.index; for example, index
     * 2 gives R.string.scholarly. Courses have five tiers, and each other type has four.
     */
    private val coursesPlayedTitles = listOf(
        R.string.curious, // Index 0
        R.string.diligent, // Index 1
        R.string.scholarly, // Index 2
        R.string.genius, // Index 3
        R.string.einstein, // Index 4
    )

    private val repliesGivenTitles = listOf(
        R.string.helping_hand, // Index 0
        R.string.contributor, // Index 1
        R.string.pillar, // Index 2
        R.string.savior, // Index 3
    )

    private val reactionsGivenTitles = listOf(
        R.string.community_member, // Index 0
        R.string.supporter, // Index 1
        R.string.influencer, // Index 2
        R.string.authority, // Index 3
    )

    private val repliesOnOwnActivitiesGivenTitles = listOf(
        R.string.educator, // Index 0
        R.string.teacher, // Index 1
        R.string.professor, // Index 2
        R.string.expert, // Index 3
    )

    private val positiveReactionsOnOwnContentTitles = listOf(
        R.string.recognized, // Index 0
        R.string.renowned, // Index 1
        R.string.acclaimed, // Index 2
        R.string.glorious, // Index 3
    )

    /**
     * The when has no else branch, so a new Achievement.Type value only compiles once it gets a
     * branch here and a builder below.
     */
    fun map(achievement: Achievement): AchievementResources =
        when (achievement.type) {
            Achievement.Type.COURSES_PLAYED -> mapCoursesPlayed(achievement)
            Achievement.Type.REPLIES_GIVEN -> mapRepliesGiven(achievement)
            Achievement.Type.REACTIONS_GIVEN -> mapReactionsGiven(achievement)
            Achievement.Type.REPLIES_ON_OWN_ACTIVITIES_GIVEN -> mapRepliesOnOwnActivitiesGiven(achievement)
            Achievement.Type.POSITIVE_REACTIONS_ON_OWN_CONTENT -> mapPositiveReactionsOnOwnContent(achievement)
        }

    /**
     * An index past the end of the list, such as 5 here, or a negative index leaves the title as
     * R.string.none, while every other field stays the same.
     */
    private fun mapCoursesPlayed(achievement: Achievement) =
        AchievementResources(
            icon = R.drawable.ic_achievement_courses_played,
            title = coursesPlayedTitles.getOrNone(achievement.index),
            subtitle = R.string.courses_target,
            instruction = R.string.play_your_first_course,
            target = R.string.courses_played,
            callToAction = R.string.play_courses,
            condition = R.string.by_playing_courses,
        )

    /**
     * The subtitle is shared with mapRepliesOnOwnActivitiesGiven (R.string.answers_target), so
     * changing that string affects both types.
     */
    private fun mapRepliesGiven(achievement: Achievement) =
        AchievementResources(
            icon = R.drawable.ic_achievement_replies_given,
            title = repliesGivenTitles.getOrNone(achievement.index),
            subtitle = R.string.answers_target,
            instruction = R.string.answer_to_a_question,
            target = R.string.answers_made_forum,
            callToAction = R.string.answer_questions,
            condition = R.string.by_answering_comments,
        )

    private fun mapReactionsGiven(achievement: Achievement) =
        AchievementResources(
            icon = R.drawable.ic_achievement_reactions_given,
            title = reactionsGivenTitles.getOrNone(achievement.index),
            subtitle = R.string.reactions_target,
            instruction = R.string.give_a_first_reaction,
            target = R.string.reactions_given,
            callToAction = R.string.give_reactions,
            condition = R.string.by_reacting,
        )

    /**
     * There is no call to action for this type, so callToAction is null and the UI must handle its
     * absence.
     */
    private fun mapRepliesOnOwnActivitiesGiven(achievement: Achievement) =
        AchievementResources(
            icon = R.drawable.ic_achievement_replied_on_own_activities_given,
            title = repliesOnOwnActivitiesGivenTitles.getOrNone(achievement.index),
            subtitle = R.string.answers_target,
            instruction = R.string.answer_to_questions,
            target = R.string.answers_made_own_forum,
            callToAction = null,
            condition = R.string.by_answering_comments_own,
        )

    /**
     * The subtitle uses R.string.none here, the same id the title falls back to, and callToAction
     * is null as well.
     */
    private fun mapPositiveReactionsOnOwnContent(achievement: Achievement) =
        AchievementResources(
            icon = R.drawable.ic_achievement_positive_reactions_on_own_content,
            title = positiveReactionsOnOwnContentTitles.getOrNone(achievement.index),
            subtitle = R.string.none,
            instruction = R.string.one_positive_reaction_received,
            target = R.string.positive_reactions_made,
            callToAction = null,
            condition = R.string.by_receiving_positive_reactions,
        )

    // Falls back to R.string.none when the index is out of range
    private fun List<Int>.getOrNone(index: Int): Int = getOrElse(index) { R.string.none }
}
