package com.m360.android.design.fillthegaps

data class FillTheGaps(
    val htmlText: String,
    val answers: Map<Int, String>,
    val selectedGapIndex: Int = 0,
    val corrections: Map<Int, String> = mapOf(),
) {
    /**
     * Splitting on the gap regex yields one more piece than there are gaps, e.g. "a <u>1</u> b
     * <u>2</u> c" gives three pieces, so two gaps.
     */
    val gapCount: Int = htmlText.split(GAP_REGEX.toRegex()).size - 1

    companion object {
        /**
         * Regex matching a gap marker in the HTML text
         */
        const val GAP_REGEX: String = "<u>[0-9]*</u>"
    }
}
