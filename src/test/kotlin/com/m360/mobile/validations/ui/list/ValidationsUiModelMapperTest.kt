/*
 * Checks how ValidationsUiModelMapper turns a successful GetValidationsInteractor response into
 * tab models. The pending tab lists corrections newest first, each with an icon colour taken from
 * its state. The done tab stays Empty. A null archive list raises displayTooManyCorrectionsError.
 * The image factory gets a reflective repository, and Drawables gets the Robolectric context
 * before mapping.
 */
package com.m360.mobile.validations.ui.list

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.core.interactor.GetValidationsInteractor
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidationsUiModelMapperTest {

    private val images = UserImageFactory(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaContentRepository::class.java)) { _, _, args ->
            MediaContent(args[0] as Id<*>, null, null)
        } as MediaContentRepository,
    )
    private val user = User(Id("u1"), "Ann", "a@b.c", "Dev", "Ann", "Lee", null, null, null, null, null, false, null, Timestamp(0))

    /**
     * Corrections differ only in id, isSuccess, toAssess and date. The date becomes the Timestamp
     * that the Newest order follows.
     */
    private fun correction(id: String, isSuccess: Boolean?, toAssess: Boolean, date: Long) = Correction(
        id, "u1", null, "Q$id", "q$id", null, "c1", Timestamp(date), emptyList(), emptyList(), isSuccess,
        toAssess = toAssess, attempt = "a$id", isAssessor = true,
    )

    @Test
    fun pendingCorrectionsShowTheirStateNewestFirstAndAMissingArchiveIsFlagged() {
        Drawables.context = ApplicationProvider.getApplicationContext()
        // Dates 1, 3, 2 and 4 belong to ids 1, 2, 3 and 4. Only id 4 is still to assess, and the
        // others have a result of true, none or false.
        val response = GetValidationsInteractor.Response.Success(
            corrections = listOf(
                correction("1", true, false, 1), correction("2", null, false, 3),
                correction("3", false, false, 2), correction("4", null, true, 4),
            ),
            assessments = emptyList(), archivedCorrections = null, archivedAssessments = emptyList(),
            users = mapOf("u1" to user),
        )

        val content = ValidationsUiModelMapper(images, ErrorUiModelMapper()).map(response, ValidationSorting.Newest, Tab.PENDING)

        val pending = (content.pending as ValidationTabUiModel.Content).questions
        // Sorting by date from newest to oldest (4, 3, 2, 1) gives the ids 4, 2, 3, 1.
        assertEquals(listOf("4", "2", "3", "1"), pending.map { it.elementId })
        // Id 4 is still to assess and gets no colour. Id 2 has no result yet and gets the waiting
        // colour. Id 3 failed and gets the wrong-answer colour, and id 1 succeeded and gets the
        // correct-answer colour.
        assertEquals(listOf(null, Colors.waitingAnswer, Colors.wrongAnswer, Colors.correctAnswer), pending.map { it.resultIconColor })
        assertEquals(ValidationTabUiModel.Empty, content.done)
        // The response sets archivedCorrections to null while archivedAssessments is an empty
        // list, and the flag is expected to be raised.
        assertTrue(content.displayTooManyCorrectionsError)
    }
}
