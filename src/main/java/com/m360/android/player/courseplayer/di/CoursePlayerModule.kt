/*
 * Wires the course player screen into a Dagger graph by binding the player activity as the
 * Activity, the named activity Context, the course element navigator and the player view. It also
 * reads the Params parcelable stored under "key_params" in the activity's launch intent. From it
 * come the offline flag, the course id, and the program and course ids for the start and
 * highlights parameters. The offline flag selects the questions repository and is passed into the
 * upload, forum highlights and reactions interactors. Two fragment injectors are contributed, one
 * for the course end screen and one for the correction screen.
 */
package com.m360.android.player.courseplayer.di

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.di.CompanyIdModule
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.mobile.player.analytics.PlayerVideoPitchAnalytics
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.android.player.correction.di.CorrectionModule
import com.m360.android.player.correction.di.CorrectionReactionsBarModule
import com.m360.android.player.correction.forumhighlights.di.ForumHighlightsModule
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator
import com.m360.android.player.correction.view.CorrectionFragment
import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.android.player.courseelements.data.OfflineQuestionsRepository
import com.m360.android.player.courseelements.data.OnlineQuestionsRepository
import com.m360.android.player.courseelements.di.CourseElementsModule
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.end.di.CourseEndBindingModule
import com.m360.android.player.courseelements.ui.end.view.CourseEndFragment
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.android.player.courseplayer.core.interactor.reactions.LoadPlayerElementReactionsInteractor
import com.m360.android.player.courseplayer.ui.CoursePlayerContract
import com.m360.android.player.courseplayer.ui.presenter.CoursePlayerPresenter
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.courseplayer.ui.CoursePlayerActivity.Params
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import com.m360.android.util.di.ActivityScoped
import com.m360.android.util.di.FragmentManagerModule
import com.m360.android.util.di.FragmentScoped
import com.m360.android.util.di.LifecycleBoundScopeModule
import com.m360.android.util.di.LifecycleOwnerFragmentModule
import dagger.Binds
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

/**
 * Including CourseElementsModule puts its bindings in the same graph, next to the repository and
 * interactor providers below.
 */
@dagger.Module(
    includes = [
        CourseElementsModule::class
    ]
)
abstract class CoursePlayerModule {

    @Binds
    internal abstract fun bindPresenter(presenter: CoursePlayerPresenter): CoursePlayerContract.Presenter

    @Binds
    abstract fun bindActivity(activity: CoursePlayerActivity): Activity

    /**
     * The qualifier keeps this binding apart from any unqualified Context in the graph, so a
     * consumer must ask for "activity_context" to get the activity.
     */
    @Binds
    @Named("activity_context")
    abstract fun bindContext(context: CoursePlayerActivity): Context

    @Binds
    abstract fun bindNavigator(navigator: CoursePlayerActivity): CourseElementContract.Navigator

    @Binds
    abstract fun bindView(view: CoursePlayerActivity): CoursePlayerContract.View

    @Binds
    abstract fun bindVideoPitchAnalytics(analytics: PlayerVideoPitchAnalytics): VideoPitchAnalytics

    @ContributesAndroidInjector(modules = [CourseEndBindingModule::class])
    @FragmentScoped
    abstract fun courseEndFragment(): CourseEndFragment

    /**
     * The correction fragment's subcomponent gets its own lifecycle-bound scope, lifecycle owner,
     * company id and fragment manager modules, along with the correction, reactions bar and forum
     * highlights bindings.
     */
    @ContributesAndroidInjector(
        modules = [CorrectionModule::class,
            CorrectionReactionsBarModule::class,
            ForumHighlightsModule::class,
            LifecycleBoundScopeModule::class,
            LifecycleOwnerFragmentModule::class,
            CompanyIdModule::class,
            FragmentManagerModule::class]
    )
    @FragmentScoped
    abstract fun correctionFragment(): CorrectionFragment

    companion object {

        const val ACTIVITY_SCOPE = "activityScope"

        const val COURSE_ID = "course_id"

        /**
         * Being private, the qualifier string is referenced by name only inside this companion,
         * but consumers elsewhere that inject the flag must repeat the same literal.
         */
        private const val PLAY_OFFLINE = "play_offline"

        /**
         * The !! throws if the activity was started without a "key_params" extra. The provider is
         * unscoped, so the intent is read again on each injection.
         */
        @Provides
        @Named(PLAY_OFFLINE)
        fun providePlayOffline(activity: CoursePlayerActivity): Boolean =
            activity.intent.getParcelableExtra<Params>("key_params")!!.playOffline

        @Provides
        fun provideUploadInteractor(
            @Named(PLAY_OFFLINE) playOffline: Boolean,
            uploadManager: UploadManager
        ) = AnswerAttachmentUploadInteractor(uploadManager, playOffline)

        @Provides
        @JvmStatic
        fun provideQuestionsRepository(
            @Named(PLAY_OFFLINE) playOffline: Boolean,
            onlineQuestionsRepository: OnlineQuestionsRepository,
            offlineQuestionsRepository: OfflineQuestionsRepository
        ): QuestionsRepository {
            // The flag picks the implementation once per injection, so playOffline = true gives
            // every consumer the offline repository and false gives the online one.
            return if (playOffline) {
                offlineQuestionsRepository
            } else {
                onlineQuestionsRepository
            }
        }

        /**
         * With no scope annotation, each injection site gets a fresh PresenterScope, each tied
         * through boundTo to the activity's ON_DESTROY event.
         */
        @Provides
        @Named(ACTIVITY_SCOPE)
        fun provideCoroutineScope(lifecycle: CoursePlayerActivity): CoroutineScope =
            PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)

        @Provides
        fun provideLifecycle(lifecycleOwner: CoursePlayerActivity): Lifecycle =
            lifecycleOwner.lifecycle

        /**
         * Callers must request this String with the "course_id" qualifier, because an unqualified
         * String would not match.
         */
        @Named(COURSE_ID)
        @Provides
        fun provideCourseId(coursePlayerActivity: CoursePlayerActivity): String =
            coursePlayerActivity.intent
                .getParcelableExtra<Params>("key_params")!!
                .courseId

        /**
         * The StartParams constructor takes programId first and courseId second, and both are read
         * from the same intent extra as the other providers.
         */
        @Provides
        fun provideProgressParams(coursePlayerActivity: CoursePlayerActivity): CoursePlayerContract.StartParams {
            coursePlayerActivity.intent.getParcelableExtra<Params>("key_params")!!.let {
                return CoursePlayerContract.StartParams(it.programId, it.courseId)
            }
        }

        @Provides
        fun provideHighlightsParams(coursePlayerActivity: CoursePlayerActivity): ForumHighlightsNavigator.Params {
            coursePlayerActivity.intent.getParcelableExtra<Params>("key_params")!!.let {
                return ForumHighlightsNavigator.Params(it.programId, it.courseId)
            }
        }

        @Provides
        @ActivityScoped
        @JvmStatic
        fun provideForumHighlightsInteractor(
            forumRepository: ForumRepository,
            socialHelper: PlayerSocialVisibilityHelper,
            errorPicker: RandomErrorPicker,
            @Named(PLAY_OFFLINE) isOffline: Boolean
        ): GetForumHighlightsInteractor =
            GetForumHighlightsInteractor(forumRepository, socialHelper, errorPicker, isOffline)

        /**
         * This interactor is also activity scoped and receives the same offline flag, so reactions
         * loading follows the same offline choice as the questions repository and forum
         * highlights.
         */
        @Provides
        @ActivityScoped
        fun provideLoadReactionInteractor(
            reactionsRepository: ReactionsRepository,
            accountRepository: AccountRepository,
            playerRepository: CoursePlayerRepository,
            socialHelper: PlayerSocialVisibilityHelper,
            errorPicker: RandomErrorPicker,
            @Named(PLAY_OFFLINE) isOffline: Boolean
        ): LoadPlayerElementReactionsInteractor =
            LoadPlayerElementReactionsInteractor(
                reactionsRepository, accountRepository, playerRepository, socialHelper, errorPicker, isOffline
            )
    }
}
