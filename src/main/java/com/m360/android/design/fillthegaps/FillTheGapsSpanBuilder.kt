/*
 * Turns the HTML of a FillTheGaps model into one Spannable. Gap markers in the HTML are replaced
 * by a placeholder, and the parsed text is split on it. Each break between two parts then gets the
 * learner's answer, or blank spaces, styled by the SpanProvider. When the provider supplies
 * correction spans, the correction text follows the answer. The provider decides all styling and
 * whether a newline ends the text.
 */
package com.m360.android.design.fillthegaps

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.text.HtmlCompat

import com.m360.mobile.design.FillTheGaps

class FillTheGapsSpanBuilder(private val spanProvider: SpanProvider) {

    interface SpanProvider {
        fun getAnswerSpans(
            answer: String?,
            gapIndex: Int,
            isSelected: Boolean,
            isCorrect: Boolean
        ): List<Any>

        fun getCorrectionSpan(): List<Any>? = null

        fun shouldAddExtraLine(): Boolean
    }

    fun build(fillTheGaps: FillTheGaps): Spannable {

        val text = convertHtmlToText(fillTheGaps)

        // A text with n gaps splits into n+1 parts, so "A ##{}## B ##{}## C" gives three parts and
        // gap indexes 0 and 1. answers and corrections must hold at least n entries.
        val htmlParts = text.split(PLACEHOLDER)
        return SpannableStringBuilder().apply {
            htmlParts.withIndex().forEach { (index, htmlPart) ->
                append(htmlPart)
                if (index < htmlParts.lastIndex) {
                    appendAnswerWithSpan(index, fillTheGaps)
                    appendCorrectionWithSpan(index, fillTheGaps)
                }
            }

            if (spanProvider.shouldAddExtraLine()) {
                append("\n")
            }

        }.let(SpannableString::valueOf)
    }

    private fun convertHtmlToText(fillTheGaps: FillTheGaps): Spanned {
        // Adjacent underline tags get a space inserted first, so "<u>1</u><u>2</u>" yields two
        // gaps with a space between them. Only underline tags holding digits or nothing become
        // gaps.
        return fillTheGaps.htmlText.replace("</u><u>", "</u> <u>")
            .replace(Regex("<u>[0-9]*</u>"), PLACEHOLDER)
            .let { text ->
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
    }

    private fun SpannableStringBuilder.appendAnswerWithSpan(
        gapIndex: Int,
        fillTheGaps: FillTheGaps
    ) {
        val start = length
        val answer = fillTheGaps.answers[gapIndex]
        // A null answer is displayed as NO_ANSWER so the gap still takes up width, but the
        // provider still receives the original null.
        val actualAnswer = answer ?: NO_ANSWER
        // A null correction counts as a correct answer.
        val isCorrect = fillTheGaps.corrections[gapIndex] == null
        val isSelected = fillTheGaps.selectedGapIndex == gapIndex
        append(actualAnswer).apply {
            val spans = spanProvider.getAnswerSpans(
                answer,
                gapIndex,
                isSelected,
                isCorrect
            )
            spans.forEach { span ->
                setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun SpannableStringBuilder.appendCorrectionWithSpan(
        gapIndex: Int,
        fillTheGaps: FillTheGaps
    ) {
        val correction = fillTheGaps.corrections[gapIndex]
        if (correction != null) {
            spanProvider.getCorrectionSpan()?.let { correctionSpans ->
                val start = length
                append(correction).apply {
                    correctionSpans.forEach { span ->
                        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }

    companion object {
        private const val PLACEHOLDER = "##{}##"
        // nbsp are used
        private const val NO_ANSWER = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0"
    }
}
