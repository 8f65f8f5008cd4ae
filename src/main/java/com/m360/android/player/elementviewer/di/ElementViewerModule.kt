/*
 * Wires the element viewer's subcomponent: the viewer activity is bound as its own context,
 * activity, view and navigator, the presenter is bound to the contract, question answering and
 * video analytics get no-op implementations, and a fragment subcomponent is added for questions.
 * Static providers in the companion build a lifecycle-bound coroutine scope, the upload
 * interactor, the highlights parameters read from the activity's intent, and the online-only
 * highlights and reactions interactors. CourseElementsModule is included, so its bindings resolve
 * against the ones here.
 */
package com.m360.android.player.elementviewer.di

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.mobile.player.analytics.NoOpVideoPitchAnalytics
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator
import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.android.player.courseelements.di.CourseElementsModule
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.android.player.courseplayer.core.interactor.reactions.LoadPlayerElementReactionsInteractor
import com.m360.android.player.elementviewer.ElementViewerContract
import com.m360.android.player.elementviewer.data.NoOpQuestionsRepository
import com.m360.android.player.elementviewer.presenter.ElementViewerPresenter
import com.m360.android.player.elementviewer.view.ElementViewerActivity
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import com.m360.android.util.di.FragmentScoped
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module(includes = [CourseElementsModule::class])
abstract class ElementViewerModule {

    @Binds
    @Named("activity_context")
    abstract fun bindContext(context: ElementViewerActivity): Context

    @Binds
    abstract fun bindActivity(activity: ElementViewerActivity): Activity

    @Binds
    abstract fun bindPresenter(presenter: ElementViewerPresenter): ElementViewerContract.Presenter

    /**
     * The same ElementViewerActivity instance is bound as View and as Navigator, so the
     * presenter's setUiModel calls and the course element code's navigation requests both land on
     * the activity.
     */
    @Binds
    abstract fun bindView(view: ElementViewerActivity): ElementViewerContract.View

    @Binds
    abstract fun bindNavigator(navigator: ElementViewerActivity): CourseElementContract.Navigator

    /**
     * Swaps in the throwing repository, so anything from CourseElementsModule that needs a
     * QuestionsRepository still resolves, while answers are never saved or sent.
     */
    @Binds
    abstract fun bindQuestionsRepository(questionsRepository: NoOpQuestionsRepository): QuestionsRepository

    /**
     * Video pitch events are dropped in the viewer through the no-op analytics.
     */
    @Binds
    abstract fun bindVideoPitchAnalytics(analytics: NoOpVideoPitchAnalytics): VideoPitchAnalytics

    @ContributesAndroidInjector(modules = [QuestionViewerModule::class])
    @FragmentScoped
    abstract fun questionViewerFragment(): QuestionViewerFragment

    @Module
    companion object {
        /**
         * Qualifier name shared by the provider and by every injection point of the activity-bound
         * scope.
         */
        const val ACTIVITY_SCOPE = "activityScope"

        /**
         * Unscoped, so each injection gets a new PresenterScope, each tied to the activity's
         * lifecycle at ON_DESTROY through boundTo.
         */
        @Provides
        @Named(ACTIVITY_SCOPE)
        @JvmStatic
        fun provideCoroutineScope(lifecycle: ElementViewerActivity): CoroutineScope =
            PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)

        /**
         * Fixes the interactor's second constructor argument to false for the viewer, and a new
         * instance is built for each injection.
         */
        @Provides
        @JvmStatic
        fun provideUploadInteractor(
            uploadManager: UploadManager
        ) = AnswerAttachmentUploadInteractor(uploadManager, false)

        /**
         * The viewer's intent always holds "courseId" (ElementViewerActivity requires it); programId
         * is null here, as the viewer opens an element outside a program.
         */
        @Provides
        @JvmStatic
        fun provideHighlightsParams(activity: ElementViewerActivity) = ForumHighlightsNavigator.Params(
            courseId = activity.intent.getStringExtra("courseId") as String,
            programId = null
        )

        /**
         * The viewer reads the element online, so the highlights are never in offline mode.
         */
        @Provides
        @JvmStatic
        fun provideForumHighlightsInteractor(
            forumRepository: ForumRepository,
            socialHelper: PlayerSocialVisibilityHelper,
            errorPicker: RandomErrorPicker
        ): GetForumHighlightsInteractor =
            GetForumHighlightsInteractor(
                forumRepository = forumRepository,
                socialHelper = socialHelper,
                errorPicker = errorPicker,
                isOffline = false
            )

        /**
         * Online, as the highlights interactor, so reactions and highlights follow the same
         * visibility rule.
         */
        @Provides
        @JvmStatic
        fun provideLoadReactionInteractor(
            reactionsRepository: ReactionsRepository,
            accountRepository: AccountRepository,
            playerRepository: CoursePlayerRepository,
            socialHelper: PlayerSocialVisibilityHelper,
            errorPicker: RandomErrorPicker
        ) = LoadPlayerElementReactionsInteractor(
            reactionsRepository = reactionsRepository,
            accountRepository = accountRepository,
            playerRepository = playerRepository,
            socialHelper = socialHelper,
            errorPicker = errorPicker,
            isOffline = false
        )
    }
}
