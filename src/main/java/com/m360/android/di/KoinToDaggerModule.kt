/*
 * Bridges two dependency-injection containers: each Dagger @Provides method below hands Dagger an
 * object it looks up in Koin with get<T>(), so classes built by Dagger can receive objects that
 * are defined only in Koin modules. Control flows from Dagger, which calls a method when it must
 * satisfy a constructor or field of the returned type, into the global Koin context, which builds
 * or returns the instance. No state is held here. The one required ordering is that Koin be
 * started before Dagger first resolves any of these types, because get() fails on an unstarted
 * Koin context.
 */
package com.m360.android.di

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.data.api.ProgramApi
import com.m360.android.media.ui.navigator.MediaPreviewStarter
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.android.richtext.MediaViewerLauncher
import com.m360.android.richtext.RichTextViewOnClickListener
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.account.core.interactor.GetLegalUrlsInteractor
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.attempt.data.api.HeartbeatApi
import com.m360.mobile.catalog.core.interactor.CheckHasCatalogInteractor
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.classroom.core.interactor.GetClassroomSlotContextInteractor
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.login.core.interactor.LogoutInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.core.interactor.LoadPdfFileInteractor
import com.m360.mobile.media.core.interactor.UploadInteractor
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.interactor.UploadAttemptsInteractor
import com.m360.mobile.offline.data.api.OfflineApi
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.player.analytics.PlayerAnalytics
import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.player.course.ui.CourseUiModelMapper
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.attachment.image.AttachmentImageFactory
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.reactions.core.interactor.DeleteReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.core.interactor.LikeInteractor
import com.m360.mobile.reactions.core.interactor.PostReactionInteractor
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.android.richtext.RichTextParser
import com.m360.mobile.richtext.RichTextUiModelMapper
import com.m360.mobile.richtext.RichTextUrlActivator
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper
import com.m360.mobile.scorm.data.CachedScormAttemptRepository
import com.m360.mobile.scorm.data.NetworkScormAttemptRepository
import com.m360.mobile.search.data.api.SearchApi
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.interactor.GetSharedModeStatusInteractor
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.data.SessionWorkspaceDao

import dagger.Module
import dagger.Provides

import io.ktor.client.HttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * A Kotlin object implementing KoinComponent, so the get() calls resolve against the global Koin
 * context without constructor parameters, and Dagger needs no module instance. None of the methods
 * has a scope annotation, so Dagger calls them again on every request. Whether a second request
 * gets the same object depends only on the Koin definition (single or factory), not on this
 * module. A Dagger-scoped consumer still keeps whatever instance it got when it was built.
 */
@Module
object KoinToDaggerModule : KoinComponent {

    /**
     * Dagger keys each binding by the declared return type alone, and get is called with the same
     * type argument. The Koin lookup is therefore the default, unqualified definition of
     * AccountRepository. A Koin definition registered only under a named qualifier would not be
     * found, and get would throw when the dependency is injected.
     */
    @Provides
    fun accountRepository(): AccountRepository = get<AccountRepository>()

    /**
     * Failures show up at runtime, not at compile time. Dagger only checks that some provider for
     * GroupImageFactory exists, so removing its Koin definition still compiles, then throws the
     * first time a Dagger consumer needs it.
     */
    @Provides
    fun groupImageFactory(): GroupImageFactory = get<GroupImageFactory>()

    @Provides
    fun groupRepository(): GroupRepository = get<GroupRepository>()

    @Provides
    fun pathRepository(): PathRepository = get<PathRepository>()

    @Provides
    fun pathWorkspaceRepository(): PathWorkspaceRepository = get<PathWorkspaceRepository>()

    @Provides
    fun sessionWorkspaceRepository(): SessionWorkspaceRepository = get<SessionWorkspaceRepository>()

    /**
     * The DAO is exposed alongside the repository above, so Dagger-built code can reach session
     * workspace storage directly. Both come from whatever Koin holds for those types.
     */
    @Provides
    fun sessionWorkspaceDao(): SessionWorkspaceDao = get<SessionWorkspaceDao>()

    @Provides
    fun userImageFactory(): UserImageFactory = get<UserImageFactory>()

    @Provides
    fun courseElementRepository(): CourseElementRepository = get<CourseElementRepository>()

    @Provides
    fun courseRepository(): CourseRepository = get<CourseRepository>()

    @Provides
    fun correctionRepository(): CorrectionRepository = get<CorrectionRepository>()

    @Provides
    fun provideMediaRepository(): MediaRepository = get<MediaRepository>()

    /**
     * If a consumer injects Provider<LoadMediaInteractor> or Lazy<LoadMediaInteractor>, the Koin
     * lookup waits until that wrapper's get() is called. A plain constructor parameter triggers
     * the lookup while Dagger builds the consumer.
     */
    @Provides
    fun provideLoadMediaInteractor(): LoadMediaInteractor = get<LoadMediaInteractor>()

    @Provides
    fun provideAttemptRepository(): AttemptRepository = get<AttemptRepository>()

    @Provides
    fun provideHeartbeatApi(): HeartbeatApi = get<HeartbeatApi>()

    @Provides
    fun deleteReactionInteractor(): DeleteReactionInteractor = get<DeleteReactionInteractor>()

    @Provides
    fun getReactionInteractor(): GetReactionInteractor = get<GetReactionInteractor>()

    @Provides
    fun getReactionsInteractor(): GetReactionsInteractor = get<GetReactionsInteractor>()

    @Provides
    fun likeInteractor(): LikeInteractor = get<LikeInteractor>()

    @Provides
    fun postReactionInteractor(): PostReactionInteractor = get<PostReactionInteractor>()

    @Provides
    fun unlikeInteractor(): UnlikeInteractor = get<UnlikeInteractor>()

    @Provides
    fun userRepository(): UserRepository = get<UserRepository>()

    @Provides
    fun analyticsManager(): AnalyticsManager = get<AnalyticsManager>()

    @Provides
    fun challengeRepository(): ChallengeRepository = get<ChallengeRepository>()

    @Provides
    fun uploadInteractor(): UploadInteractor = get<UploadInteractor>()

    /**
     * Dagger consumers get the Ktor HttpClient defined in Koin, with whatever engine, plugins and
     * configuration that definition sets up. Whether one client is reused across requests depends
     * on that definition being a single.
     */
    @Provides
    fun httpClient(): HttpClient = get<HttpClient>()

    /**
     * Method names play no part in resolution, and neither does a provide prefix as on the media
     * methods above. This binding is for UrlConfigProvider because that is the return type. The
     * same holds for onlineLoginInteractor, which binds TokenLoginInteractor, and localRepository,
     * which binds LocaleRepository.
     */
    @Provides
    fun urlConfigRepository(): UrlConfigProvider = get<UrlConfigProvider>()

    @Provides
    fun mediaContentRepository(): MediaContentRepository = get<MediaContentRepository>()

    @Provides
    fun courseContextRepository(): CourseContextRepository = get<CourseContextRepository>()

    @Provides
    fun companyRepository(): CompanyRepository = get<CompanyRepository>()

    @Provides
    fun loadPdfFileInteractor(): LoadPdfFileInteractor = get<LoadPdfFileInteractor>()

    @Provides
    fun accountApi(): AccountApi = get<AccountApi>()

    @Provides
    fun searchApi(): SearchApi = get<SearchApi>()

    @Provides
    fun getAccountUserInteractor(): GetAccountUserInteractor = get<GetAccountUserInteractor>()

    @Provides
    fun configRepository(): ConfigRepository = get<ConfigRepository>()

    @Provides
    fun changePasswordInteractor(): ChangePasswordInteractor = get<ChangePasswordInteractor>()

    @Provides
    fun offlineApi(): OfflineApi = get<OfflineApi>()

    @Provides
    fun logoutInteractor(): LogoutInteractor = get<LogoutInteractor>()

    @Provides
    fun onlineLoginInteractor(): TokenLoginInteractor = get<TokenLoginInteractor>()

    @Provides
    fun timeToTextMapper() : TimeToTextMapper = get<TimeToTextMapper>()

    @Provides
    fun networkChecker(): NetworkChecker = get<NetworkChecker>()

    @Provides
    fun platformRepository(): PlatformRepository = get<PlatformRepository>()

    @Provides
    fun localRepository(): LocaleRepository = get<LocaleRepository>()

    @Provides
    fun externalContentLabelMapper(): ExternalContentLabelMapper = get<ExternalContentLabelMapper>()

    @Provides
    fun getLegalUrlsInteractor(): GetLegalUrlsInteractor = get<GetLegalUrlsInteractor>()

    @Provides
    fun agreeToLegalUrlsInteractor(): AgreeToLegalUrlsInteractor = get<AgreeToLegalUrlsInteractor>()

    @Provides
    fun blockedIdsInteractor(): BlockedIdsInteractor = get<BlockedIdsInteractor>()

    @Provides
    fun blockedIdsRepository(): BlockedIdsRepository = get<BlockedIdsRepository>()

    @Provides
    fun offlineRepository(): OfflineContentRepository = get<OfflineContentRepository>()

    @Provides
    fun playerAnalytics(): PlayerAnalytics = get<PlayerAnalytics>()

    @Provides
    fun updateLanguageInteractor(): UpdateLanguageInteractor = get<UpdateLanguageInteractor>()

    @Provides
    fun courseUiModelMapper(): CourseUiModelMapper = get<CourseUiModelMapper>()

    @Provides
    fun pathImageFactory(): PathImageFactory = get<PathImageFactory>()

    @Provides
    fun programImageFactory(): ProgramImageFactory = get<ProgramImageFactory>()

    @Provides
    fun courseImageFactory(): CourseImageFactory = get<CourseImageFactory>()

    @Provides
    fun attachmentImageFactory(): AttachmentImageFactory = get<AttachmentImageFactory>()

    @Provides
    fun randomErrorPicker(): RandomErrorPicker = get<RandomErrorPicker>()

    @Provides
    fun questionChecker(): QuestionChecker = get<QuestionChecker>()

    @Provides
    fun playerSocialVisibilityHelper(): PlayerSocialVisibilityHelper = get<PlayerSocialVisibilityHelper>()

    @Provides
    fun getSharedModeStatusInteractor(): GetSharedModeStatusInteractor = get<GetSharedModeStatusInteractor>()

    @Provides
    fun sharedModeRepository(): SharedModeRepository = get<SharedModeRepository>()

    @Provides
    fun programApi(): ProgramApi = get<ProgramApi>()

    @Provides
    fun programRepository(): ProgramRepository = get<ProgramRepository>()

    /**
     * Android-side classes are also drawn from Koin, including MediaViewerLauncher,
     * MediaPreviewStarter and the rich-text classes below. Their definitions must be in a Koin
     * module that is loaded when Koin starts, or these methods throw on first use.
     */
    @Provides
    fun mediaViewerLauncher(): MediaViewerLauncher = get<MediaViewerLauncher>()

    @Provides
    fun mediaPreviewStarter(): MediaPreviewStarter = get<MediaPreviewStarter>()

    @Provides
    fun richTextUrlActivator(): RichTextUrlActivator = get<RichTextUrlActivator>()

    @Provides
    fun richTextViewOnClickListener(): RichTextViewOnClickListener = get<RichTextViewOnClickListener>()

    @Provides
    fun richTextUiModelMapper(): RichTextUiModelMapper = get<RichTextUiModelMapper>()

    @Provides
    fun richTextParser(): RichTextParser = get<RichTextParser>()

    @Provides
    fun mediaThumbnailFactory(): MediaThumbnailFactory = get<MediaThumbnailFactory>()

    @Provides
    fun androidDownloadCenter(): AndroidDownloadCenter = get<AndroidDownloadCenter>()

    @Provides
    fun deleteOfflineCourse(): DeleteOfflineCourse = get<DeleteOfflineCourse>()

    @Provides
    fun syncOfflineAttemptsJobServiceScheduler(): SyncOfflineAttemptsJobServiceScheduler =
        get<SyncOfflineAttemptsJobServiceScheduler>()

    /**
     * The binding is for the nested Scheduler class of SyncSharedModeContentJobService, not for
     * the service itself. The get type argument must stay identical to the return type. A subtype
     * there would still compile but would look up a different Koin definition.
     */
    @Provides
    fun syncSharedModeContentJobServiceScheduler(): SyncSharedModeContentJobService.Scheduler =
        get<SyncSharedModeContentJobService.Scheduler>()

    /**
     * Same pattern as above: only the nested Scheduler of CleanStorageJobService is bound.
     */
    @Provides
    fun cleanStorageJobServiceScheduler(): CleanStorageJobService.Scheduler =
        get<CleanStorageJobService.Scheduler>()

    @Provides
    fun groupMessageRepository(): GroupMessageRepository = get<GroupMessageRepository>()

    @Provides
    fun checkHasCatalogInteractor(): CheckHasCatalogInteractor = get<CheckHasCatalogInteractor>()

    @Provides
    fun getCustomReactionsImageFactory(): CustomReactionImageFactory = get<CustomReactionImageFactory>()

    @Provides
    fun provideGetClassroomSlotContextInteractor(): GetClassroomSlotContextInteractor = get<GetClassroomSlotContextInteractor>()

    @Provides
    fun scormAttemptTemplateRepository(): ScormAttemptTemplateRepository = get<ScormAttemptTemplateRepository>()

    /**
     * The cached and network SCORM attempt repositories are bound as concrete classes. A consumer
     * must therefore ask for CachedScormAttemptRepository or NetworkScormAttemptRepository by
     * class. Neither one satisfies a request for ScormAttemptTemplateRepository or any other
     * interface.
     */
    @Provides
    fun cachedScormAttemptRepository(): CachedScormAttemptRepository = get<CachedScormAttemptRepository>()

    @Provides
    fun networkScormAttemptRepository(): NetworkScormAttemptRepository = get<NetworkScormAttemptRepository>()

    @Provides
    fun updateScormAttemptHelper(): UpdateScormAttemptHelper = get<UpdateScormAttemptHelper>()

    @Provides
    fun uploadAttemptsInteractor(): UploadAttemptsInteractor = get<UploadAttemptsInteractor>()

    @Provides
    fun coursePlayerRepository(): CoursePlayerRepository = get<CoursePlayerRepository>()

    /**
     * To bridge another Koin-defined dependency into Dagger, add one more method of this form,
     * keeping the return type and the get type argument identical.
     */
    @Provides
    fun validateFileSize(): ValidateFileSizeInteractor = get<ValidateFileSizeInteractor>()
}
