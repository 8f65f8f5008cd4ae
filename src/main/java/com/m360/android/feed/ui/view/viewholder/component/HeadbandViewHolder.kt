/*
 * Shows a headband sentence from a HeadbandUiModel: up to two user names, an optional "and"
 * between them, and a suffix. A tapped name that has a userId reports that one user. A tapped name
 * without one reports the model's whole userIds list with the list title and subtitle. Both go to
 * the optional Listener, along with this holder.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.view.View
import android.widget.TextView
import com.m360.android.feed.R
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

class HeadbandViewHolder(
    private val container: View,
    private val listener: Listener?,
) {
    private val firstNameView: TextView = container.findViewById(R.id.liking_author_1)
    private val andView: TextView = container.findViewById(R.id.like_sentence_and)
    private val secondNameView: TextView = container.findViewById(R.id.liking_author_2)
    private val suffixView: TextView = container.findViewById(R.id.like_sentence_suffix)

    /**
     * A null model hides only the container, so the texts from the last bind stay in the child
     * views.
     */
    fun bindOrHide(uiModel: HeadbandUiModel?) {
        uiModel?.let { bind(it) }
        container.visibility = uiModel?.let { View.VISIBLE } ?: View.GONE
    }

    fun bind(uiModel: HeadbandUiModel) {
        bindUserItem(
            textView = firstNameView,
            userItem = uiModel.userItems.firstUser,
            userIds = uiModel.userIds,
            texts = uiModel.texts,
        )
        bindAnd(and = uiModel.userItems.and)
        bindUserItem(
            textView = secondNameView,
            userItem = uiModel.userItems.secondUser,
            userIds = uiModel.userIds,
            texts = uiModel.texts,
        )
        bindSuffix(suffixText = uiModel.texts.suffix)
    }

    /**
     * A null userItem hides the view but still sets a listener on it, and a hidden view gets no
     * taps.
     */
    private fun bindUserItem(
        textView: TextView,
        userItem: HeadbandUiModel.UserItem?,
        userIds: List<Id<IUser>>,
        texts: HeadbandUiModel.Texts,
    ) {
        textView.visibility = if (userItem == null) View.GONE else View.VISIBLE
        textView.text = userItem?.text
        textView.setOnClickListener(newUserItemClickListener(userItem, userIds, texts))
    }

    private fun newUserItemClickListener(
        userItem: HeadbandUiModel.UserItem?,
        userIds: List<Id<IUser>>,
        texts: HeadbandUiModel.Texts,
    ): View.OnClickListener = View.OnClickListener {
        // An item whose userId is null goes to the list branch, and the listener gets the whole
        // userIds list.
        val singleUserId = userItem?.userId
        when {
            singleUserId != null ->
                listener?.onUserClicked(this, singleUserId)

            else ->
                listener?.onUserListClicked(this, texts.userListTitle, texts.userListSubtitle, userIds)
        }
    }

    private fun bindAnd(and: String?) {
        andView.text = and
        andView.visibility = if (and == null) View.GONE else View.VISIBLE
    }

    /**
     * Unlike the names and the "and", the suffix view is never hidden; a null suffix only empties
     * its text.
     */
    private fun bindSuffix(suffixText: String?) {
        suffixView.text = suffixText
    }

    interface Listener {
        fun onUserListClicked(headbandViewHolder: HeadbandViewHolder, title: String?, subtitle: String?, userIds: List<Id<IUser>>)
        fun onUserClicked(headbandViewHolder: HeadbandViewHolder, userId: Id<IUser>)
    }
}
