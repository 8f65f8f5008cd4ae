/*
 * Screen state: whether to offer remembering the choice, and the current answer.
 */
package com.m360.mobile.deeplink.ui

class ExternalLinkConfirmationUiModel(
    val showRememberMyChoice: Boolean,
    val answer: Answer
) {
    enum class Answer {
        ALWAYS_OPEN, ASK
    }
}
