/*
 * The state of one tab: either Empty, or Content holding the question rows to show.
 */
package com.m360.mobile.validations.ui.list

public sealed class ValidationTabUiModel {

    public data object Empty : ValidationTabUiModel()
    public data class Content(val questions: List<OpenQuestionUiModel>) : ValidationTabUiModel()
}
