/*
 * Converts a deserialized correction into the matching domain correction variant. The entry point
 * picks a variant by testing, in a fixed order, which answer field is present, then hands that
 * field to a private builder. Every builder also copies the element id and the explanation text,
 * using an empty string when the explanation is absent.
 */
@file:JvmName("CorrectionApiKt")

package com.m360.mobile.course.data.api

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id

internal fun ApiCorrection.toModel(
    courseElementId: Id<ICourseElement>,
): Correction = when {
    // The first non-null field wins, so a payload carrying both answer and gaps becomes TrueFalse;
    // with none of them set the result is Other, holding only the explanation.
    answer != null -> toTrueFalse(courseElementId, answer)
    gaps != null -> toFillTheGaps(courseElementId, gaps)
    answers != null -> toMultipleChoices(courseElementId, answers)
    // order and linker both live inside the optional list, and order is tested first.
    list?.order != null -> toOrder(courseElementId, list.order)
    list?.linker != null -> toLinker(courseElementId, list.linker)
    areas != null -> toArea(courseElementId, areas)
    else -> Correction.Other(
        courseElementId = courseElementId,
        explanation = correction ?: "",
    )
}

private fun ApiCorrection.toTrueFalse(
    courseElementId: Id<ICourseElement>,
    answer: Boolean,
) = Correction.TrueFalse(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    answer = answer,
)

private fun ApiCorrection.toFillTheGaps(
    courseElementId: Id<ICourseElement>,
    gaps: List<ApiCorrection.Gap>,
) = Correction.FillTheGaps(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    correction = gaps.map { gapCorrection ->
        Correction.FillTheGaps.GapCorrection(
            solution = gapCorrection.text,
            alternativeSolutions = gapCorrection.alternativeSolutions,
        )
    },
)

private fun ApiCorrection.toMultipleChoices(
    courseElementId: Id<ICourseElement>,
    answers: List<Int>,
) = Correction.MultipleChoices(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    correction = answers,
)

private fun ApiCorrection.toOrder(
    courseElementId: Id<ICourseElement>,
    order: List<ApiCorrection.OrderItem>,
) = Correction.Order(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    correction = order.map {
        // Items keep the order and indices they were sent in; nothing is sorted here.
        Correction.Order.Item(
            label = it.label,
            index = it.index,
        )
    },
)

private fun ApiCorrection.toLinker(
    courseElementId: Id<ICourseElement>,
    linker: List<Int>,
) = Correction.Linker(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    correction = linker,
)

private fun ApiCorrection.toArea(
    courseElementId: Id<ICourseElement>,
    areas: List<ApiCorrection.AreaRect>,
) = Correction.Area(
    courseElementId = courseElementId,
    explanation = correction ?: "",
    correction = areas.map {
        // The API gives an origin plus a size, while the model wants edges: x=10, width=30 becomes
        // startX=10, endX=40.
        Correction.Area.Rect(
            startX = it.x,
            endX = it.x + it.width,
            startY = it.y,
            endY = it.y + it.height,
        )
    },
)
