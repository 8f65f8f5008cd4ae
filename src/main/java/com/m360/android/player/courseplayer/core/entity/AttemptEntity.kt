/*
 * Models one attempt at a course: its ordered elements, the last element played and the mode. It
 * decides which element index the player may open, with index elements.size standing for the
 * course end. Reach comes from the last played element and whether it is completed under the given
 * answers. The get and check methods throw CantGetNextContentException past that reach, and
 * updateAttemptForNewShownElement returns a copy with a later last played element.
 */
package com.m360.android.player.courseplayer.core.entity

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.util.extensions.indexOfOrNull

data class AttemptEntity(
	val id: String,
	val courseId: String,
	val programId: String?,
	val userId: String,
	val mode: AttemptMode,
	val limits: AttemptLimits,
	val elements: List<CourseElementEntity>,
	val lastPlayedElementId: String?,
	val spentTime: Long,
	val progress: Int,
	val result: Result?,
) {
	
	val lastPlayedElementIndex = elements.indexOfOrNull { it.id == lastPlayedElementId }
	val lastPlayedCourseElement = lastPlayedElementIndex?.let { elements[it] }
	
	/**
	 * One past the last element index, used as the end-of-course position.
	 */
	private val endIndex = elements.size
	
	fun getElement(elementId: String): CourseElementEntity {
		return elements.first { it.id == elementId }
	}
	
	fun getElementIndex(elementId: String): Int {
		return elements.indexOfFirst { it.id == elementId }
	}
	
	/**
	 * An empty course counts as finished and an attempt with no last played element as unfinished.
	 * Otherwise the last played element must be the final one and completed.
	 */
	private fun isFinished(answers: Map<String, AnswerEntity>): Boolean {
		if (elements.isEmpty()) return true
		val lastAccessibleElementIndex = lastPlayedElementIndex ?: return false
		val isLastElement = lastAccessibleElementIndex >= elements.lastIndex
		// Non-null here because lastPlayedElementIndex was non-null above.
		val isLastElementCompleted = lastPlayedCourseElement!!.isCompleted(answers, programId != null)
		return isLastElement && isLastElementCompleted
	}
	
	fun getStartCourseElementIndex(answers: Map<String, AnswerEntity>): Int {
		// Inactive modes open a finished attempt at its end, and otherwise play resumes at the
		// last played element or 0. Example: Revision over 3 finished elements returns 3.
		return if (!mode.isActive && isFinished(answers)) endIndex
		else lastPlayedElementIndex ?: 0
	}
	
	fun getChosenCourseElementIndex(answers: Map<String, AnswerEntity>, elementId: String): Int {
		return getElementIndex(elementId).also { checkIndexAccessible(answers, it) }
	}
	
	fun getNextCourseElementIndex(answers: Map<String, AnswerEntity>, elementId: String): Int {
		// The id of the final element yields endIndex, which is then checked as the end rather
		// than as an element. An id not found gives -1 + 1 = 0.
		return (getElementIndex(elementId) + 1).also { checkIndexAccessible(answers, it) }
	}
	
	fun getEndIndex(answers: Map<String, AnswerEntity>): Int {
		return endIndex.also { checkEndAccessible(answers) }
	}
	
	fun checkIndexAccessible(answers: Map<String, AnswerEntity>, courseElementIndex: Int) {
		if (courseElementIndex == endIndex) checkEndAccessible(answers)
		else checkElementAccessible(answers, courseElementIndex)
	}
	
	private fun checkElementAccessible(answers: Map<String, AnswerEntity>, courseElementIndex: Int) {
		if (courseElementIndex > getLastAccessibleElementIndex(answers)) throw CantGetNextContentException()
	}
	
	private fun checkEndAccessible(answers: Map<String, AnswerEntity>) {
		if (!isFinished(answers)) throw CantGetNextContentException()
	}
	
	fun getLastAccessibleElementIndex(answers: Map<String, AnswerEntity>): Int {
		if (elements.isEmpty()) return 0
		val lastPlayedElementIndex = lastPlayedElementIndex ?: return 0
		val isLastElementCompleted = lastPlayedCourseElement!!.isCompleted(answers, programId != null)
		// In active modes, the element after a completed one becomes reachable
		val shifting = if (mode.isActive && isLastElementCompleted) 1 else 0
		// Example: in Learning, with last played index 2 and that element completed, this returns
		// 3, but Revision returns 2.
		return lastPlayedElementIndex + shifting
	}
	
	/**
	 * Never moves backwards: with last played 4 and elementIndex 2 it stays 4. elementIndex must
	 * be below elements.size, or elements[max] throws.
	 */
	fun updateAttemptForNewShownElement(elementIndex: Int): AttemptEntity {
		val max = maxOf(lastPlayedElementIndex ?: -1, elementIndex)
		return copy(lastPlayedElementId = elements[max].id)
	}
	
	enum class Result {
		RETRY,
		FAILED,
		WAIT,
		SUCCESS,
		PROGRAM_ENDED,
		FREE_ATTEMPT_MODULE,
		OFFLINE_ATTEMPT_MODULE_SUCCESS,
	}
}
