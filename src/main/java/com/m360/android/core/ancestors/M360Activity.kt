/*
 * Base activity that, in onCreate, gets a connectivity snackbar manager and a receiver wrapping it
 * from the application's activity dependencies factory, optionally tints the status bar, and
 * registers the receiver for connectivity broadcasts until onDestroy unregisters it. It also
 * offers keyboard toggling and accessors that return shared repositories and services from the
 * application's dependency injection helper. The application must be an M360CoreApplication, since
 * both lookups cast it.
 */
package com.m360.android.core.ancestors

import android.app.Activity
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.ancestors.interfaces.ConnectivitySnackbarManager
import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.network.api.Api
import com.m360.android.core.network.broadcast.ConnectivityReceiver
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.utils.image.ImageManagerFactory

open class M360Activity : AppCompatActivity() {

    /**
     * Resolved on first use and then cached, so a failed cast only shows up at that first access,
     * not at construction.
     */
    private val di by lazy {
        (application as M360CoreApplication).dependencyInjectionHelper
    }

    /**
     * Both are set in initActivityDependencies from onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var connectivityReceiver: ConnectivityReceiver
    private lateinit var connectivitySnackbarManager: ConnectivitySnackbarManager

    /**
     * Read once in onCreate after super.onCreate, so a subclass must set it to false before that
     * point for it to take effect.
     */
    protected var shouldChangeStatusBarColor = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before registerReceiver below, which needs the lateinit receiver.
        initActivityDependencies()
        // statusBarColor exists from API 21 on; the color comes from the shared color provider.
        if (Build.VERSION.SDK_INT >= 21 && shouldChangeStatusBarColor) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = di.appColorProvider.darkerColor
        }

        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun initActivityDependencies() {

        val activityDependenciesFactory = (application as M360CoreApplication).activityDependenciesFactory

        connectivitySnackbarManager = activityDependenciesFactory.createConnectivitySnackbarManager(this)
        // The manager is built first because the receiver is constructed around it.
        connectivityReceiver = activityDependenciesFactory.createConnectivityReceiver(connectivitySnackbarManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(connectivityReceiver)
    }

    fun showKeyboard(show: Boolean) {
        (getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            // Does nothing when no view holds focus or the input service is missing.
            if (currentFocus?.windowToken != null) {
                if (show) {
                    it.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    it.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
            }
        }
    }

    fun enableConnectivityAlert(enable: Boolean) {
        connectivitySnackbarManager.enableConnectivityAlert(enable)
    }

    // region injections

    fun api(): Api = di.api
    /**
     * Each accessor returns the instance held by the lazily resolved injection helper.
     */
    fun courses(): CourseRepository = di.courses
    fun attempts(): AttemptRepository = di.attempts
    fun questionAnswers(): QuestionAnswerRepository = di.questionAnswers
    fun images(): ImageManagerFactory = di.images
    fun programs(): ProgramRepository = di.programs
    fun elements(): CourseElementRepository = di.elements
    fun offlineServiceLauncher(): OfflineServiceLauncher = di.offlineServiceLauncher
    fun amplitude(): AmplitudeManager = di.amplitude
    fun account(): AccountRepository = di.account
    fun users(): UserRepository = di.users

    // endregion
}
