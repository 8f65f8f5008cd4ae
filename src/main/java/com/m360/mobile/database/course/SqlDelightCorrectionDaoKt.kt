/*
 * Converts stored correction rows back into Correction models and flattens area rectangles into
 * strings for storage. toModel chooses the subtype from whichever column is filled. Private
 * helpers decode the flat string lists written by SqlDelightCorrectionDao.storeCorrection.
 */
package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.id.toId

@Suppress("ComplexMethod")
internal fun DbCorrection.toModel(gapCorrections: List<DbGapCorrection>): Correction {
    // Branch order decides the type. Any gap rows make the correction FillTheGaps; otherwise the
    // first non-null column, in the order below, wins. A row with none of these becomes Other. A
    // string that does not parse makes toInt throw NumberFormatException, which the DAO turns into
    // Failure.
    return when {
        gapCorrections.isNotEmpty() -> Correction.FillTheGaps(
            courseElementId = questionId.toId(),
            explanation = explanation,
            correction = gapCorrections.toModel()
        )

        trueFalseCorrection != null -> Correction.TrueFalse(
            courseElementId = questionId.toId(),
            explanation = explanation,
            answer = trueFalseCorrection
        )

        multichoiceCorrection != null -> Correction.MultipleChoices(
            courseElementId = questionId.toId(),
            explanation = explanation,
            correction = multichoiceCorrection.map(String::toInt)
        )

        orderCorrection != null -> Correction.Order(
            courseElementId = questionId.toId(),
            explanation = explanation,
            correction = orderCorrection.getOrderCorrection()
        )

        areaCorrection != null -> Correction.Area(
            courseElementId = questionId.toId(),
            explanation = explanation,
            correction = areaCorrection.getAreaCorrection()
        )

        linkerCorrection != null -> return Correction.Linker(
            courseElementId = questionId.toId(),
            explanation = explanation,
            correction = linkerCorrection.map(String::toInt)
        )

        else -> return Correction.Other(
            courseElementId = questionId.toId(),
            explanation = explanation
        )
    }
}

/**
 * Sorting by gapIndex restores the written order whatever order the query returns rows in.
 */
private fun List<DbGapCorrection>.toModel() = sortedBy { it.gapIndex }
    .map { Correction.FillTheGaps.GapCorrection(solution = it.solution, alternativeSolutions = it.alternativeSolutions) }

/**
 * Reads pairs as (label, index), so ["a","0","b","1"] gives Item("a",0) and Item("b",1). An
 * odd-length list leaves a final chunk of size one, and list[1] then throws.
 */
private fun List<String>.getOrderCorrection() = chunked(2) { list ->
    Correction.Order.Item(
        label = list[0],
        index = list[1].toInt()
    )
}

/**
 * Reads each group of four as startX, endX, startY, endY, the same order toDbAreaCorrection
 * writes.
 */
private fun List<String>.getAreaCorrection() = chunked(4) { list ->
    Correction.Area.Rect(
        startX = list[0].toFloat(),
        endX = list[1].toFloat(),
        startY = list[2].toFloat(),
        endY = list[3].toFloat()
    )
}

/**
 * Writes each float with toString so that getAreaCorrection can parse it back with toFloat.
 */
internal fun Correction.Area.Rect.toDbAreaCorrection() = listOf(
    startX.toString(),
    endX.toString(),
    startY.toString(),
    endY.toString()
)
