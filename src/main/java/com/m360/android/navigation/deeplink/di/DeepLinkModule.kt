/*
 * Dagger wiring for the deep-link screen. DeepLinkActivity is bound as Activity, LifecycleOwner
 * and View, and concrete presenter, flow controller, activity starter and browser chooser classes
 * back their interfaces. Companion providers supply the package manager, a list of package names
 * to exclude, the deep-link host read from resources, and a flag that tells whether the launching
 * intent came from a push. That flag decides which DeepLinkResolver is injected without a
 * qualifier, while the base resolver stays available under a name.
 */
package com.m360.android.navigation.deeplink.di

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.LifecycleOwner

import com.m360.android.R
import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.flow.DeepLinkFlowController
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooser
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooserImpl
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarter
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarterImpl
import com.m360.android.navigation.deeplink.presenter.DeepLinkPresenter
import com.m360.android.navigation.deeplink.presenter.resolve.AmplitudeDeepLinkResolverProxy
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolverImpl
import com.m360.android.navigation.deeplink.view.DeepLinkActivity

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
internal abstract class DeepLinkModule {

    @Module
    companion object {

        const val NAME_BASE_RESOLVER = "baseResolver"

        @Provides
        @JvmStatic
        fun providePackageManager(context: Context): PackageManager =
            context.packageManager

        /**
         * These package names are injected as a plain List<String>, so any other unqualified
         * List<String> binding in the same graph would clash.
         */
        @Provides
        @JvmStatic
        fun providePackagesToExclude(): List<String> =
            listOf("com.m360.android", "com.opera.browser")

        @Provides
        @JvmStatic
        @Named("deep_link_domain")
        fun provideDeepLinkDomain(context: Context): String =
            context.getString(R.string.deep_link_host)

        /**
         * A null intent counts as not coming from a push.
         */
        @Provides
        @JvmStatic
        fun provideIsFromPush(activity: Activity): Boolean =
            activity.intent?.hasExtra("from_push_channel") ?: false

        // Links opened from a push use the base resolver; all others go through the Amplitude proxy
        @Provides
        @JvmStatic
        fun provideResolver(
            isFromPush: Boolean,
            deepLinkResolver: DeepLinkResolverImpl,
            amplitudeResolver: AmplitudeDeepLinkResolverProxy
        ): DeepLinkResolver = if (!isFromPush) {
            amplitudeResolver
        } else deepLinkResolver
    }

    /**
     * This binding lets providers such as provideIsFromPush take an Activity.
     */
    @Binds
    abstract fun bindActivity(activity: DeepLinkActivity): Activity

    @Binds
    abstract fun bindLifecycleOwner(activity: DeepLinkActivity): LifecycleOwner

    @Binds
    abstract fun bindView(view: DeepLinkActivity): DeepLinkContract.View

    @Binds
    abstract fun bindPresenter(presenter: DeepLinkPresenter): DeepLinkContract.Presenter

    @Binds
    abstract fun bindFlowController(flowController: DeepLinkFlowController): DeepLinkContract.FlowController

    @Binds
    abstract fun bindActivityStarter(activityStarter: ActivityStarterImpl): ActivityStarter

    @Binds
    abstract fun bindBrowserIntentChooser(chooser: BrowserIntentChooserImpl): BrowserIntentChooser

    @Binds
    @Named(NAME_BASE_RESOLVER)
    abstract fun bindBaseResolver(resolver: DeepLinkResolverImpl): DeepLinkResolver
}
