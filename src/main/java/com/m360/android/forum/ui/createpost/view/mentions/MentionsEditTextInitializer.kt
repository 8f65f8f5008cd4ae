package com.m360.android.forum.ui.createpost.view.mentions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The upper limit on words read as one mention.
 */
private const val MENTION_MAX_WORD = 5
/**
 * Two spaces, not one, stop a mention, since names contain single spaces.
 */
private const val MENTION_STOP_DELIMITER = "  "

private const val MENTION_START = '@'

/**
 * Watches the text of a post being written: reports every change, and the words typed after an
 * "@" before the cursor as a possible mention, or that no mention is being typed anymore.
 */
class MentionsEditTextInitializer {

    interface Listener {
        fun onTextChanged(text: String, selectionStart: Int, selectionEnd: Int, addedText: String)
        fun onPossibleMentionStarted(word: String, cursorPosition: Int)
        fun onMentionSuggestionHidden()
    }

    fun init(editText: EditText, listener: Listener) {
        editText.addTextChangedListener(object : TextWatcher {
            private var addedText = ""
            private var replaced = 0 until 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                addedText = s?.subSequence(start, start + count)?.toString().orEmpty()
                replaced = start until start + before
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                val cursorPosition = editText.selectionEnd
                // The presenter takes the range of the former text that the added text replaced.
                listener.onTextChanged(text, replaced.first, replaced.last + 1, addedText)
                val word = getPossibleMention(text, cursorPosition)
                if (word != null) {
                    listener.onPossibleMentionStarted(word, cursorPosition)
                } else {
                    listener.onMentionSuggestionHidden()
                }
            }
        })
    }

    /**
     * The text between the last "@" before the cursor and the cursor, when it starts the text or
     * follows a space, holds at most [MENTION_MAX_WORD] words and no [MENTION_STOP_DELIMITER].
     */
    private fun getPossibleMention(text: String, cursorPosition: Int): String? {
        if (cursorPosition <= 0 || cursorPosition > text.length) return null
        val mentionStart = text.lastIndexOf(MENTION_START, cursorPosition - 1)
        if (mentionStart == -1) return null
        if (mentionStart > 0 && !text[mentionStart - 1].isWhitespace()) return null
        val word = text.substring(mentionStart + 1, cursorPosition)
        if (word.contains(MENTION_STOP_DELIMITER) || word.contains('\n')) return null
        if (word.split(' ').size > MENTION_MAX_WORD) return null
        return word
    }
}
