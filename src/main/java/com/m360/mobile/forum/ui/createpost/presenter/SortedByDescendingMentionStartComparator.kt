/*
 * Orders mentions by descending range start, so mentions further into the text sort first. Every
 * element must be a Mention.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel

class SortedByDescendingMentionStartComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as CreatePostUiModel.Mention).range.start, (a as CreatePostUiModel.Mention).range.start)
}
