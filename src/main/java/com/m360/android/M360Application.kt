/*
 * Sets up the process when it starts: dependency injection, session listeners, analytics, in-app
 * guidance and logging, in a fixed order. onCreate starts Koin first, because the lazy listener
 * list and every injected property resolve through the Koin scope. It then builds the Dagger
 * component, which fills androidInjectorField for androidInjector. Listeners are attached before
 * onAppCreated, and a process lifecycle observer forwards each foreground start as onAppStarted.
 * The class also supplies Coil's singleton image loader and keeps the shared currentLocale in step
 * with configuration changes.
 */
package com.m360.android

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.m360.android.di.DaggerAppComponent
import com.m360.android.di.initAndroidModules
import com.m360.android.di.initCommonModules
import com.m360.android.util.AccountUserDataManager
import com.m360.android.util.AnalyticsManager
import com.m360.android.util.BatchManager
import com.m360.android.util.CoilImageFactory
import com.m360.android.util.CrashlyticsUserDataManager
import com.m360.android.util.CustomAppColorCustomizer
import com.m360.android.util.ImpersonationInformer
import com.m360.android.util.LegalAgreementsInformer
import com.m360.android.util.OfflineServiceManager
import com.m360.android.util.PendoSessionManager
import com.m360.android.util.RemoteConfigManager
import com.m360.android.util.ResourcesContextCallback
import com.m360.android.util.RusticiSessionListener
import com.m360.android.util.extensions.currentLocale
import com.m360.android.util.extensions.isMainApp
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.account.core.boundary.SessionService
import com.m360.mobile.account.core.interactor.ImpersonationBroadcaster
import com.m360.mobile.account.core.interactor.LoginBroadcaster
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.platform.core.BaseUrlSessionListener
import com.m360.mobile.util.ui.currentLocale
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf
import sdk.pendo.io.Pendo

class M360Application : Application(), SingletonImageLoader.Factory, KoinComponent, HasAndroidInjector {

    /**
     * Built on first access in initSessionService, after Koin has started. listOfNotNull drops
     * null entries, so the impersonation broadcaster never reaches the list. The list order is the
     * order in which listeners are passed to addListener.
     */
    private val sessionListeners: List<SessionListener> by lazy {
        listOfNotNull(
            getKoinScope().get<AccountUserDataManager>(),
            getKoinScope().get<AnalyticsManager>(),
            getKoinScope().get<BaseUrlSessionListener>(),
            getKoinScope().get<BatchManager>(),
            getKoinScope().get<CrashlyticsUserDataManager>(),
            // Resolved, but not registered as a listener in this build
            getKoinScope().get<ImpersonationBroadcaster>().takeIf { false },
            getKoinScope().get<LoginBroadcaster>(),
            getKoinScope().get<OfflineServiceManager>(),
            getKoinScope().get<PendoSessionManager>(),
            getKoinScope().get<RemoteConfigManager>(),
            getKoinScope().get<RusticiSessionListener>(),
        )
    }
    /**
     * Koin resolves this on first use, so declaring it before startKoin runs is fine as long as it
     * is not read earlier.
     */
    private val sessionService: SessionService by inject()

    /**
     * Written by M360Application_MembersInjector when the Dagger graph injects the application.
     */
    @Inject
    lateinit var androidInjectorField: DispatchingAndroidInjector<Any>
    private val configRepository: ConfigRepository by inject()
    /**
     * Each informer is given its own MainScope, created when the property is first read.
     */
    private val impersonationInformer: ImpersonationInformer by inject {
        parametersOf(MainScope())
    }
    private val legalAgreementsInformer: LegalAgreementsInformer by inject {
        parametersOf(MainScope())
    }

    override fun onCreate() {
        super.onCreate()
        initKoin()
        // Runs after Koin and before anything calls androidInjector, which returns the field this
        // injection fills.
        DaggerAppComponent.builder().application(this).build().inject(this)
        initKmpUtils()
        initSessionService()
        initDebugConfig()
        initPendo()
        initCustomAppColors()
        initImpersonationInformer()
        initLegalAgreementsInformer()
        initDatadog()
    }

    private fun initKoin() = startKoin {
        androidContext(this@M360Application)
        initAndroidModules()
        initCommonModules(this@M360Application, Firebase.remoteConfig)
    }

    private fun initKmpUtils() {
        // Sets the resources context right away, then registers the same object so each later
        // activity callback can refresh it.
        ResourcesContextCallback.updateResourcesContext(this)
        registerActivityLifecycleCallbacks(ResourcesContextCallback)
    }

    private fun initSessionService() {
        // Listeners are added before onAppCreated, so every listener in the list receives the
        // creation event.
        sessionListeners
            .forEach(sessionService::addListener)
        sessionService.onAppCreated()
        // ProcessLifecycleOwner reports ON_START when the app's first activity becomes visible
        // after the app was in the background, so onAppStarted runs on each return to the
        // foreground rather than once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                sessionService.onAppStarted()
            }
        })
    }

    // Nothing to configure in this build
    private fun initDebugConfig() {}

    private fun initPendo() {
        Pendo.setup(
            this, getString(R.string.pendo_api_key),
            null, null
        )
    }

    private fun initCustomAppColors() {
        // Only builds where isMainApp is false replace the global ColorCustomizer default; the
        // main app keeps the existing default.
        if (!this.isMainApp()) {
            ColorCustomizer.default = CustomAppColorCustomizer(this)
        }
    }

    // Nothing to set up in this build
    private fun initImpersonationInformer() {}

    private fun initLegalAgreementsInformer() {
        // Reading the property here creates the informer; the same instance receives activity
        // callbacks and is then started.
        registerActivityLifecycleCallbacks(legalAgreementsInformer)
        legalAgreementsInformer.start()
    }

    private fun initDatadog() {
        // The client token comes from string resources and the environment is named "release";
        // crash reporting is off and data goes to the EU1 site.
        val configuration = Configuration.Builder(getString(R.string.datadog_client_token), "release")
            .setCrashReportsEnabled(false)
            .useSite(DatadogSite.EU1)
            .build()
        // Consent is granted at initialization, so events are collected without a later consent
        // change.
        Datadog.initialize(
            this,
            configuration,
            TrackingConsent.GRANTED
        )
        // The Logs feature is enabled only after the SDK is initialized, which it depends on.
        Logs.enable(LogsConfiguration.Builder().build())
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjectorField

    /**
     * Coil's SingletonImageLoader calls this factory when it first needs the shared loader, and
     * the factory builds it from this application.
     */
    override fun newImageLoader(context: Context): ImageLoader = CoilImageFactory(this)
        .newImageLoader(context)

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Copies the new locale into the shared currentLocale, so code that reads it follows a
        // system language change without a restart.
        currentLocale = newConfig.currentLocale
    }
}
