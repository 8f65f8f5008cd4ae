/*
 * Maps each element id to its forum post count on the IO dispatcher, with one repository call per
 * element; null input gives an empty map, and repeated ids keep the last count.
 */
package com.m360.android.navigation.player.core.interactor

import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.forum.core.boundary.ForumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchForumCountsInteractor(private val forumRepository: ForumRepository) {

    suspend fun execute(elements: List<ElementSummary>?) = withContext(Dispatchers.IO) {
        (elements ?: emptyList()).associate { it.id to forumRepository.getElementForumPostsCount(it.id, it.collection) }
    }
}
