/*
 * Lists, as a closed set of immutable variants, each kind of item a player page can show. Each
 * variant carries either a prepared UI model or the ids, types and navigator a component needs to
 * load its own content.
 */
package com.m360.android.player.page

import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.components.uimodels.CorrectionTitleUiModel
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel

/**
 * Being sealed, a when over these variants can be exhaustive without an else branch.
 */
sealed class PageComponent {

    data class SectionTitle(
        val uiModel: SectionTitleUiModel,
    ) : PageComponent()

    /**
     * The fully qualified type avoids a clash with this variant's own name,
     * QuestionDescriptionAndMedia.
     */
    data class QuestionDescriptionAndMedia(
        val uiModel: com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia,
    ) : PageComponent()

    data class ForumHighlights(
        val courseId: Id<ICourse>,
        val courseElementId: Id<ICourseElement>,
        val courseElementType: CourseElementType,
        val isSocialActionEnabled: Boolean,
        val navigator: ForumHighlightsNavigator,
    ) : PageComponent()

    data class CorrectionTitle(
        val uiModel: CorrectionTitleUiModel,
    ) : PageComponent()

    /**
     * The navigator is nullable here, unlike in ForumHighlights, so a question can be built
     * without one.
     */
    data class Question(
        val courseId: Id<ICourse>,
        val courseElementId: Id<ICourseElement>,
        val courseElementType: CourseElementType,
        val questionType: CourseElement.QuestionType,
        val courseElementMode: CourseElementContract.Mode,
        val navigator: CourseElementNavigator?,
    ) : PageComponent()
}
