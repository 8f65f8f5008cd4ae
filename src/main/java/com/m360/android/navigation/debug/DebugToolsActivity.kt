/*
 * Builds a developer settings screen at runtime by appending one DebugItemView row per option to
 * the contentLayout container, each row wired to a switch, a button or a text field. onCreate
 * inflates the layout and resolves contentView before any init function runs, because createItem
 * adds every row to that container; the order of those calls is the order on screen. Most switches
 * read their starting state from DebugRepository and write each change straight back to it. The
 * back-office switch instead runs an asynchronous password check for a fixed account, storing a
 * cookie on success and unchecking itself on failure, while the container row saves a port and
 * ends the process.
 */
package com.m360.android.navigation.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.InputType
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.lifecycle.Lifecycle

import com.m360.android.R
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.backoffice.core.boundary.BackOfficeCookieFactory
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.login.core.interactor.CheckPasswordInteractor
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import com.m360.mobile.util.log.Logger

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebugToolsActivity : DaggerAppCompatActivity() {

    /**
     * Filled in by DaggerAppCompatActivity during super.onCreate, so none of these repositories
     * may be used before that call.
     */
    @Inject
    lateinit var checkPasswordInteractor: CheckPasswordInteractor

    @Inject
    lateinit var backOfficeRepository: BackOfficeRepository

    @Inject
    lateinit var offlineServiceLauncher: OfflineServiceLauncher

    @Inject
    lateinit var debugRepository: DebugRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Coroutine scope used only by the back-office password check; it is bound to this activity's
     * ON_DESTROY event through boundTo.
     */
    private val uiScope = PresenterScope().boundTo(this, Lifecycle.Event.ON_DESTROY)
    private lateinit var contentView: LinearLayout
    /**
     * Assigned only when the back office is activated; the listener that reads them is attached
     * only in that same case.
     */
    private lateinit var backOfficeEditText: EditText
    private lateinit var backOfficeSwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_tools)

        // Must follow setContentView, otherwise the lookup finds no view, and every createItem
        // call below depends on this field.
        contentView = findViewById(R.id.contentLayout)

        initDownloadLogSettings()
        initBackOfficeSettings()
        initCleanStorageSettings()
        initTriggerDelayedOfflineJobs()
        initPushSettings()
        initContainerPortSettings()
        initTriggerNewPlayerErrorSettings()
        initUseSwipeLinkerUiSettings()
        initUseLegacySsoSettings()
        initValidationsSettings()
        initChallengeSettings()
    }

    private fun initDownloadLogSettings() {
        val downloadView = createDownloadLogItem()
        val downloadLogSwitch = downloadView.getSwitch()
        val isDownloadLogEnabled = debugRepository.isDownloadLogEnabled
        // The stored state is applied before the listener is attached, so restoring it does not
        // call enableDownloadLog again.
        downloadLogSwitch.isChecked = isDownloadLogEnabled
        downloadLogSwitch.setOnCheckedChangeListener(downloadLogSwitchChangeListener)
    }

    private fun createDownloadLogItem(): DebugItemView =
        createItem(
            "Download log notification",
            "If enabled, a notification with a list of currently downloading items' id " +
                "and a list of corresponding numbers of download callback will appear, and update in real time",
        )

    /**
     * Appends each new row to contentView, so rows appear in the order their create functions are
     * called. Any optional argument left null is passed to DebugItemUiModel as null.
     */
    private fun createItem(
        title: String,
        description: String,
        actionText: String? = null,
        editTextHint: String? = null,
        editTextInputType: Int? = null,
    ): DebugItemView {
        val itemView = DebugItemView(this)
        itemView.setContent(
            DebugItemUiModel(
                title = title,
                description = description,
                actionText = actionText,
                editTextHint = editTextHint,
                editTextInputType = editTextInputType,
            ),
        )
        contentView.addView(itemView)
        return itemView
    }

    private fun initBackOfficeSettings() {
        // Returns before creating a row, which leaves backOfficeEditText and backOfficeSwitch
        // uninitialized.
        if (!backOfficeRepository.isActivated()) return
        val hasCookie = backOfficeRepository.backOfficeCookie != null
        val backOfficeView = createBackOfficeItem()
        backOfficeEditText = backOfficeView.getEditText()

        backOfficeSwitch = backOfficeView.getSwitch()
        // The switch is checked before its listener is set, so an existing cookie does not start a
        // new login or get cleared when the screen opens.
        backOfficeSwitch.isChecked = hasCookie
        backOfficeSwitch.setOnCheckedChangeListener(backOfficeSwitchChangeListener)
    }

    private fun createBackOfficeItem(): DebugItemView =
        createItem(
            "Enable backoffice",
            "Allow login without password, requires backoffice account (tools) password",
            editTextHint = "Tools account password",
            editTextInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        )

    private fun initCleanStorageSettings() {
        val cleanStorageView = createCleanStorageView()
        cleanStorageView.getButton().setOnClickListener {
            // Runs at once on each click, with no delay, unlike the delayed row below.
            offlineServiceLauncher.scheduleStorageCleaning()
        }
    }

    private fun createCleanStorageView(): DebugItemView =
        createItem(
            "Clean downloaded Content",
            "A service starts periodically to delete unaccessible downloaded content from storage. " +
                "Push the button to trigger it manually.",
            actionText = "Trigger",
        )

    private fun initTriggerDelayedOfflineJobs() {
        val offlineJobsView = createDelayedOfflineJobsItem()
        offlineJobsView.getButton().setOnClickListener {
            // GlobalScope is not tied to this activity, so the jobs still run after the screen is
            // closed within the delay.
            @Suppress("OPT_IN_USAGE")
            GlobalScope.launch {
                // Waits OFFLINE_JOB_DELAY, which is 5000 ms. This matches the 5 seconds shown in
                // the row text through OFFLINE_JOB_DELAY_IN_S.
                delay(OFFLINE_JOB_DELAY)
                offlineServiceLauncher.scheduleStorageCleaning()
                offlineServiceLauncher.syncAttempts()
            }
        }
    }

    private fun createDelayedOfflineJobsItem(): DebugItemView =
        createItem(
            "Trigger delayed offline jobs",
            "Trigger storage cleaning and attempts upload in $OFFLINE_JOB_DELAY_IN_S seconds",
            actionText = "Trigger",
        )

    private fun createPushItem(tokenToLog: String): DebugItemView =
        createItem(
            "Push Token",
            tokenToLog,
            actionText = "Trigger",
        )

    private fun initPushSettings() {
        val pushToken = accountRepository.fcmToken?.token
        // A missing token is replaced by the placeholder in both the log line and the row
        // description, but pushToken itself stays null.
        val tokenToLog = pushToken ?: "- No token -"

        Logger.i("PushToken", tokenToLog)
        val pushView = createPushItem(tokenToLog)
        pushView.getButton().setOnClickListener {
            shareToken(pushToken)
        }
        // The button is disabled when there is no token, so a click never reaches shareToken with
        // null.
        pushView.getButton().isEnabled = (pushToken != null)
    }

    private fun shareToken(pushToken: String?) {
        // Opens the system share chooser with the raw token as plain text.
        ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(pushToken)
            .startChooser()
    }

    private fun initContainerPortSettings() {
        val containerView = createContainerItem()
        // Pre-fills the field only when a port was saved earlier; otherwise it stays empty and
        // shows its hint.
        debugRepository.apiPort?.let { containerView.getEditText().setText(it) }
        // The text is read at click time and passed as typed, including an empty string.
        containerView.getButton().setOnClickListener { useDebugPort(containerView.getEditText().text.toString()) }
    }

    private fun createContainerItem(): DebugItemView =
        createItem(
            "Container Test",
            "Use app with a specific container. You can set the port here, click on confirm will restart the app. " +
                "(ex : in the url https://app.example:13245/, the container's port is 13245)",
            actionText = "Confirm",
            editTextHint = "Container's port",
            editTextInputType = InputType.TYPE_CLASS_NUMBER,
        )

    /**
     * Public, unlike the other members. The port is written before the process is killed, so the
     * next launch can read it.
     */
    fun useDebugPort(debugPort: String) {
        debugRepository.apiPort = debugPort
        // Keeps the current FCM token with its flag reset, then restarts the app
        accountRepository.fcmToken = accountRepository.fcmToken?.copy(isUploaded = false)
        Process.killProcess(Process.myPid())
    }

    private fun initUseLegacySsoSettings(): Switch {
        val useLegacySsoView = createUseLegacySsoItem()
        val useLegacySwitch = useLegacySsoView.getSwitch()
        useLegacySwitch.isChecked = debugRepository.useLegacySso()
        // Each toggle is written straight to DebugRepository, with no restart, so the effect
        // depends on when the SSO flow next reads it.
        useLegacySwitch.setOnCheckedChangeListener { _, isChecked ->
            debugRepository.setUseLegacySso(isChecked)
        }
        return useLegacySwitch
    }

    private fun createUseLegacySsoItem(): DebugItemView {
        return createItem(
            "Use Legacy Sso",
            "If enabled, SSO login will be done through a webview in a fragment instead of an external browser.",
        )
    }
    private fun initChallengeSettings() {
        // The row is created and its switch taken in one step, because nothing else in the row is
        // used.
        val challengeSwitch = createChallengeItem().getSwitch()
        challengeSwitch.isChecked = debugRepository.isChallengeEnabled
        challengeSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugRepository.enableChallenge(isChecked)
        }
    }

    private fun createChallengeItem() = createItem(
        "Enable Challenge tab in Home",
        "If enabled, Challenge will be accessible from the home screen.",
    )

    private fun initValidationsSettings() {
        val validationsSwitch = createValidationsItem().getSwitch()
        // The stored value is set before the listener, so opening the screen does not write it
        // again.
        validationsSwitch.isChecked = debugRepository.isValidationsEnabled
        validationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugRepository.enableValidations(isChecked)
        }
    }

    private fun createValidationsItem() = createItem(
        "Enable Validations in My Profile",
        "If enabled, Validations will be accessible from My Profile.",
    )

    private fun initTriggerNewPlayerErrorSettings() {
        val triggerNewPlayerErrorsView = createTriggerNewPlayerErrorItem()
        val triggerNewPlayerErrorsSwitch = triggerNewPlayerErrorsView.getSwitch()
        // The current value is read once here; later changes happen only through the listener
        // below.
        val isPlayerErrorEnabled = debugRepository.isRandomPlayerErrorEnabled
        triggerNewPlayerErrorsSwitch.isChecked = isPlayerErrorEnabled
        triggerNewPlayerErrorsSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugRepository.enableRandomPlayerError(isChecked)
        }
    }

    private fun createTriggerNewPlayerErrorItem(): DebugItemView =
        createItem(
            "Trigger Random Player Error",
            "If enabled, random errors will have 20% chance of being triggered for navigation actions" +
                "and heartbeat in new player ",
        )

    private fun initUseSwipeLinkerUiSettings() {
        val useSwipeLinkerUi = createUseSwipeLinkerUiItem()
        val useSwipeLinkerUiSwitch = useSwipeLinkerUi.getSwitch()
        // The switch is initialized from a getter function, unlike the property-based flags above.
        useSwipeLinkerUiSwitch.isChecked = debugRepository.useSwipeLinkerUi()

        useSwipeLinkerUiSwitch.setOnCheckedChangeListener { _, isChecked ->
            debugRepository.setUseSwipeLinkerUi(isChecked)
        }
    }

    private fun createUseSwipeLinkerUiItem(): DebugItemView =
        createItem(
            "Use Swipe Linker Ui",
            "If enabled, New Player will use the 'swipe' version of the UI instead of the 'select' one.",
        )

    /**
     * Takes the password from the edit text at the moment the switch is checked and checks it for
     * BACK_OFFICE_EMAIL inside uiScope.
     */
    private fun logWithBackOfficeMail() = uiScope.launch {
        val password = backOfficeEditText.text.toString()
        val result = checkPasswordInteractor.execute(BACK_OFFICE_EMAIL, password)
        // Only OnlineSuccess enables the back office. A Failure or an OfflineSuccess both show the
        // password error, so a result that was not verified online never produces a cookie.
        when (result) {
            is CheckPasswordInteractor.Response.OnlineSuccess -> handleLoginWithBackOfficePasswordSuccess(result.token)
            is CheckPasswordInteractor.Response.Failure -> showLoginWithBackOfficePasswordError()
            CheckPasswordInteractor.Response.OfflineSuccess -> showLoginWithBackOfficePasswordError()
        }
    }

    private fun handleLoginWithBackOfficePasswordSuccess(token: String) {
        // The cookie is built from the fixed email and the token returned by the online check. Its
        // presence is what initBackOfficeSettings reads as enabled.
        backOfficeRepository.backOfficeCookie =
            BackOfficeCookieFactory.getCookie(BACK_OFFICE_EMAIL, token)
        Toast.makeText(this, "BackOffice Enabled \\o/ !", Toast.LENGTH_LONG).show()
    }

    private fun showLoginWithBackOfficePasswordError() {
        backOfficeEditText.error = "Password is not correct"
        // Unchecking fires backOfficeSwitchChangeListener with false, which sets the cookie to
        // null. A failed attempt therefore also clears any cookie that was stored earlier.
        backOfficeSwitch.isChecked = false
    }

    /**
     * Declared after the init functions but initialized with the instance, before onCreate runs,
     * so it is ready when attached.
     */
    private val downloadLogSwitchChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            debugRepository.enableDownloadLog(isChecked)
        }

    /**
     * Checking starts the asynchronous login and leaves the switch checked until a failure
     * unchecks it. Unchecking removes the cookie at once.
     */
    private val backOfficeSwitchChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) logWithBackOfficeMail() else backOfficeRepository.backOfficeCookie = null
        }

    companion object {
        private const val BACK_OFFICE_EMAIL = "tools@backoffice.example"
        private const val OFFLINE_JOB_DELAY = 5000L
        /**
         * Integer division on Long: 5000 / 1000 gives 5, which is used in the delayed jobs
         * description.
         */
        private const val OFFLINE_JOB_DELAY_IN_S = OFFLINE_JOB_DELAY / 1000

        /**
         * Builds an explicit intent for this activity, with no extras.
         */
        fun newIntent(context: Context) = Intent(context, DebugToolsActivity::class.java)
    }
}
