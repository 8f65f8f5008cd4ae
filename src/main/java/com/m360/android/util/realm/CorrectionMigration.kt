/*
 * Copies correction records from an untyped Realm database into typed Correction values and saves
 * each one through a CorrectionDao. The single public method queries every RealmCorrection object
 * and picks one converter per object, based on which correction field is set. Each private
 * extension converter builds one Correction subtype from the shared questionId and correctionText
 * fields plus its own field.
 */
package com.m360.android.util.realm

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.data.database.CorrectionDao
import com.m360.mobile.util.toId
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import kotlinx.coroutines.runBlocking

/**
 * Holds only the DAO it writes to, so nothing is carried over between execute calls.
 */
internal class CorrectionMigration(
    private val correctionDao: CorrectionDao
) {
    /**
     * Reads every stored RealmCorrection, converts it to its typed [Correction]
     * (chosen by the first populated correction field) and stores it through the DAO.
     */
    fun execute(realm: DynamicRealm) {
        // runBlocking blocks the calling thread until the whole loop has finished, including every
        // storeCorrection call.
        runBlocking {
            realm.where("RealmCorrection")
                .findAll()
                .forEach { obj ->
                    val correction: Correction = when {
                        obj.get<Boolean>("trueFalseCorrection") != null -> obj.toTrueFalse()
                        obj.getList("gapsCorrection").isNotEmpty() -> obj.toFillTheGaps()
                        // The boxed Integer class is passed because Realm's typed getList for
                        // primitive lists expects the object type.
                        obj.getList("mcCorrection", Int::class.javaObjectType).isNotEmpty() -> obj.toMultipleChoices()
                        obj.getList("linkerCorrection", Int::class.javaObjectType).isNotEmpty() -> obj.toLinker()
                        obj.getList("orderCorrection").isNotEmpty() -> obj.toOrder()
                        obj.getList("areaCorrection").isNotEmpty() -> obj.toArea()
                        else -> Correction.Other(
                            courseElementId = obj.getString("questionId").toId(),
                            explanation = obj.getString("correctionText").orEmpty()
                        )
                    }
                    // Each object is stored right after conversion, so if one call throws, the
                    // objects after it are never stored.
                    correctionDao.storeCorrection(correction)
                }
        }
    }

    /**
     * This is only reached when execute found trueFalseCorrection non-null, so getBoolean reads a
     * set value.
     */
    private fun DynamicRealmObject.toTrueFalse() = Correction.TrueFalse(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        answer = getBoolean("trueFalseCorrection")
    )

    private fun DynamicRealmObject.toFillTheGaps() = Correction.FillTheGaps(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        correction = getList("gapsCorrection").map {
            // A missing alternativeSolutions list becomes an empty list through orEmpty.
            Correction.FillTheGaps.GapCorrection(
                solution = it.getString("text"),
                alternativeSolutions = it.getList("alternativeSolutions", String::class.java).orEmpty()
            )
        }
    )

    private fun DynamicRealmObject.toLinker() = Correction.Linker(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        correction = getList("linkerCorrection", Int::class.javaObjectType).map {
            // Each boxed value is unboxed in list order, so the stored positions match the
            // original list.
            it.toInt()
        }
    )

    private fun DynamicRealmObject.toMultipleChoices() = Correction.MultipleChoices(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        correction = getList("mcCorrection", Int::class.javaObjectType).map {
            it.toInt()
        }
    )

    private fun DynamicRealmObject.toOrder() = Correction.Order(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        correction = getList("orderCorrection").map {
            // Each item keeps both its label and its stored index value.
            Correction.Order.Item(
                label = it.getString("label"),
                index = it.getInt("index")
            )
        }
    )

    private fun DynamicRealmObject.toArea() = Correction.Area(
        courseElementId = getString("questionId").toId(),
        explanation = getString("correctionText").orEmpty(),
        correction = getList("areaCorrection").map {
            // The four float coordinates are copied unchanged into each rectangle.
            Correction.Area.Rect(
                startX = it.getFloat("startX"),
                endX = it.getFloat("endX"),
                startY = it.getFloat("startY"),
                endY = it.getFloat("endY")
            )
        }
    )
}
