/*
 * Builds the Koin dependency graph for the Android app. It hands Android implementations to shared
 * module builders and declares Android-only definitions directly. initCommonModules and
 * initAndroidModules each add one list of modules to a KoinApplication, and every get() written
 * inside a definition runs only later, when an instance is first requested. Many private wrappers
 * here share a name with the imported builder they call and take no arguments, so the no-argument
 * calls in the two lists pick the wrapper. Screen-bound definitions such as the navigators take
 * their Activity as a Koin parameter, while the Context resolved by type is the Application bound
 * in appModule.
 */
package com.m360.android.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.m360.android.R
import com.m360.android.account.data.PrefsAuthenticationDao
import com.m360.android.achievements.di.achievementsAndroidModule
import com.m360.android.achievements.ui.list.mapper.AchievementsUiModelMapperImpl
import com.m360.android.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapperImpl
import com.m360.android.achievements.ui.update.popup.AchievementsPopupUiModelMapperImpl
import com.m360.android.achievements.ui.update.toast.AchievementsToastUiModelMapperImpl
import com.m360.android.analytics.core.AmplitudeManager
import com.m360.android.analytics.core.analyticsAndroidModule
import com.m360.android.attachments.di.attachmentsAndroidModule
import com.m360.android.certificate.di.certificateAndroidModule
import com.m360.android.certificate.navigation.AndroidLinkedInShareNavigator
import com.m360.android.certificate.navigation.ContextCertificateNavigator
import com.m360.android.challenge.di.challengeAndroidModule
import com.m360.android.classroom.navigation.ContextClassroomNavigator
import com.m360.android.classroom.navigation.ContextLocationNavigator
import com.m360.android.core.di.programRepositoryAndroidModule
import com.m360.android.debug.di.debugAndroidModule
import com.m360.android.deeplink.navigation.AndroidExternalNavigator
import com.m360.android.externallink.navigation.ContextExternalLinkNavigator
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.forum.navigation.ContextForumNavigator
import com.m360.android.login.core.model.PasswordCheckerImpl
import com.m360.android.login.di.loginAndroidModule
import com.m360.android.login.navigation.ActivityChangeForgottenPasswordNavigator
import com.m360.android.login.navigation.ActivityLoginNavigator
import com.m360.android.login.navigation.ActivityResetPasswordNavigator
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.media.ui.di.mediaPreviewListAndroidModule
import com.m360.android.media.ui.di.mediaViewerAndroidModule
import com.m360.android.media.ui.navigator.ActivityMediaSharingNavigator
import com.m360.android.media.ui.navigator.ActivityMediaViewerNavigator
import com.m360.android.mygroups.navigation.ContextMyGroupsNavigator
import com.m360.android.mytrainings.di.myTrainingsAndroidModule
import com.m360.android.navigation.ActivityCourseNavigator
import com.m360.android.navigation.ActivityPathNavigator
import com.m360.android.navigation.ActivityProgramNavigator
import com.m360.android.navigation.ContextExternalPluginNavigator
import com.m360.android.navigation.ContextGroupNavigator
import com.m360.android.navigation.ContextLandingNavigator
import com.m360.android.navigation.ContextPathStepsNavigator
import com.m360.android.navigation.ContextPlayerRetryNavigator
import com.m360.android.navigation.ContextUserFeedNavigator
import com.m360.android.navigation.ContextUserSettingsNavigator
import com.m360.android.navigation.FeedFlowControllerImpl
import com.m360.android.offline.di.offlineAndroidModule
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.sync.service.SyncOfflineAttemptsJobService
import com.m360.android.player.di.playerAndroidModule
import com.m360.android.player.elementviewer.navigation.ContextCourseElementNavigator
import com.m360.android.profile.ContextProfileNavigator
import com.m360.android.profile.myprofile.MyProfileActivity
import com.m360.android.richtext.RichTextTablePresenter
import com.m360.android.richtext.navigation.AndroidRichTextNavigator
import com.m360.android.rustici.data.AndroidFileUnzipper
import com.m360.android.rustici.data.AndroidFileWriter
import com.m360.android.rustici.data.AndroidRusticiFileDownloader
import com.m360.android.rustici.di.rusticiAndroidModule
import com.m360.android.scorm.di.scormPlayerAndroidModule
import com.m360.android.search.navigation.ContextSearchNavigator
import com.m360.android.sharedmode.di.sharedModeAndroidModule
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.android.ui.course.di.courseFragmentModule
import com.m360.android.ui.feed.main.di.mainFeedAndroidModule
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.home.navigation.ActivityHomeNavigator
import com.m360.android.ui.landing.view.UiTestsConfigurator
import com.m360.android.ui.user.list.di.userListModule
import com.m360.android.ui.userprofile.view.ActivityUserNavigator
import com.m360.android.util.AccountUserDataManager
import com.m360.android.util.AnalyticsManager
import com.m360.android.util.AndroidApiMinVersionDelegate
import com.m360.android.util.AndroidDatadogMonitorDelegate
import com.m360.android.util.AndroidRamLocaleRepository
import com.m360.android.util.AppNetworkChecker
import com.m360.android.util.BatchManager
import com.m360.android.util.CrashlyticsLoggerPrinter
import com.m360.android.util.CrashlyticsUserDataManager
import com.m360.android.util.registerAll
import com.m360.android.util.ForumMediaThumbnailFactory
import com.m360.android.util.ImpersonationInformer
import com.m360.android.util.LegalAgreementsInformer
import com.m360.android.util.LogoutAuthenticationDelegate
import com.m360.android.util.NotificationCenterImpl
import com.m360.android.util.OfflineServiceManager
import com.m360.android.util.PendoSessionManager
import com.m360.android.util.PostReadStatusUpdaterImplementation
import com.m360.android.util.RemoteConfigManager
import com.m360.android.util.RusticiSessionListener
import com.m360.android.util.config.AndroidDebugConfigSource
import com.m360.android.util.config.AndroidHardcodedConfigSource
import com.m360.android.util.config.AndroidRemoteConfigSource
import com.m360.android.util.config.registerConfigParameters
import com.m360.android.util.di.activityStarterAndroidModule
import com.m360.android.util.di.utilAndroidModule
import com.m360.android.validations.AndroidValidationsNavigator
import com.m360.android.validations.detail.LearnerCorrectionDetailActivity
import com.m360.android.validations.list.CorrectionsActivity
import com.m360.android.validations.navigation.ContextCorrectionsNavigator
import com.m360.mobile.acceptedDomainsQualifier
import com.m360.mobile.landingCommonModule
import com.m360.mobile.account.di.APPLICATION_SCOPE
import com.m360.mobile.account.di.accountCommonModule
import com.m360.mobile.achievements.di.achievementsCommonModule
import com.m360.mobile.analytics.di.AMPLITUDE_MANAGER
import com.m360.mobile.analytics.di.analyticsCommonModule
import com.m360.mobile.attachments.di.attachmentsCommonModule
import com.m360.mobile.attempt.di.attemptCommonModule
import com.m360.mobile.catalog.di.catalogCommonModule
import com.m360.android.catalog.navigation.ActivityDiscoverNavigator
import com.m360.mobile.catalog.navigation.DiscoverNavigator
import com.m360.mobile.certificate.di.certificateCommonModule
import com.m360.mobile.challenge.di.challengeCommonModule
import com.m360.mobile.classroom.di.classroomCommonModule
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.company.di.companyCommonModule
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.config.di.configCommonModule
import com.m360.mobile.course.di.courseCommonModule
import com.m360.mobile.database.di.databaseCommonModule
import com.m360.mobile.debug.di.debugCommonModule
import com.m360.mobile.deeplink.DeepLinkRouteProviderRegistry
import com.m360.mobile.deeplink.navigation.DeeplinkNavigator
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.design.di.designCommonModule
import com.m360.mobile.di.sharedModule
import com.m360.mobile.externallink.di.externalLinkCommonModule
import com.m360.mobile.externallink.navigation.ExternalLinkNavigator
import com.m360.mobile.externalplugin.di.externalPluginCommonModule
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.feed.di.feedCommonModule
import com.m360.mobile.feed.navigation.UserFeedNavigator
import com.m360.mobile.forum.di.forumCommonModule
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.group.di.groupCommonModule
import com.m360.mobile.home.di.homeCommonModule
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.inbox.di.inboxCommonModule
import com.m360.mobile.login.di.loginCommonModule
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigator
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.navigation.ResetPasswordNavigator
import com.m360.mobile.managerdashboard.di.managerDashboardAndroidModule
import com.m360.mobile.managerdashboard.di.managerDashboardCommonModule
import com.m360.mobile.media.data.AndroidFileDownloader
import com.m360.mobile.media.data.AndroidFilePathProvider
import com.m360.mobile.media.data.AndroidLocalMediaContentSource
import com.m360.mobile.media.di.mediaCommonModule
import com.m360.mobile.media.ui.image.AndroidMediaThumbnailFactory
import com.m360.mobile.monitoring.di.monitorCommonModule
import com.m360.mobile.mygroups.di.myGroupsCommonModule
import com.m360.mobile.mygroups.navigation.MyGroupsNavigator
import com.m360.mobile.mytrainings.di.myTrainingsCommonModule
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.homeIntentQualifier
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.navigation.UserNavigator
import com.m360.mobile.offline.di.offlineCommonModule
import com.m360.mobile.path.di.pathCommonModule
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.path.navigation.PathStepsNavigator
import com.m360.mobile.pin.di.pinFeedCommonModule
import com.m360.mobile.platform.di.platformCommonModule
import com.m360.mobile.player.di.playerCommonModule
import com.m360.mobile.player.di.playerCoreAndroidModule
import com.m360.mobile.player.navigation.PlayerRetryNavigator
import com.m360.mobile.profile.di.profileCommonModule
import com.m360.mobile.profile.navigation.myProfileIntentQualifier
import com.m360.mobile.profile.navigation.ProfileNavigator
import com.m360.mobile.program.di.programCommonModule
import com.m360.mobile.pushnotifications.di.pushNotificationsCommonModule
import com.m360.mobile.reactions.di.reactionsCommonModule
import com.m360.mobile.richtext.di.richTextModule
import com.m360.mobile.richtext.navigation.RichTextNavigator
import com.m360.mobile.rustici.di.rusticiCommonModule
import com.m360.mobile.scorm.di.scormCommonModule
import com.m360.mobile.search.di.searchCommonModule
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.sharedmode.di.sharedModeCommonModule
import com.m360.mobile.templates.di.templatesCommonModule
import com.m360.mobile.training.di.trainingCommonModule
import com.m360.mobile.user.di.userCommonModule
import com.m360.mobile.usersettings.di.userSettingsCommonModule
import com.m360.mobile.usersettings.navigation.UserSettingsNavigator
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.MEDIA_API_CLIENT
import com.m360.mobile.util.di.Single
import com.m360.mobile.util.di.utilCommonModule
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.ApiRequestDelegate
import com.m360.mobile.util.network.PassbackConfigProvider
import com.m360.mobile.util.network.SettingsUrlConfigProvider
import com.m360.mobile.util.settings.AndroidSettings
import com.m360.mobile.validations.di.validationsCommonModule
import com.m360.mobile.validations.navigation.ValidationsNavigator
import com.m360.mobile.validations.navigation.correctionIntentQualifier
import com.m360.mobile.validations.navigation.correctionsIntentQualifier
import com.m360.mobile.validations.ui.CorrectionsNavigator
import com.m360.mobile.workspace.di.sessionWorkspaceModule
import com.m360.mobile.workspace.di.workspaceCommonModule

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Registers the shared modules, partly through private wrappers in this file and partly through
 * imported builders called with no arguments, and returns the same KoinApplication so the call can
 * be chained. Listing order does not decide how the get() calls inside definitions resolve,
 * because those run only when an instance is requested. The FirebaseRemoteConfig instance is
 * captured by configModule, so every config repository built later reads that same object.
 * sessionWorkspaceModule is passed as a value rather than built by a call.
 */
internal fun KoinApplication.initCommonModules(
    application: Application,
    firebaseRemoteConfig: FirebaseRemoteConfig,
): KoinApplication {
    return modules(
        accountModule(),
        achievementsModule(),
        appModule(application),
        analyticsModule(),
        attachmentsCommonModule(),
        attemptCommonModule(),
        catalogCommonModule(),
        certificateCommonModule(),
        challengeCommonModule(),
        classroomCommonModule(),
        companyCommonModule(),
        configModule(firebaseRemoteConfig),
        courseCommonModule(),
        databaseCommonModule(),
        designCommonModule(),
        externalLinkCommonModule(),
        externalPluginCommonModule(),
        feedCommonModule(),
        forumModule(),
        groupCommonModule(),
        homeCommonModule(),
        inboxCommonModule(),
        landingModule(),
        loginModule(),
        managerDashboardCommonModule(),
        mediaModule(),
        myTrainingsCommonModule(),
        offlineCommonModule(),
        pathCommonModule(),
        pinFeedCommonModule(),
        platformCommonModule(),
        playerCommonModule(),
        profileCommonModule(),
        programCommonModule(),
        pushNotificationsCommonModule(),
        reactionsCommonModule(),
        trainingCommonModule(),
        userCommonModule(),
        utilModule(),
        richTextModule(),
        rusticiModule(),
        scormCommonModule(),
        searchCommonModule(),
        sharedModule(),
        sharedModeModule(),
        templatesCommonModule(),
        userSettingsCommonModule(),
        validationsCommonModule(),
        workspaceCommonModule(),
        sessionWorkspaceModule,
        myGroupsCommonModule(),
        monitorCommonModule(),
        debugCommonModule()
    )
}

/**
 * The no-argument call in initCommonModules resolves to this wrapper. The wrapper passes
 * AndroidDatadogMonitorDelegate to the imported overload, built from the account and config
 * repositories looked up by type.
 */
private fun monitorCommonModule(): Module {
    return monitorCommonModule(
        monitorDelegate = Single {
            AndroidDatadogMonitorDelegate(
                accountRepository = get(),
                configRepository = get()
            )
        }
    )
}

/**
 * The program navigator opens the session screen from the activity the caller passes.
 */
private fun programCommonModule(): Module {
    // The caller must supply the activity as the first Koin parameter, for example get {
    // parametersOf(activity) }, and it is read as an Activity.
    return programCommonModule(
        programNavigator = Factory { (activity: Activity) ->
            ActivityProgramNavigator(activity)
        },
    )
}

/**
 * PrefsAuthenticationDao receives its one dependency by type when the DAO is built.
 */
private fun accountModule(): Module {
    return accountCommonModule(
        authenticationDao = Factory { PrefsAuthenticationDao(get()) },
    )
}

/**
 * Each of the four mapper implementations takes one dependency, resolved by type at creation.
 */
private fun achievementsModule(): Module {
    return achievementsCommonModule(
        achievementsUiModelMapper = Factory { AchievementsUiModelMapperImpl(get()) },
        achievementsSummaryUiModelMapper = Factory { AchievementsSummaryUiModelMapperImpl(get()) },
        achievementsPopupUiModelMapper = Factory { AchievementsPopupUiModelMapperImpl(get()) },
        achievementsToastUiModelMapper = Factory { AchievementsToastUiModelMapperImpl(get()) },
    )
}

/**
 * The definition carries the AMPLITUDE_MANAGER qualifier, so only lookups that pass that qualifier
 * reach this AmplitudeManager, and an unqualified lookup of the same type does not match it.
 */
private fun analyticsModule(): Module {
    return analyticsCommonModule(
        analyticsManager = Factory(AMPLITUDE_MANAGER) { AmplitudeManager(get()) }
    )
}

/**
 * Binds the one Application object under both Application and Context with Koin single, so every
 * get<Context>() in the graph returns this application instance, never an Activity. This is why
 * the screen navigators below take their Activity as a parameter instead of resolving Context.
 */
private fun appModule(application: Application): Module {
    return module {
        single<Application> { application }
        single<Context> { application }
    }
}

private fun utilModule(): Module {
    // applicationScope comes from ProcessLifecycleOwner, whose lifecycle spans the process and
    // never reaches ON_DESTROY. Coroutines launched there are therefore not cancelled with any
    // screen, and because lifecycleScope is cached on its lifecycle, repeated creations hand back
    // the same scope. The URL provider starts from getDefaultApiEnvironment() and the EU region,
    // with its third argument resolved by type.
    return utilCommonModule(
        applicationScope = Factory(APPLICATION_SCOPE) { ProcessLifecycleOwner.get().lifecycleScope },
        urlConfigProvider = Factory { SettingsUrlConfigProvider(getDefaultApiEnvironment(), ApiEnvironment.Region.EU, get()) },
        networkChecker = Factory { AppNetworkChecker(get()) },
        authenticationDelegate = Single {
            // accountRepository is passed as a lambda, so the repository is looked up each time
            // the delegate invokes it rather than when this Single is built. Building the delegate
            // therefore does not build the account repository.
            LogoutAuthenticationDelegate(
                context = get(),
                accountRepository = { get() },
            )
        },
        monitorDelegate = Factory { AndroidApiMinVersionDelegate(get()) },
        apiRequestDelegate = Factory {
            // The platform name and version literal here are repeated in PassbackConfigProvider
            // below. They are separate literals, so changing the reported version means editing
            // both. The locale repository and the authentication delegate defined in this same
            // call are resolved by type when a request delegate is created.
            ApiRequestDelegate(
                userAgentOs = "android",
                userAgentAppVersionName = "8.30.0",
                urlConfigProvider = get(),
                apiMinVersionDelegate = get(),
                localeRepository = get(),
                authenticationDelegate = get(),
            )
        },
        passbackConfigProvider = Factory {
            // Uses the same platform name and version as the request delegate above, with the URL
            // config provider resolved by type.
            PassbackConfigProvider(
                platformName = "android",
                version = "8.30.0",
                urlConfigProvider = get(),
            )
        },
        localeRepository = Single { AndroidRamLocaleRepository(get()) },
        loggerPrinter = Factory { CrashlyticsLoggerPrinter },
        settingsFactory = Factory { AndroidSettings(get()) },
        false,
    )
}

/**
 * Returns only the production environment. The function runs again each time the URL provider
 * definition is instantiated.
 */
private fun getDefaultApiEnvironment(): ApiEnvironment = ApiEnvironment.Production

/**
 * Wires three config sources into MultiStrategyConfigRepository. The remote source wraps the
 * FirebaseRemoteConfig captured from initCommonModules, while the debug and hardcoded sources get
 * their dependency by type.
 */
private fun configModule(firebaseRemoteConfig: FirebaseRemoteConfig): Module {
    return configCommonModule(
        debugConfigSource = Factory { AndroidDebugConfigSource(get()) },
        remoteConfigSource = Factory { AndroidRemoteConfigSource(firebaseRemoteConfig) },
        hardcodedConfigSource = Factory { AndroidHardcodedConfigSource(get()) },
        configRepository = Factory {
            // registerConfigParameters runs inside apply on the repository just built. The object
            // returned to a caller therefore already has its parameters registered, and each newly
            // built repository repeats the registration.
            MultiStrategyConfigRepository(
                remoteSource = get(),
                debugSource = get(),
                hardcodedSource = get(),
            ).apply { registerConfigParameters() }
        }
    )
}

private fun forumModule(): Module {
    return forumCommonModule(
        forumMediaThumbnailFactory = Factory {
            ForumMediaThumbnailFactory(
                mediaThumbnailFactory = get(),
            )
        },
    )
}

/**
 * Registered from initAndroidModules, not from the common list. The course element navigator reads
 * its first parameter as an Activity.
 */
private fun playerModule(): Module {
    return playerAndroidModule(
        courseElementNavigator = Factory { (context: Activity) ->
            ContextCourseElementNavigator(
                context = context,
            )
        },
    )
}

/**
 * The landing navigator takes an Activity parameter. The deep link route registry and the post
 * read status updater are built without parameters, the latter with its interactor resolved by
 * type.
 */
private fun landingModule(): Module {
    return landingCommonModule(
        landingNavigator = Factory { (context: Activity) ->
            ContextLandingNavigator(
                context = context,
            )
        },
        routeProviderRegistry = Factory {
            // registerAll runs inside apply, so the registry is handed out with its route
            // providers already registered, and a fresh registry is filled each time this
            // definition is instantiated.
            DeepLinkRouteProviderRegistry().apply {
                registerAll()
            }
        },
        postReadStatusUpdater = Factory {
            PostReadStatusUpdaterImplementation(
                interactor = get(),
            )
        }
    )
}

private fun landingAndroidModule(): Module {
    return module {
        // A Koin single, so the host resources are read once, on the first request, through
        // androidContext(). That call only works when an Android context was given to Koin at
        // startup.
        single<List<String>>(acceptedDomainsQualifier) { provideDeepLinkDomains(androidContext()) }
        // A new UiTestsConfigurator is built for each Intent passed as the parameter.
        factory { (intent: Intent) -> UiTestsConfigurator(intent) }
    }
}

/**
 * Reads the five deep link host resources in order and drops each one whose text is "null",
 * keeping the rest in their original order. For example, if only the first two hosts are set, the
 * list has two entries.
 */
private fun provideDeepLinkDomains(context: Context): List<String> {
    return listOf(
        R.string.deep_link_host_1,
        R.string.deep_link_host_2,
        R.string.deep_link_host_3,
        R.string.deep_link_host_4,
        R.string.deep_link_host_5,
    ).mapNotNull { resId ->
        // An unset host resource holds the literal "null"
        context.getString(resId).takeUnless { it == "null" }
    }
}

/**
 * The downloader uses the HTTP client registered under MEDIA_API_CLIENT, whereas the Rustici
 * downloader in rusticiModule asks for the unqualified client, so the two downloaders may resolve
 * different clients. AndroidLocalMediaContentSource gets two dependencies by type.
 */
private fun mediaModule(): Module {
    return mediaCommonModule(
        fileDownloader = Factory {
            AndroidFileDownloader(
                httpClient = get(MEDIA_API_CLIENT),
                urlConfigProvider = get(),
            )
        },
        localMediaContentSource = Factory { AndroidLocalMediaContentSource(get(), get()) },
        mediaThumbnailFactory = Factory { AndroidMediaThumbnailFactory(get()) },
        filePathProvider = Factory { AndroidFilePathProvider(get()) },
    )
}

/**
 * PasswordCheckerImpl is built with no dependencies.
 */
private fun loginModule(): Module {
    return loginCommonModule(
        passwordChecker = Factory { PasswordCheckerImpl() }
    )
}

/**
 * Supplies the Rustici file pipeline: a downloader on the unqualified HTTP client, a path provider
 * built from the Context resolved by type, and an unzipper and a writer that need no dependencies.
 */
private fun rusticiModule(): Module {
    return rusticiCommonModule(
        fileDownloader = Factory {
            AndroidRusticiFileDownloader(
                httpClient = get(),
            )
        },
        filePathProvider = Factory {
            AndroidFilePathProvider(
                context = get(),
            )
        },
        androidFileUnzipper = Factory {
            AndroidFileUnzipper()
        },
        androidFileWriter = Factory {
            AndroidFileWriter()
        },
    )
}

/**
 * The download center is a Single. Its programDownloader is handed over as a Kotlin lazy, so the
 * program downloader is resolved only when the center first reads it, not when the center itself
 * is built. The other four collaborators are resolved by type up front.
 */
private fun sharedModeModule(): Module {
    return sharedModeCommonModule(
        downloadCenter = Single {
            AndroidDownloadCenter(
                notificationHandler = get(),
                downloadManager = get(),
                courseDownloader = get(),
                pathDownloader = get(),
                deleteOfflineCourse = get(),
                programDownloader = lazy { get() },
            )
        },
        syncSharedModeContentJobServiceScheduler = Single {
            // Both job schedulers in this call are Singles built from the Context resolved by
            // type.
            SyncSharedModeContentJobService.Scheduler(
                context = get(),
            )
        },
        cleanStorageJobServiceSchedulerScheduler = Single {
            CleanStorageJobService.Scheduler(
                context = get(),
            )
        },
    )
}

/**
 * Registers the Android-only modules, many of them defined privately below and some sharing a name
 * with the imported builder they wrap. Unlike initCommonModules it returns nothing, so it cannot
 * be chained, and as with the common list, order does not affect how get() calls resolve.
 */
fun KoinApplication.initAndroidModules() {
    modules(
        achievementsAndroidModule(),
        activityStarterAndroidModule(),
        analyticsAndroidModule(),
        attachmentsAndroidModule(),
        courseFragmentModule(),
        debugAndroidModule(),
        challengeAndroidModule(),
        landingAndroidModule(),
        loginAndroidModule(),
        mainFeedAndroidModule(),
        mediaPreviewListAndroidModule(),
        mediaViewerAndroidModule(),
        managerDashboardAndroidModule(),
        miscAndroidModule(),
        myTrainingsAndroidModule(),
        navigationAndroidModule(),
        offlineAndroidModule(),
        playerModule(),
        playerCoreAndroidModule(),
        programRepositoryAndroidModule(),
        richTextAndroidModule(),
        rusticiAndroidModule(),
        scormPlayerAndroidModule(),
        sessionListenersAndroidModule(),
        sharedModeAndroidModule(),
        userListModule(),
        utilAndroidModule(),
        myGroupsAndroidModule(),
        searchAndroidModule(),
        certificateAndroidModule(),
        validationsAndroidModule(),
    )
}

/**
 * The no-argument call in initCommonModules picks this wrapper. It gives offlineCommonModule a
 * SyncOfflineAttemptsJobService.Scheduler, wrapped in Single and built from the resolved Context.
 */
private fun offlineCommonModule(): Module {
    return offlineCommonModule(
        syncJobServiceScheduler = Single {
            SyncOfflineAttemptsJobService.Scheduler(
                context = get(),
            )
        },
    )
}

/**
 * Same overloading pattern for the Android offline module. The notification center is built from
 * the Context resolved by type.
 */
private fun offlineAndroidModule(): Module {
    return offlineAndroidModule(
        notificationCenter = Factory {
            NotificationCenterImpl(
                context = get(),
            )
        },
    )
}

/**
 * The build type and flavor are fixed string literals, not values read from the build at run time,
 * so every build that compiles this file passes the same two values.
 */
private fun debugAndroidModule(): Module {
    return debugAndroidModule(
        buildType = "release",
        flavor = "m360",
    )
}

/**
 * Each informer is a Koin factory built with the CoroutineScope the caller passes through
 * parametersOf and a presenter resolved by type. Every lookup therefore yields a new informer
 * bound to the scope given in that lookup.
 */
private fun miscAndroidModule(): Module {
    return module {
        factory { (coroutineScope: CoroutineScope) ->
            ImpersonationInformer(
                scope = coroutineScope,
                impersonationPresenter = get(),
            )
        }
        factory { (coroutineScope: CoroutineScope) ->
            LegalAgreementsInformer(
                scope = coroutineScope,
                legalAgreementsPresenter = get(),
            )
        }
    }
}

/**
 * Maps each navigator interface to an Android implementation. Every definition reads its first
 * Koin parameter with a stated type, so callers must pass an object of that type, for example
 * get<CourseNavigator> { parametersOf(activity) }. Most take an Activity; ExternalNavigator,
 * MediaSharingNavigator and PathNavigator need a FragmentActivity, while ValidationsNavigator and
 * DeeplinkNavigator need an AppCompatActivity. These are factories, so each lookup builds a new
 * navigator bound to the activity passed.
 */
private fun navigationAndroidModule(): Module {
    return module {
        factory<PathStepsNavigator> { (context: Activity) ->
            ContextPathStepsNavigator(context)
        }
        factory<DiscoverNavigator> { (activity: Activity) ->
            ActivityDiscoverNavigator(activity)
        }
        factory<LocationNavigator> { (context: Activity) ->
            ContextLocationNavigator(context)
        }
        // Besides the Activity, this navigator needs the URL config provider resolved by type.
        factory<ExternalPluginNavigator> { (context: Activity) ->
            ContextExternalPluginNavigator(
                context = context,
                urlConfigProvider = get()
            )
        }
        // Requires a FragmentActivity, not just an Activity. The confirmation status interactor,
        // account repository and URL config provider are resolved by type.
        factory<ExternalNavigator> { (context: FragmentActivity) ->
            AndroidExternalNavigator(
                context = context,
                externalNavigationConfirmationStatusInteractor = get(),
                accountRepository = get(),
                urlConfigProvider = get(),
            )
        }
        factory<ExternalLinkNavigator> { (context: Activity) ->
            ContextExternalLinkNavigator(context)
        }
        factory<UserSettingsNavigator> { (context: Activity) ->
            ContextUserSettingsNavigator(context)
        }
        factory<UserFeedNavigator> { (context: Activity) ->
            ContextUserFeedNavigator(context)
        }
        // The parameter must be an AppCompatActivity.
        factory<ValidationsNavigator> { (context: AppCompatActivity) ->
            AndroidValidationsNavigator(context)
        }
        factory<CorrectionsNavigator> { (context: Activity) ->
            ContextCorrectionsNavigator(context)
        }
        factory<ForumNavigator> { (context: Activity) ->
            ContextForumNavigator(context)
        }
        // The parameter must be a FragmentActivity.
        factory<MediaSharingNavigator> { (context: FragmentActivity) ->
            ActivityMediaSharingNavigator(context)
        }
        factory<MediaViewerNavigator> { (context: Activity) ->
            ActivityMediaViewerNavigator(context)
        }
        factory<ProfileNavigator> { (context: Activity) ->
            ContextProfileNavigator(context)
        }
        factory<ResetPasswordNavigator> { (context: Activity) ->
            ActivityResetPasswordNavigator(context)
        }
        factory<ChangeForgottenPasswordNavigator> { (context: Activity) ->
            ActivityChangeForgottenPasswordNavigator(context)
        }
        factory<CourseNavigator> { (context: Activity) ->
            ActivityCourseNavigator(context)
        }
        factory<LoginNavigator> { (context: Activity) ->
            ActivityLoginNavigator(context)
        }
        factory<GroupNavigator> { (context: Activity) ->
            ContextGroupNavigator(context)
        }
        factory<UserNavigator> { (context: Activity) ->
            ActivityUserNavigator(context)
        }
        // The parameter named context is the FeedFlowControllerDelegate. Its requireContext()
        // result becomes the parameter of the CourseNavigator lookup, and that definition reads it
        // as an Activity, so the returned value must be an Activity instance.
        factory<FeedFlowController> { (context: FeedFlowControllerDelegate) ->
            FeedFlowControllerImpl(
                delegate = context,
                courseNavigator = get<CourseNavigator> { parametersOf(context.requireContext()) }
            )
        }
        // Inside a LoginActivity scope, HomeNavigator resolves to this scoped definition. It is
        // created on the first lookup in that scope and reused until the scope closes, so the
        // Activity passed on later lookups in the same scope is ignored.
        scope<LoginActivity> {
            scoped<HomeNavigator> { (activity: Activity) ->
                ActivityHomeNavigator(activity)
            }
        }
        factory<ClassroomNavigator> { (context: Activity) ->
            ContextClassroomNavigator(
                context = context,
                classroomAnalytics = get(),
            )
        }
        // Root definition used outside a LoginActivity scope, building a new ActivityHomeNavigator
        // on each lookup.
        factory<HomeNavigator> { (context: Activity) ->
            ActivityHomeNavigator(context)
        }
        factory<RichTextNavigator> { (context: Activity) ->
            AndroidRichTextNavigator(context)
        }
        // Assembles the deep link navigator from fourteen sub-navigators, each looked up by its
        // constructor parameter's type with the same AppCompatActivity as parameter.
        // AppCompatActivity extends FragmentActivity, which extends Activity, so that one object
        // satisfies definitions that read an Activity as well as those that read a
        // FragmentActivity, such as PathNavigator and ExternalNavigator.
        factory<DeeplinkNavigator> { (context: AppCompatActivity) ->
            DeeplinkNavigator(
                challengeNavigator = get { parametersOf(context) },
                changePasswordNavigator = get { parametersOf(context) },
                courseNavigator = get { parametersOf(context) },
                createAccountNavigator = get { parametersOf(context) },
                externalNavigator = get { parametersOf(context) },
                forumNavigator = get { parametersOf(context) },
                groupNavigator = get { parametersOf(context) },
                homeNavigator = get { parametersOf(context) },
                loginNavigator = get { parametersOf(context) },
                myGroupsNavigator = get { parametersOf(context) },
                pathNavigator = get { parametersOf(context) },
                profileNavigator = get { parametersOf(context) },
                searchNavigator = get { parametersOf(context) },
                managerDashboardNavigator = get { parametersOf(context) },
            )
        }
        // The parameter must be a FragmentActivity.
        factory<PathNavigator> { (context: FragmentActivity) ->
            ActivityPathNavigator(context)
        }
        // Builds the home screen Intent. The HomeTab parameter becomes a tab id through toId(),
        // brought into scope by using ActivityHomeNavigator as the receiver. The Context is
        // resolved by type, so the Intent is created from the application context rather than an
        // activity.
        factory<Intent>(homeIntentQualifier) { (homeTab: HomeTab) ->
            HomeActivity.createIntent(
                context = get(),
                tabId = with(ActivityHomeNavigator) { homeTab.toId() },
            )
        }
        // The correction id String is the only parameter, and the Context comes from the graph.
        factory<Intent>(correctionIntentQualifier) { (correctionId: String) ->
            LearnerCorrectionDetailActivity.createIntent(
                get(),
                correctionId,
            )
        }
        // Takes no parameter; the Intent is built from the Context resolved by type.
        factory<Intent>(correctionsIntentQualifier) {
            CorrectionsActivity.createIntent(get())
        }
        // Takes no parameter; the profile Intent is built from the Context resolved by type.
        factory<Intent>(myProfileIntentQualifier) {
            MyProfileActivity.newIntent(
                get(),
            )
        }
    }
}

/**
 * The search navigator reads its parameter as an Activity.
 */
private fun searchAndroidModule(): Module {
    return module {
        factory<SearchNavigator> { (context: Activity) ->
            ContextSearchNavigator(context)
        }
    }
}

/**
 * Same overloading pattern. Both navigators take the Activity parameter, and the share navigator
 * also resolves its analytics dependency by type.
 */
private fun certificateAndroidModule(): Module {
    return certificateAndroidModule(
        certificateNavigator = Factory { (activity: Activity) ->
            ContextCertificateNavigator(activity)
        },
        linkedInShareNavigator = Factory { (activity: Activity) ->
            AndroidLinkedInShareNavigator(
                context = activity,
                analytics = get(),
            )
        }
    )
}

/**
 * Registers only the PlayerRetryNavigator, built from the Activity parameter.
 */
private fun validationsAndroidModule(): Module {
    return module {
        factory<PlayerRetryNavigator> { (context: Activity) -> ContextPlayerRetryNavigator(context) }
    }
}

/**
 * The my-groups navigator reads its parameter as an Activity.
 */
private fun myGroupsAndroidModule(): Module {
    return module {
        factory<MyGroupsNavigator> { (context: Activity) ->
            ContextMyGroupsNavigator(context)
        }
    }
}

/**
 * Builds a RichTextTablePresenter on each lookup, with the caller's CoroutineScope as uiScope. The
 * URL config provider and the two interactors are resolved by type.
 */
private fun richTextAndroidModule(): Module {
    return module {
        factory { (coroutineScope: CoroutineScope) ->
            RichTextTablePresenter(
                uiScope = coroutineScope,
                urlConfigProvider = get(),
                loadMediaInteractor = get(),
                getMediaViewerNavigationInteractor = get(),
            )
        }
    }
}

/**
 * factoryOf builds each listener by calling its constructor with every parameter resolved by type.
 * Adding a constructor parameter therefore needs a matching definition somewhere in the graph, or
 * creation fails. Each lookup yields a new instance.
 */
private fun sessionListenersAndroidModule(): Module {
    return module {
        factoryOf(::AccountUserDataManager)
        factoryOf(::AnalyticsManager)
        factoryOf(::BatchManager)
        factoryOf(::CrashlyticsUserDataManager)
        factoryOf(::OfflineServiceManager)
        factoryOf(::PendoSessionManager)
        factoryOf(::RemoteConfigManager)
        factoryOf(::RusticiSessionListener)
    }
}
