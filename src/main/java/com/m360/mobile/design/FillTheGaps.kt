package com.m360.mobile.design

data class FillTheGaps(
    val htmlText: String,
    val answers: Map<Int, String>,
    val selectedGapIndex: Int = 0,
    val corrections: Map<Int, String> = emptyMap(),
) {

    // Every gap marker splits the text once, so there is one part more than gaps.
    val gapCount: Int = Regex(GAP_REGEX).split(htmlText).size - 1

    companion object {
        /**
         * Also matches "<u></u>", since the digit run may be empty.
         */
        const val GAP_REGEX = "<u>[0-9]*</u>"
    }
}
