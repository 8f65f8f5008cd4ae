/*
 * Maps an ApiCorrection holding only area items to a CorrectionEntity.Area for the given question
 * id.
 */
package com.m360.android.player.courseelements.data.mapper

import com.m360.android.core.courseelement.data.api.entity.correction.ApiAreaCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class CorrectionMappersTest {

    @Test
    fun anAreaCorrectionWithAnEmptySharedListMapsToTheArea() {
        val correction = ApiCorrection(
            linkerOrOrderCorrection = emptyList(),
            areaCorrection = listOf(ApiAreaCorrectionItem(x = 10f, y = 20f, width = 30f, height = 40f)),
        )

        // The item at x 10, y 20, sized 30 by 40, becomes Rect(10, 40, 20, 60): x, x plus width,
        // y, y plus height. The empty linker or order list leaves the result an area, with an
        // empty second field.
        assertEquals(
            CorrectionEntity.Area("qu-area", "", listOf(CorrectionEntity.Area.Rect(10f, 40f, 20f, 60f))),
            correction.mapToEntity("qu-area"),
        )
    }
}
