/*
 * Entry screen for deep links and push opens. onCreate logs a push-open event when the intent
 * carries a channel extra, then turns the intent data into a java.net.URI and passes it to the
 * injected presenter. If no URI can be built, it shows a no-access dialog instead. The presenter
 * reports its own failures through displayError, which shows the same dialog, and dismissing that
 * dialog notifies the presenter.
 */
package com.m360.android.navigation.deeplink.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.m360.android.R
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.PushTarget
import com.m360.android.navigation.deeplink.DeepLinkContract
import dagger.android.support.DaggerAppCompatActivity
import java.net.URI
import javax.inject.Inject

class DeepLinkActivity : DaggerAppCompatActivity(), DeepLinkContract.View {

    @Inject lateinit var analytics: FeatureAnalytics

    @Inject lateinit var deepLinkPresenter: DeepLinkContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)

        if(intent?.hasExtra(EXTRA_CHANNEL_ID) == true) {
            trackPushOpening()
        }

        // URI.create throws IllegalArgumentException for malformed text, and either exception
        // leads to the error dialog rather than a crash.
        val uri = try { getUri() } catch (e: IllegalArgumentException) { null } catch (e: NullPointerException) { null }
        if (uri != null) deepLinkPresenter.onDeepLinkReceived(uri) else displayNoAccessError()
    }

    private fun trackPushOpening() {
        val target = intent?.getStringExtra(EXTRA_CHANNEL_ID).mapChannelId()
        analytics.onPushOpened(target)
    }

    /**
     * Both null and unrecognised channel ids count as marketing pushes.
     */
    private fun String?.mapChannelId() = when (this) {
        "programs_channel" -> PushTarget.PROGRAM
        "social_channel" -> PushTarget.SOCIAL
        else -> PushTarget.MARKETING
    }

    private fun getUri(): URI {
        val uri = intent?.data?.toString()
        // A link made only of a scheme is treated as a redirect
        val fixedUri = when {
            uri?.endsWith("://") == true -> uri + "redirect"
            else -> uri
        }
        // URI.create throws when the intent has no data, because the string is null; onCreate
        // then shows the no-access error.
        return URI.create(fixedUri)
    }

    override fun displayError(error: DeepLinkContract.DeepLinkError) {
        displayNoAccessError()
    }

    /**
     * Every error from the presenter, whatever its kind, produces this one generic message.
     */
    private fun displayNoAccessError() {
        AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(R.string.error)
                .setMessage(R.string.deep_link_no_access)
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    deepLinkPresenter.onErrorDismissed()
                    dialogInterface.dismiss()
                }.show()
    }

    companion object {
        private const val EXTRA_CHANNEL_ID = "from_push_channel"

        /**
         * Builds the intent this activity reads: url becomes the intent data that getUri parses,
         * and channelId becomes the extra checked in onCreate.
         */
        fun newIntent(context: Context, url: String, channelId: String? = null) =
            Intent(context, DeepLinkActivity::class.java,).also {
                it.data = Uri.parse(url)
                it.putExtra(EXTRA_CHANNEL_ID, channelId)
            }
    }
}
