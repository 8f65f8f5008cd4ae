package com.m360.android.forum.ui.createpost.view.suggestions

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.MentionSuggestion

/**
 * Backs the suggestion list. It holds the suggestions, makes each row's holder with itself as the
 * holder's listener, and forwards a chosen suggestion to its own listener.
 */
internal class SuggestionsAdapter(private val listener: Listener) :
    RecyclerView.Adapter<SuggestionViewHolder>(),
    SuggestionViewHolder.Listener {
    var suggestions = listOf<MentionSuggestion>()
        set(value) {
            field = value
            // Any new list redraws every row without diffing, even when the list is equal to the
            // old one.
            notifyDataSetChanged()
        }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SuggestionViewHolder.create(parent, this)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) =
        holder.bind(suggestions[position])

    /**
     * Relays the holder's click unchanged.
     */
    override fun onSuggestionSelected(mentionSuggestion: MentionSuggestion) {
        listener.onSuggestionSelected(mentionSuggestion)
    }

    interface Listener {
        fun onSuggestionSelected(suggestion: MentionSuggestion)
    }
}
