/*
 * Two Koin modules wire the course player's object graph: playerCommonModule covers the shared
 * repository, interactors, analytics and forum-highlight presenters, and playerCoreAndroidModule
 * covers UI model mappers, the presenters for each question type and the online/offline attempt
 * and heartbeat helpers. Almost every binding is a factory, so each resolution builds a fresh
 * instance; only the course player repository and the heartbeat interval provider are singletons.
 * Values known only at runtime (a CoroutineScope, an isOffline or isMedia flag, an
 * AttachmentPicker, a base URL) arrive as Koin parameters and are passed on with parametersOf to
 * nested lookups. Koin destructures these parameters by position, so callers must pass them in the
 * order each lambda declares.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.player.analytics.PlayerAnalytics
import com.m360.mobile.player.analytics.PlayerProgressAnalytics
import com.m360.mobile.player.analytics.PlayerVideoPitchAnalytics
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModelMapper
import com.m360.mobile.player.course.core.interactor.LoadCourseToPlayInteractor
import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.player.course.ui.CoursePresenter
import com.m360.mobile.player.course.ui.CourseUiModelMapper
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetSheetPdfInteractor
import com.m360.mobile.player.courseelements.core.interactor.LoadCourseEndElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.area.question.presenter.AreaQuestionPresenter
import com.m360.mobile.player.courseelements.ui.area.question.presenter.AreaQuestionUiModelMapper
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.attachment.image.AttachmentImageFactory
import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndPresenter
import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndUiModelMapper
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.presenter.FillTheGapsCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsQuestionPresenter
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsUiModelMapper
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.linker.question.presenter.Old_LinkerQuestionPresenter
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.presenter.MultipleChoicesCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionPresenter
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionUiModelMapper
import com.m360.mobile.player.courseelements.ui.open.correction.OpenEndedCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionPresenter
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionUiModelMapper
import com.m360.mobile.player.courseelements.ui.order.correction.presenter.OrderCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionPresenter
import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionUiModelMapper
import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionPresenter
import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionUiModelMapper
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetUiModelMapper
import com.m360.mobile.player.courseelements.ui.truefalse.correction.presenter.TrueFalseCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.truefalse.question.presenter.Old_TrueFalseQuestionPresenter
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionPresenter
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionUiModelMapper
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepositoryImpl
import com.m360.mobile.player.courseplayer.core.interactor.AttemptResultCalculator
import com.m360.mobile.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StartCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.ValidateVideoInteractor
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptUpdater
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.player.courseplayer.core.interactor.helper.RusticiAttemptRefresher
import com.m360.mobile.player.courseplayer.core.interactor.offline.OfflineHeartbeater
import com.m360.mobile.player.courseplayer.core.interactor.offline.OfflinePlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.offline.OfflinePlayerAttemptStarter
import com.m360.mobile.player.courseplayer.core.interactor.offline.OfflinePlayerAttemptUpdater
import com.m360.mobile.player.courseplayer.core.interactor.online.OnlineHeartbeater
import com.m360.mobile.player.courseplayer.core.interactor.online.OnlinePlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.online.OnlinePlayerAttemptStarter
import com.m360.mobile.player.courseplayer.core.interactor.online.OnlinePlayerAttemptUpdater
import com.m360.mobile.player.courseplayer.data.mapper.CoursePlayerSummaryUiModelMapper
import com.m360.mobile.player.courseplayer.data.mapper.ErrorViewMapper
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModelMapper
import com.m360.mobile.player.courseplayer.ui.presenter.CourseSummaryPresenter
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProvider
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProviderImpl
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalProvider
import com.m360.mobile.player.elementviewer.ui.ElementViewerPresenter
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsUiModelMapper
import com.m360.mobile.player.page.forumhighlights.PlayerForumHighlightsPresenter
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionPresenter
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionPresenter
import com.m360.mobile.player.page.questions.linker.LinkerQuestionPresenter
import com.m360.mobile.player.page.questions.open.OpenQuestionPresenter
import com.m360.mobile.player.page.questions.order.OrderQuestionPresenter
import com.m360.mobile.player.page.questions.screencast.ScreenCastQuestionPresenter
import com.m360.mobile.player.page.questions.truefalse.TrueFalseQuestionPresenter
import com.m360.mobile.player.page.questions.videopitch.VideoPitchQuestionPresenter
import com.m360.mobile.player.rating.core.boundary.RatingAnalytics
import com.m360.mobile.player.rating.core.boundary.RatingRepository
import com.m360.mobile.player.rating.core.interactor.RatingPromptInteractor
import com.m360.mobile.player.rating.data.RatingSettingsRepository
import com.m360.mobile.player.rating.ui.presenter.RatingPresenter
import com.m360.mobile.player.reactions.bar.ui.presenter.PlayerReactionUiModelMapper
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers the player's shared dependencies; presenters here need the caller's CoroutineScope as
 * a parameter, while most other entries resolve fully from the graph.
 */
fun playerCommonModule(): Module = module {
    // A single shared instance is exposed under both the implementation class and the
    // CoursePlayerRepository interface, so every consumer asking for either type gets the same
    // object.
    singleOf(::CoursePlayerRepositoryImpl) bind CoursePlayerRepository::class
    factoryOf(::CourseUiModelMapper)
    // The caller's scope is the only parameter; the six other constructor arguments are resolved
    // by type without parameters. Resolving CoursePresenter without passing a scope fails when the
    // lambda destructures its parameters.
    factory { (scope: CoroutineScope) ->
        CoursePresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory { PlayerAnalytics(get()) }
    factoryOf(::GetCourseElementInteractor)
    factoryOf(::GetCorrectionInteractor)
    factoryOf(::AttemptResultCalculator)
    factory { RandomErrorPicker(get()) }
    // QuestionChecker has no dependencies, so each request simply constructs a new checker.
    factory { QuestionChecker() }
    factory { PlayerSocialVisibilityHelper(get()) }
    factoryOf(::AttachmentImageFactory)

    factoryOf(::LoadCourseEndElementInteractor)

    factoryOf(::ValidateVideoInteractor)
    factoryOf(::RatingAnalytics)
    // Only the RatingRepository interface is bound here, so a request for the concrete
    // RatingSettingsRepository type does not match this definition.
    factory<RatingRepository> { RatingSettingsRepository(get()) }
    factoryOf(::RatingPromptInteractor)

    factoryOf(::SaveUserAnswerInteractor)
    // isOffline is the last constructor argument, after four graph dependencies; a lookup must
    // supply one Boolean parameter, for example get { parametersOf(true) }, or destructuring
    // fails.
    factory { (isOffline: Boolean) -> SendUserAnswerInteractor(get(), get(), get(), get(), isOffline) }
    // Same contract as the interactor above: one Boolean parameter, passed on as the fourth
    // constructor argument.
    factory { (isOffline: Boolean) -> AnswerAttachmentUploadInteractor(get(), get(), get(), isOffline) }

    factory { UpdateLanguageInteractor(get(), get(), get()) }
    factory { GetSheetPdfInteractor(get()) }
    factoryOf(::LoadCourseToPlayInteractor)
    factoryOf(::PlayerProgressAnalytics)

    // One instance is bound to both interfaces, so whatever is set through
    // HeartbeatIntervalConfigurableProvider is read from the very same object by anyone holding a
    // HeartbeatIntervalProvider.
    single { HeartbeatIntervalConfigurableProviderImpl() } bind
        HeartbeatIntervalConfigurableProvider::class bind
        HeartbeatIntervalProvider::class

    factoryOf(::ForumHighlightsUiModelMapper)
    // isMedia is the fifth of six constructor arguments; the other five come from the graph
    // without parameters.
    factory { (isMedia: Boolean) ->
        GetForumHighlightsInteractor(
            get(),
            get(),
            get(),
            get(),
            isMedia,
            get(),
        )
    }
    // Both scope and isMedia are forwarded, in that order, to the second dependency, so the
    // definition it resolves to must destructure a CoroutineScope followed by a Boolean.
    factory { (scope: CoroutineScope, isMedia: Boolean) ->
        PlayerForumHighlightsPresenter(
            scope,
            get { parametersOf(scope, isMedia) },
        )
    }
    // ForumAnalytics is resolved into a local before construction and passed as the last argument.
    // Only isMedia is forwarded, to the second dependency, which fits the single-Boolean parameter
    // shape of the forum highlights interactor above.
    factory { (scope: CoroutineScope, isMedia: Boolean) ->
        val analytics = get<ForumAnalytics>()
        ForumHighlightsPresenter(
            scope,
            get { parametersOf(isMedia) },
            get(),
            get(),
            get(),
            get(),
            analytics,
        )
    }
}

/**
 * Registers mappers, presenters and the online/offline attempt helpers. Most question presenters
 * take (scope, isOffline), and isOffline then decides which attempt helpers are built below.
 */
fun playerCoreAndroidModule(): Module = module {
    // factoryOf resolves every constructor parameter by type without parameters, so classes built
    // this way cannot receive a scope or flag from the caller.
    factoryOf(::CoursePlayerSummaryUiModelMapper)
    factoryOf(::CourseSummaryPresenter)
    factoryOf(::CoursePlayerUiModelMapper)
    factoryOf(::CorrectionUiModelMapper)
    factoryOf(::CourseElementErrorViewMapper)
    factoryOf(::ErrorViewMapper)
    factoryOf(::AttachmentUiModelMapper)
    factoryOf(::AreaQuestionUiModelMapper)
    factoryOf(::AreaCorrectionUiModelMapper)
    factoryOf(::FillTheGapsCorrectionUiModelMapper)
    factoryOf(::LinkerCorrectionUiModelMapper)
    factoryOf(::OrderCorrectionUiModelMapper)
    factoryOf(::TrueFalseCorrectionUiModelMapper)
    factoryOf(::OpenEndedCorrectionUiModelMapper)
    factoryOf(::MultipleChoicesCorrectionUiModelMapper)
    factoryOf(::Old_FillTheGapsUiModelMapper)
    factoryOf(::Old_OrderQuestionUiModelMapper)
    factoryOf(::Old_ScreencastQuestionUiModelMapper)
    factoryOf(::MultipleChoicesQuestionUiModelMapper)
    factoryOf(::SheetUiModelMapper)
    factoryOf(::MediaUiModelMapper)
    factoryOf(::CourseEndUiModelMapper)
    factoryOf(::Old_OpenQuestionUiModelMapper)
    factoryOf(::Old_VideoPitchQuestionUiModelMapper)
    factoryOf(::PlayerReactionUiModelMapper)

    // These presenters are built by factoryOf, so none of them receives a caller scope; all their
    // constructor arguments must be resolvable from the graph alone.
    factoryOf(::CorrectionPresenter)
    factoryOf(::ElementViewerPresenter)
    factoryOf(::Old_ScreencastQuestionPresenter)
    factoryOf(::SheetPresenter)
    factoryOf(::MediaPresenter)
    factoryOf(::CourseEndPresenter)

    // isOffline goes only to the fifth dependency; the scope is used directly as the first
    // constructor argument and is not forwarded.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        AreaQuestionPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
        )
    }
    // isOffline is forwarded to the second dependency only; the other four come from the graph.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        Old_LinkerQuestionPresenter(
            scope,
            get(),
            get { parametersOf(isOffline) },
            get(),
            get(),
            get(),
        )
    }
    // The newer question presenters share one shape: the second dependency gets (scope, isOffline)
    // and the last gets isOffline alone. For example, parametersOf(scope, true) makes both nested
    // lookups resolve with offline set.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        FillTheGapsQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }
    // Same pattern as the other newer presenters, except the dependency that receives (scope,
    // isOffline) is the third argument rather than the second.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        ChoiceQuestionPresenter(
            scope,
            get(),
            get { parametersOf(scope, isOffline) },
            get(),
            get { parametersOf(isOffline) },
        )
    }

    // Same (scope, isOffline) and isOffline forwarding as the fill-the-gaps presenter above.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        OrderQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }

    // attachmentPicker is forwarded to the second dependency after scope and isOffline, so that
    // definition must destructure three values in this order.
    factory { (scope: CoroutineScope, isOffline: Boolean, attachmentPicker: AttachmentPicker) ->
        OpenQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline, attachmentPicker) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }
    // The caller passes (scope, isOffline, attachmentPicker, baseUrl), but the second dependency
    // receives (scope, isOffline, baseUrl, attachmentPicker). The nested definition must accept
    // the forwarded order, and callers of this presenter must use the declared order.
    factory { (scope: CoroutineScope, isOffline: Boolean, attachmentPicker: AttachmentPicker, baseUrl: String) ->
        VideoPitchQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline, baseUrl, attachmentPicker) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }
    // Same forwarding as the other newer presenters: (scope, isOffline) to the second dependency
    // and isOffline to the last.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        LinkerQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }

    // Same (scope, isOffline) and isOffline forwarding as the linker presenter above.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        TrueFalseQuestionPresenter(
            scope,
            get { parametersOf(scope, isOffline) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }

    // Only the scope goes to the second dependency; isOffline reaches just the last one.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        ScreenCastQuestionPresenter(
            scope,
            get { parametersOf(scope) },
            get(),
            get(),
            get { parametersOf(isOffline) },
        )
    }

    // isOffline is forwarded to the sixth dependency alone; the other five are parameterless
    // lookups.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        MultipleChoicesQuestionPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
        )
    }
    // Same shape as the multiple-choices presenter: isOffline goes only to the sixth argument.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        Old_FillTheGapsQuestionPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
        )
    }
    // isOffline is forwarded to the fifth argument only.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        Old_OrderQuestionPresenter(
            scope,
            get(),
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
        )
    }

    // isOffline is forwarded separately to the third and fifth dependencies. attachmentPicker is
    // passed straight to the constructor as the eighth argument rather than through a nested
    // lookup.
    factory { (scope: CoroutineScope, isOffline: Boolean, attachmentPicker: AttachmentPicker) ->
        Old_OpenQuestionPresenter(
            scope,
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
            get { parametersOf(isOffline) },
            get(),
            get(),
            attachmentPicker,
            get(),
        )
    }

    // Unlike the newer video pitch presenter, this one takes baseUrl before attachmentPicker.
    // isOffline goes to the sixth and ninth dependencies, and baseUrl goes alone to the tenth,
    // which fits the single-String shape of the VideoPitchAnalytics definition below.
    factory { (scope: CoroutineScope, isOffline: Boolean, baseUrl: String, attachmentPicker: AttachmentPicker) ->
        Old_VideoPitchQuestionPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get { parametersOf(isOffline) },
            get(),
            attachmentPicker,
            get { parametersOf(isOffline) },
            get { parametersOf(baseUrl) },
            get(),
        )
    }

    // Only the scope is a parameter; the two other dependencies come from the graph.
    factory { (scope: CoroutineScope) ->
        RatingPresenter(
            scope,
            get(),
            get(),
        )
    }

    // isOffline is passed straight into the constructor as its last argument instead of being used
    // to resolve a dependency.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        ReactionsBarPresenter(
            scope,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            isOffline,
        )
    }

    // isOffline is forwarded only to the second dependency.
    factory { (scope: CoroutineScope, isOffline: Boolean) ->
        Old_TrueFalseQuestionPresenter(
            scope,
            get(),
            get { parametersOf(isOffline) },
            get(),
            get(),
            get(),
        )
    }

    // The VideoPitchAnalytics interface resolves to PlayerVideoPitchAnalytics built with the
    // caller's base URL, so a lookup without a String parameter fails.
    factory<VideoPitchAnalytics> { (baseUrl: String) ->
        PlayerVideoPitchAnalytics(get(), baseUrl)
    }

    // The flag picks the implementation each time the factory runs: parametersOf(true) yields
    // OfflinePlayerAttemptUpdater and parametersOf(false) yields OnlinePlayerAttemptUpdater, each
    // built with one graph dependency.
    factory<PlayerAttemptUpdater> { (isOffline: Boolean) ->
        if (isOffline) OfflinePlayerAttemptUpdater(get()) else OnlinePlayerAttemptUpdater(get())
    }
    // The offline starter is built from eight graph dependencies and the online one from six; both
    // are returned as PlayerAttemptStarter.
    factory<PlayerAttemptStarter> { (isOffline: Boolean) ->
        if (isOffline) {
            OfflinePlayerAttemptStarter(get(), get(), get(), get(), get(), get(), get(), get())
        } else {
            OnlinePlayerAttemptStarter(get(), get(), get(), get(), get(), get())
        }
    }

    // The offline closer takes three dependencies and the online closer one; callers only see
    // PlayerAttemptCloser.
    factory<PlayerAttemptCloser> { (isOffline: Boolean) ->
        if (isOffline) OfflinePlayerAttemptCloser(get(), get(), get()) else OnlinePlayerAttemptCloser(get())
    }
    // isOffline is forwarded only to the second dependency; the first and third are parameterless
    // lookups.
    factory { (isOffline: Boolean) ->
        HeartbeatInteractor(get(), get { parametersOf(isOffline) }, get())
    }

    // The same isOffline value is forwarded to playerAttemptUpdater, playerAttemptCloser and
    // heartbeater, so when these resolve to the switching definitions in this module they are all
    // offline or all online variants together.
    factory { (isOffline: Boolean) ->
        LoadCoursePlayerInteractor(
            playerRepository = get(),
            correctionRepository = get(),
            attemptRepository = get(),
            playerAttemptUpdater = get { parametersOf(isOffline) },
            playerAttemptCloser = get { parametersOf(isOffline) },
            achievementHelper = get(),
            heartbeater = get { parametersOf(isOffline) },
            errorPicker = get(),
            analytics = get(),
        )
    }

    // playerAttemptStarter and heartbeater get the same flag, so both are built in the same online
    // or offline mode for one interactor instance.
    factory { (isOffline: Boolean) ->
        StartCoursePlayerInteractor(
            playerAttemptStarter = get { parametersOf(isOffline) },
            analytics = get(),
            coursePlayerRepository = get(),
            accountRepository = get(),
            heartbeater = get { parametersOf(isOffline) },
        )
    }
    // Built by factoryOf, so StopCoursePlayerInteractor receives no isOffline value and its
    // constructor must resolve without parameters.
    factoryOf(::StopCoursePlayerInteractor)
    // Both heartbeater variants take two graph dependencies; isOffline alone decides which class
    // is built.
    factory<Heartbeater> { (isOffline: Boolean) ->
        if (isOffline) OfflineHeartbeater(get(), get()) else OnlineHeartbeater(get(), get())
    }
    // The concrete OfflinePlayerAttemptCloser is also registered under its own type, apart from
    // the PlayerAttemptCloser switch above, so a request for that class resolves without any
    // isOffline parameter.
    factoryOf(::OfflinePlayerAttemptCloser)
    // Built with three parameterless graph dependencies; a new refresher is created on each
    // request.
    factory { RusticiAttemptRefresher(get(), get(), get()) }
}
