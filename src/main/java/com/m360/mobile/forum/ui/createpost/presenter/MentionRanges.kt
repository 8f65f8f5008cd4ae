/*
 * Helpers that keep mention ranges consistent with the post text when a mention is added or
 * removed, or when text is typed before a mention. Every function returns a new list and leaves
 * the receiver unchanged.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.Mention
import com.m360.mobile.util.minus
import com.m360.mobile.util.plus
import kotlin.ranges.ClosedRange

/**
 * Only mentions starting after the removed one are moved back by its name length. The removed
 * mention itself is never shifted, so its unchanged value is still found and its first equal entry
 * is dropped.
 */
internal fun List<Mention>.removeMention(mentionToRemove: Mention): List<Mention> =
    this
        .map {
            if (it.range.start > mentionToRemove.range.start) {
                it.copy(range = it.range.minus(mentionToRemove.name.length))
            } else {
                it
            }
        }
        .toMutableList()
        .apply { remove(mentionToRemove) }

/**
 * Mentions after the insertion point move forward by the new name length. The result is re-sorted
 * by start. For example, inserting at 5 a name of length 3 moves a mention at 10..14 to the
 * shifted range.
 */
internal fun List<Mention>.addMention(newMention: Mention): List<Mention> =
    this
        .map {
            if (it.range.start > newMention.range.start) {
                it.copy(range = it.range.plus(newMention.name.length))
            } else {
                it
            }
        }
        .toMutableList()
        .apply { add(newMention) }
        .sortedBy { it.range.start }

internal fun List<Mention>.shiftIndexes(
    offset: Int,
    cursorPosition: Int,
): List<Mention> =
    this.map {
        // True when the cursor is at or before the mention start. For example, with the cursor at
        // 5, a mention starting at 5 shifts and one starting at 4 does not.
        if (cursorPosition < it.range.start + 1) {
            it.copy(range = it.range.plus(offset))
        } else {
            it
        }
    }

/**
 * Closed ranges that only touch still count as overlapping, so 0..3 and 3..5 intersect.
 */
internal fun <T : Comparable<T>> ClosedRange<T>.intersects(other: ClosedRange<T>): Boolean =
    start <= other.endInclusive && other.start <= endInclusive
