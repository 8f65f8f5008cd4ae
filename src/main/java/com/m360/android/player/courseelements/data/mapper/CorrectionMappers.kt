/*
 * Converts question corrections between three shapes: API responses, stored Realm records and the
 * CorrectionEntity variants used by the player. API and Realm records carry one field per question
 * kind. Each public mapToEntity picks a variant from the first populated field in a fixed order,
 * then hands off to a private builder that reads that field with !!, relying on the dispatcher
 * having checked it first. mapToDao goes the other way and fills only the field that matches the
 * variant on a new RealmCorrection. A missing correctionText becomes an empty explanation in both
 * entity mappers.
 */
package com.m360.android.player.courseelements.data.mapper

import com.m360.android.core.courseelement.core.entity.correction.Gap
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.courseelement.data.api.entity.correction.ApiLinkerCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiOrderCorrectionItem
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmAreaCorrectionItem
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmOrderCorrectionItem
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import io.realm.RealmList

/**
 * The order of the checks sets the priority when several fields are set. For example, a response
 * with both booleanCorrection and gapsCorrection becomes TrueFalse. Only null is tested here, so
 * an empty gaps or mc list still picks that kind, unlike the Realm path.
 */
fun ApiCorrection.mapToEntity(courseElementId: String): CorrectionEntity {
    return when {
        booleanCorrection != null -> mapTrueFalseToEntity(courseElementId)
        gapsCorrection != null -> mapFillTheGapsToEntity(courseElementId)
        mcCorrection != null -> mapMultipleChoicesToEntity(courseElementId)
        // Linker and order corrections share one list; the first item tells them apart
        else -> linkerOrOrderCorrection?.firstOrNull().let { item ->
            when {
                // The first item's type decides the variant for the whole list. The builders then
                // cast every item to that type, so a list mixing both item types throws
                // ClassCastException at the first item of the other type.
                item is ApiOrderCorrectionItem -> mapOrderToEntity(courseElementId)
                item is ApiLinkerCorrectionItem -> mapLinkerToEntity(courseElementId)
                // This is reached only when the shared list is null or empty, or its first item is neither
                // type. A non-empty linker or order list therefore takes priority over an area
                // correction.
                areaCorrection != null -> mapAreaToEntity(courseElementId)
                else -> CorrectionEntity.Other(
                    courseElementId = courseElementId,
                    explanation = correctionText.orEmpty()
                )
            }
        }
    }
}

/**
 * The !! holds only because mapToEntity reaches this builder after finding booleanCorrection
 * non-null; calling it from anywhere else would lose that guarantee.
 */
private fun ApiCorrection.mapTrueFalseToEntity(courseElementId: String): CorrectionEntity.TrueFalse {
    return CorrectionEntity.TrueFalse(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        answer = booleanCorrection!!
    )
}

/**
 * Each API gap's text becomes the solution, and its alternativeSolutions are passed through as
 * they are.
 */
private fun ApiCorrection.mapFillTheGapsToEntity(courseElementId: String): CorrectionEntity.FillTheGaps {
    return CorrectionEntity.FillTheGaps(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        correction = gapsCorrection!!.map { gap ->
            CorrectionEntity.FillTheGaps.GapCorrection(
                solution = gap.text,
                alternativeSolutions = gap.alternativeSolutions
            )
        }
    )
}

private fun ApiCorrection.mapMultipleChoicesToEntity(courseElementId: String): CorrectionEntity.MultipleChoices {
    return CorrectionEntity.MultipleChoices(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        correction = mcCorrection!!
    )
}

/**
 * The list order and each item's own index are both kept, so the expected position comes from
 * index rather than from where the item sits in the list.
 */
private fun ApiCorrection.mapOrderToEntity(courseElementId: String): CorrectionEntity.Order {
    return CorrectionEntity.Order(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        correction = linkerOrOrderCorrection!!.map { item ->
            item as ApiOrderCorrectionItem
            CorrectionEntity.Order.Item(label = item.label, index = item.index)
        }
    )
}

private fun ApiCorrection.mapLinkerToEntity(courseElementId: String): CorrectionEntity.Linker {
    return CorrectionEntity.Linker(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        correction = linkerOrOrderCorrection!!.map { item -> (item as ApiLinkerCorrectionItem).value }
    )
}

/**
 * API rectangles arrive as origin plus size and are turned into corner coordinates. For example,
 * x=10, width=30, y=5, height=20 gives startX 10, endX 40, startY 5, endY 25.
 */
private fun ApiCorrection.mapAreaToEntity(courseElementId: String): CorrectionEntity.Area {
    return CorrectionEntity.Area(
        courseElementId = courseElementId,
        explanation = correctionText.orEmpty(),
        correction = areaCorrection!!.map { rect ->
            CorrectionEntity.Area.Rect(
                startX = rect.x,
                endX = rect.x + rect.width,
                startY = rect.y,
                endY = rect.y + rect.height
            )
        }
    )
}

/**
 * Lists are tested with isNotEmpty, so an empty stored list falls through to the next kind, and a
 * record with nothing populated becomes Other. Linker and order have separate stored lists here,
 * so no first-item check is needed. questionId supplies courseElementId.
 */
fun RealmCorrection.mapToEntity(): CorrectionEntity {
    return when {
        trueFalseCorrection != null -> mapTrueFalseToEntity()
        gapsCorrection.isNotEmpty() -> mapFillTheGapsToEntity()
        mcCorrection.isNotEmpty() -> mapMultipleChoicesToEntity()
        linkerCorrection.isNotEmpty() -> mapLinkerToEntity()
        orderCorrection.isNotEmpty() -> mapOrderToEntity()
        areaCorrection.isNotEmpty() -> mapAreaToEntity()
        else -> CorrectionEntity.Other(
            courseElementId = questionId,
            explanation = correctionText.orEmpty()
        )
    }
}

private fun RealmCorrection.mapTrueFalseToEntity(): CorrectionEntity.TrueFalse {
    return CorrectionEntity.TrueFalse(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        answer = trueFalseCorrection!!
    )
}

/**
 * Stored alternativeSolutions may be null; orEmpty turns that into an empty list, and toList
 * returns a new plain List for the entity.
 */
private fun RealmCorrection.mapFillTheGapsToEntity(): CorrectionEntity.FillTheGaps {
    return CorrectionEntity.FillTheGaps(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        correction = gapsCorrection.map { gap ->
            CorrectionEntity.FillTheGaps.GapCorrection(
                solution = gap.text,
                alternativeSolutions = gap.alternativeSolutions.orEmpty().toList()
            )
        }
    )
}

/**
 * toList builds a plain Kotlin List from the RealmList, so the entity holds no RealmList of its
 * own.
 */
private fun RealmCorrection.mapMultipleChoicesToEntity(): CorrectionEntity.MultipleChoices {
    return CorrectionEntity.MultipleChoices(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        correction = mcCorrection.toList()
    )
}

private fun RealmCorrection.mapLinkerToEntity(): CorrectionEntity.Linker {
    return CorrectionEntity.Linker(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        correction = linkerCorrection.toList()
    )
}

private fun RealmCorrection.mapOrderToEntity(): CorrectionEntity.Order {
    return CorrectionEntity.Order(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        correction = orderCorrection.map { order ->
            CorrectionEntity.Order.Item(label = order.label, index = order.index)
        }
    )
}

/**
 * Stored areas already hold corners, so they map field for field, without the width and height
 * arithmetic of the API path.
 */
private fun RealmCorrection.mapAreaToEntity(): CorrectionEntity.Area {
    return CorrectionEntity.Area(
        courseElementId = questionId,
        explanation = correctionText.orEmpty(),
        correction = areaCorrection.map { area ->
            CorrectionEntity.Area.Rect(
                startX = area.startX,
                endX = area.endX,
                startY = area.startY,
                endY = area.endY
            )
        }
    )
}

/**
 * This is a when expression without else, so it compiles only while the branches cover every
 * subtype. A new variant therefore needs a branch here.
 */
fun CorrectionEntity.mapToDao(): RealmCorrection {
    return when (this) {
        is CorrectionEntity.TrueFalse -> mapTrueFalseToDao()
        is CorrectionEntity.FillTheGaps -> mapFillTheGapsToDao()
        is CorrectionEntity.MultipleChoices -> mapMultipleChoicesToDao()
        is CorrectionEntity.Order -> mapOrderToDao()
        is CorrectionEntity.Area -> mapAreaToDao()
        is CorrectionEntity.Linker -> mapLinkerToDao()
        is CorrectionEntity.Other -> mapOtherToDao()
    }
}

/**
 * Each builder starts from a new RealmCorrection and sets only its own kind's field. Reading it
 * back as the same kind depends on the untouched fields coming out null or empty, given the check
 * order in RealmCorrection.mapToEntity.
 */
private fun CorrectionEntity.TrueFalse.mapTrueFalseToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        correction.trueFalseCorrection = answer
    }
}

private fun CorrectionEntity.FillTheGaps.mapFillTheGapsToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        // Each GapCorrection becomes a Gap, with its alternatives copied into a RealmList through
        // toCollection, in the same order.
        correction.gapsCorrection = RealmList<Gap>().also { list ->
            this.correction.forEach { gapCorrection ->
                list.add(
                    Gap(
                        text = gapCorrection.solution,
                        alternativeSolutions = gapCorrection.alternativeSolutions.toCollection(RealmList())
                    )
                )
            }
        }
    }
}

private fun CorrectionEntity.MultipleChoices.mapMultipleChoicesToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        // An empty correction list stores an empty mcCorrection, which RealmCorrection.mapToEntity
        // skips, so such a record reads back as a later kind or as Other.
        correction.mcCorrection = this.correction.toCollection(RealmList())
    }
}

private fun CorrectionEntity.Linker.mapLinkerToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        // The linker values are stored as a plain list in their given order, which the Realm
        // mapper reads back unchanged with toList.
        correction.linkerCorrection = this.correction.toCollection(RealmList())
    }
}

private fun CorrectionEntity.Order.mapOrderToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        // Both label and index are kept for each item, so RealmCorrection.mapOrderToEntity
        // restores the same items in the same order.
        correction.orderCorrection = RealmList<RealmOrderCorrectionItem>().also { list ->
            this.correction.forEach { order ->
                list.add(RealmOrderCorrectionItem(label = order.label, index = order.index))
            }
        }
    }
}

/**
 * Only the id and the text are stored, so reading it back falls to the else branch and returns
 * Other again.
 */
private fun CorrectionEntity.Other.mapOtherToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
    }
}

private fun CorrectionEntity.Area.mapAreaToDao(): RealmCorrection {
    return RealmCorrection().also { correction ->
        correction.questionId = courseElementId
        correction.correctionText = explanation
        // The corners are stored as they are, which makes this the exact inverse of
        // RealmCorrection.mapAreaToEntity.
        correction.areaCorrection = RealmList<RealmAreaCorrectionItem>().also { list ->
            this.correction.forEach { area ->
                list.add(
                    RealmAreaCorrectionItem(
                        startX = area.startX,
                        startY = area.startY,
                        endX = area.endX,
                        endY = area.endY
                    )
                )
            }
        }
    }
}
