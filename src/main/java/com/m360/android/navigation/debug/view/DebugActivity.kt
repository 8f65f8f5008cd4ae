/*
 * Hosts the debug tools screen: an activity that turns presenter navigation events into screen
 * changes, plus the Compose views that draw the presenter's ui model. The activity gets a
 * presenter held in a ViewModel, collects its uiModel flow as Compose state and hands each user
 * event back as a presenter method reference. DebugView reads that state once per section and
 * passes each section its slice of the model and its callbacks. Each section keeps its own
 * collapsed flag in remembered local state, which is not part of the presenter model. Navigation
 * events arrive on navigate(), which restarts the landing screen or opens the player, the plugin
 * screen or the Batch debug screen.
 */
package com.m360.android.navigation.debug.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import com.batch.android.Batch
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.navigation.debug.model.BatchDebugNavigation
import com.m360.android.navigation.debug.model.LandingNavigation
import com.m360.android.navigation.debug.model.PluginNavigation
import com.m360.android.navigation.debug.presenter.DebugPresenter
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.android.util.presenterInViewModel
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.mobile.rustici.navigation.RusticiNavigation
import com.m360.mobile.rustici.navigation.RusticiNavigator
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.navigation.Navigation
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.navigation.debug.model.ConfigUiModel
import com.m360.android.navigation.debug.model.DebugUiModel
import com.m360.android.navigation.debug.model.DeepLinkUiModel
import com.m360.android.navigation.debug.model.LoginWithTokenUiModel
import com.m360.android.navigation.debug.presenter.DebugAction
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.platform.core.entity.Features
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.android.debug.ui.ApiEnvironmentView

/**
 * Screen entry point; it owns no ui state itself, since all data comes from the presenter's
 * uiModel and all user input goes back to presenter methods.
 */
class DebugActivity : ComponentActivity() {

    /**
     * The navigator receives this activity as a Koin parameter, so it is bound to this instance
     * and is created lazily on first use.
     */
    private val rusticiNavigator by inject<RusticiNavigator> { parametersOf(this) }

    // Presenter kept in a ViewModel; its navigation events are forwarded to navigate()
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> get<DebugPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindNavigation = { navigation.collect(::navigate) },
    )

    /**
     * Handles each navigation event the presenter emits, choosing the target by event type;
     * BatchDebugNavigation is matched by equality, so it is a single object rather than a class.
     */
    private fun navigate(navigation: Navigation) {
        // Event types not listed here are only logged at debug level and otherwise dropped.
        when (navigation) {
            is LandingNavigation -> restart(navigation.url)
            is RusticiNavigation -> rusticiNavigator.navigate(navigation)
            is PluginNavigation -> createPluginDialog { pathId, sessionId ->
                val url = navigation.url + "?pathId=" + pathId + "&sessionId=" + sessionId
                // The pathId is also passed on its own, next to the url that already contains it.
                startActivity(ExternalPluginActivity.createIntent(this, url, pathId))
            }
            BatchDebugNavigation -> Batch.Debug.startDebugActivity(this)
            else -> {
                // The level and printer are checked first, so the message string is only built
                // when a printer exists and accepts debug logs.
                val level = Logger.Level.DEBUG
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(level)) {
                    printer.log(
                        level,
                        Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                        null,
                        "Cannot navigate to $navigation from DebugActivity",
                    )
                }
            }
        }
    }

    /**
     * Shows a modal form asking for two ids and passes both to callback only when OK is pressed;
     * an empty field is passed as an empty string.
     */
    private fun createPluginDialog(callback: (String, String) -> Unit) {
        // Inflated with no parent view, because the dialog becomes the parent through setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.external_plugin_dialog, null)
        val pathIdField = dialogView.findViewById<EditText>(R.id.pathId)
        val sessionIdField = dialogView.findViewById<EditText>(R.id.sessionId)
        // Not cancelable, so back or an outside tap cannot close it and OK is the only way out.
        AlertDialog.Builder(this)
            .setTitle("PathId & SessionId")
            .setView(dialogView)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback(pathIdField.text.toString(), sessionIdField.text.toString())
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Builds the whole ui in Compose; the presenter is reached lazily here, on the first read of
     * presenter.uiModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // The arguments are positional, so their order must match the parameter order of
                // DebugView; swapping two with the same type, such as the two port callbacks,
                // would still compile.
                DebugView(
                    presenter.uiModel.collectAsState(),
                    presenter::onApiEnvironmentSelected,
                    presenter::onApiContainerPortChange,
                    presenter::onApiMoocContainerPortChange,
                    presenter::onLoginTokenChange,
                    presenter::onLoginWithToken,
                    presenter::onDeepLinkUrlChange,
                    presenter::onDeepLinkValidation,
                    presenter::onDeepLinkOpen,
                    presenter::onConfigValueChanged,
                    presenter::onActionTriggered,
                    ::finish,
                )
            }
        }
    }

    /**
     * Starts the landing screen with the optional url as intent data (a null url means no data)
     * and clears the existing task so the app starts over.
     */
    private fun restart(url: String?) {
        startActivity(
            LandingActivity.newIntent(this)
                .setData(url?.let { Uri.parse(it) })
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // Closes this screen as well, so it does not stay behind the new landing screen.
        finish()
    }

    companion object {
        /**
         * Builds the intent that opens this screen; it adds no extras or flags.
         */
        fun createIntent(context: Context) = Intent(context, DebugActivity::class.java)
    }
}

/**
 * Draws all sections of the debug screen in a fixed order inside one scrolling column; every
 * section reads state.value, so a new model from the presenter recomposes them.
 */
@Composable
internal fun DebugView(
    state: State<DebugUiModel>,
    onApiEnvironmentSelected: (ApiEnvironment) -> Unit,
    onApiContainerPortChange: (Int?) -> Unit,
    onApiMoocContainerPortChange: (Int?) -> Unit,
    onLoginTokenChange: (String) -> Unit,
    onLoginWithToken: () -> Unit,
    onDeepLinkChange: (String) -> Unit,
    onDeepLinkValidation: () -> Unit,
    onDeepLinkOpen: () -> Unit,
    onConfigValueChanged: (ConfigParameter<*>, Any?) -> Unit,
    onActionTriggered: (DebugAction) -> Unit,
    onBack: () -> Unit
) {
    Scaffold(
        topBar = {
            M360TopBar(
                modifier = Modifier.fillMaxWidth(),
                title = "Debug tools",
                onBack = onBack
            )
        }
    ) { contentPadding ->
        val scrollState = rememberScrollState()
        // verticalScroll comes before the paddings, so the padding scrolls with the content
        // instead of framing it.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(contentPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The environment picker and the two container port fields report changes straight to
            // the presenter callbacks.
            ApiEnvironmentView(
                uiModel = state.value.apiEnvironment,
                onEnvironmentSelected = onApiEnvironmentSelected,
                onContainerPortChange = onApiContainerPortChange,
                onMoocContainerPortChange = onApiMoocContainerPortChange
            )

            // Login token field and button; progress and error flags come from the model.
            LoginWithTokenView(
                model = state.value.loginWithToken,
                onTokenChange = onLoginTokenChange,
                onLoginWithToken = onLoginWithToken
            )

            // Deep link input, validation and the result row.
            DeepLinkView(
                model = state.value.deeplink,
                onChange = onDeepLinkChange,
                onValidate = onDeepLinkValidation,
                onOpen = onDeepLinkOpen
            )

            // Config parameters, grouped by their group name.
            ConfigsView(
                list = state.value.configs,
                onConfigValueChanged = onConfigValueChanged
            )

            // Read-only view; it shows nothing when the model has no features.
            FeaturesView(
                features = state.value.features,
            )

            // One row with a button per debug action.
            ActionsView(
                list = state.value.actions,
                onActionTriggered = onActionTriggered
            )
        }
    }
}

/**
 * Shows the features object as plain text lines under a collapsible title; it draws nothing at all
 * while features is null.
 */
@Composable
private fun FeaturesView(
    features: Features?,
    modifier: Modifier = Modifier
) {
    // Returning early before remember is valid in Compose; the collapsed flag only starts once
    // features is present.
    val isFeaturesAvailable = features != null
    if (!isFeaturesAvailable) return

    // Starts expanded; clicking the title toggles the text below it.
    var isContentCollapsed by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            text = hideableContentIcon(hidden = isContentCollapsed) + " " + "Features",
            modifier = Modifier.clickable {
                isContentCollapsed = !isContentCollapsed
            },
            style = M360Theme.typography.mediumTitle
        )

        // Spacing between the title and the feature list.
        Spacer(Modifier.height(4.dp))

        // Turns the data class string into one "name: value" line per feature
        val featuresString = features.toString()
            .replace("Features(", "")
            .dropLast(1)
            .replace(", ", "\n")
            .replace("=", ": ")
        // The string is built even while collapsed; only its display depends on the flag.
        if (!isContentCollapsed) {
            Text(
                text = featuresString
            )
        }
    }
}

/**
 * Token login form: a text field and a Login button, with the button replaced by a loading view
 * while the login runs.
 */
@Composable
private fun LoginWithTokenView(
    model: LoginWithTokenUiModel,
    onTokenChange: (String) -> Unit,
    onLoginWithToken: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local state only; collapsing does not touch the token in the model.
    var isContentCollapsed by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        Text(
            text = hideableContentIcon(hidden = isContentCollapsed) + " " + "Login with token",
            modifier = Modifier.clickable {
                isContentCollapsed = !isContentCollapsed
            },
            style = M360Theme.typography.mediumTitle
        )

        // When collapsed, only the title row remains.
        if (!isContentCollapsed) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the field take the room the button does not need; it is disabled
                // during progress so the token cannot change mid-login.
                TextField(
                    value = model.token,
                    onValueChange = onTokenChange,
                    modifier = Modifier.weight(1f),
                    enabled = model.isInProgress.not(),
                    label = { Text(text = "Token") },
                    isError = model.isError,
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go
                    ),
                    keyboardActions = KeyboardActions(onGo = { onLoginWithToken() }),
                    singleLine = true
                )

                // During progress the loading view takes the button's place, so the login cannot
                // be started twice from here.
                if (model.isInProgress) {
                    LoadingView(modifier = Modifier.padding(horizontal = 16.dp))
                } else {
                    // The model's isEnabled flag decides whether the button can be pressed; the Go
                    // key above calls onLoginWithToken directly.
                    M360Button(
                        modifier = Modifier.padding(start = 16.dp),
                        text = "Login",
                        onClick = onLoginWithToken,
                        style = M360ButtonStyle.Primary,
                        isEnabled = model.isEnabled
                    )
                }
            }
        }
    }
}

/**
 * Deep link form: url field with a Validate button, and below it the validation result with an
 * optional Open button.
 */
@Composable
private fun DeepLinkView(
    model: DeepLinkUiModel,
    onChange: (String) -> Unit,
    onValidate: () -> Unit,
    onOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collapses only the input row; the result view is drawn outside this check.
    var isContentCollapsed by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            modifier = Modifier.clickable {
                isContentCollapsed = !isContentCollapsed
            },
            text = hideableContentIcon(hidden = isContentCollapsed) + " " + "Deep link",
            style = M360Theme.typography.mediumTitle
        )

        // Same layout rule as the token form: the field fills the row and the button or loader
        // sits at the end.
        if (!isContentCollapsed) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Go key validates, just like the Validate button; the Uri keyboard type only
                // changes the soft keyboard layout.
                TextField(
                    value = model.url,
                    onValueChange = onChange,
                    modifier = Modifier.weight(1f),
                    enabled = model.isInProgress.not(),
                    label = { Text(text = "URL") },
                    isError = model.isError,
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Go
                    ),
                    keyboardActions = KeyboardActions(onGo = { onValidate() }),
                    singleLine = true
                )

                // While validating, the loader replaces the Validate button.
                if (model.isInProgress) {
                    LoadingView(modifier = Modifier.padding(horizontal = 16.dp))
                } else {
                    // isValidateEnabled from the model decides whether validation can start.
                    M360Button(
                        modifier = Modifier.padding(start = 16.dp),
                        text = "Validate",
                        onClick = onValidate,
                        style = M360ButtonStyle.Primary,
                        isEnabled = model.isValidateEnabled,
                    )
                }
            }
        }

        // Placed after the collapsible block, so a result stays visible even when the section is
        // collapsed.
        DeepLinkResultView(
            uiModel = model,
            onDeepLinkOpened = onOpen
        )
    }
}

/**
 * Shows the validation result text and, when the model allows it, an Open button that calls
 * onDeepLinkOpened.
 */
@Composable
private fun DeepLinkResultView(
    uiModel: DeepLinkUiModel,
    onDeepLinkOpened: () -> Unit
) {
    // The row animates in when result becomes non-null and animates out when it returns to null.
    AnimatedVisibility(visible = uiModel.result != null) {
        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // orEmpty covers the exit animation, during which result is already null but the row
            // is still drawn.
            Text(
                modifier = Modifier.weight(1f),
                text = uiModel.result.orEmpty(),
                style = M360Theme.typography.mediumCaptionRegular
            )

            // Open is shown only when the model says so, even if a result text is present.
            if (uiModel.isOpenButtonVisible) {
                // Always enabled while visible; the model controls it only through visibility.
                M360Button(
                    modifier = Modifier.padding(start = 16.dp),
                    text = "Open",
                    onClick = onDeepLinkOpened,
                    style = M360ButtonStyle.Primary,
                    isEnabled = true
                )
            }
        }
    }
}

/**
 * Lists config parameters under a collapsible title, split into collapsible groups keyed by each
 * parameter's group; a change is reported as the parameter plus its new value.
 */
@Composable
internal fun ConfigsView(
    list: List<ConfigUiModel>,
    modifier: Modifier = Modifier,
    onConfigValueChanged: (ConfigParameter<*>, Any?) -> Unit
) {
    // The whole config section starts expanded; groups inside it start collapsed.
    var isContentCollapsed by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Clicking the title toggles the whole section.
        Text(
            text = hideableContentIcon(hidden = isContentCollapsed) + " " + "App config",
            modifier = Modifier.clickable {
                isContentCollapsed = !isContentCollapsed
            },
            style = M360Theme.typography.mediumTitle
        )

        // groupBy keeps groups in the order their first item appears in the list.
        if (!isContentCollapsed) {
            list.groupBy { it.configParameter.group }.forEach { (title, cards) ->
                // Groups start collapsed
                var isCardContentCollapsed by remember { mutableStateOf(true) }

                // Clicking a group title toggles only that group's items.
                Text(
                    text = hideableContentIcon(hidden = isCardContentCollapsed) + " " + title,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            // This remember is positional, so a group's flag belongs to its place
                            // in the loop rather than its title.
                            isCardContentCollapsed = !isCardContentCollapsed
                        },
                    style = M360Theme.typography.smallTitle
                )

                // Items in a collapsed group are not composed at all.
                if (!isCardContentCollapsed) {
                    // One ConfigView per parameter, in list order within the group.
                    cards.forEach {
                        ConfigView(
                            config = it,
                            onValueChanged = onConfigValueChanged
                        )
                    }
                }
            }
        }
    }
}

/**
 * Chooses the click behaviour and value widget for one config item by its parameter type, then
 * hands both to the layout overload below.
 */
@Composable
private fun ConfigView(
    config: ConfigUiModel,
    onValueChanged: (ConfigParameter<*>, Any?) -> Unit
) {
    // Read from the composition here, because the click lambdas below run outside it.
    val clipboardManager = LocalClipboardManager.current
    // Updatable booleans toggle on click; other values are copied to the clipboard
    val clickModifier: Modifier = when (config.configParameter) {
        is BooleanConfigParameter -> {
            // The whole item is clickable, not just the switch.
            Modifier.clickable {
                // For a boolean, the new value is the negation of the current one; the cast fails
                // if value is not a Boolean.
                if (config.isUpdatable) {
                    // The presenter gets the new value; the switch only moves when a new model
                    // comes back.
                    onValueChanged(config.configParameter, !(config.value as Boolean))
                } else {
                    // A boolean that cannot be updated copies its id and value, e.g. id "x" with
                    // value true copies "x=true".
                    clipboardManager.setText(AnnotatedString(config.configParameter.id + "=" + config.value.toString()))
                }
            }
        }

        is IntConfigParameter,
        is StringConfigParameter -> Modifier.clickable {
            // Int and String items copy only the value text, without the id.
            clipboardManager.setText(AnnotatedString(config.value.toString()))
        }
    }
    // The value widget, drawn by the layout overload to the right of or below the texts.
    val valueView = @Composable {
        // This type check mirrors the one for clickModifier; a new parameter type needs a branch
        // in both.
        when (config.configParameter) {
            is BooleanConfigParameter ->
                Switch(
                    checked = config.value as Boolean,
                    onCheckedChange = null,
                    enabled = config.isUpdatable
                )

            is IntConfigParameter -> {
                // Width is capped at 128dp and long numbers scroll sideways, so the title column
                // keeps its room.
                Row(
                    modifier = Modifier.widthIn(max = 128.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Shows the number as text.
                    Text(
                        text = config.value.toString(),
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        style = M360Theme.typography.smallTitle
                    )
                }
            }

            is StringConfigParameter -> {
                // String values are drawn below the texts (see isVerticalDisplay), so they take
                // the full width.
                Row(verticalAlignment = Alignment.Top) {
                    // Full width, so long strings wrap rather than scroll.
                    Text(
                        text = config.value.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        style = M360Theme.typography.smallTitle
                    )
                }
            }
        }
    }

    // Only string parameters are stacked vertically; booleans and ints sit in a row next to their
    // texts.
    val isVerticalDisplay = config.configParameter is StringConfigParameter
    // Calls the layout overload, which has the same name but different parameters.
    ConfigView(
        config = config,
        modifier = clickModifier,
        isVerticalDisplay = isVerticalDisplay,
        valueView = valueView
    )
}

/**
 * Lays out title, description, optional remote config label and value widget, either stacked or in
 * a row; the given modifier carries the click behaviour.
 */
@Composable
private fun ConfigView(
    config: ConfigUiModel,
    modifier: Modifier = Modifier,
    isVerticalDisplay: Boolean = false,
    valueView: @Composable () -> Unit
) {
    // The content takes a modifier, so the row layout can pass a weight while the column layout
    // passes a plain Modifier.
    val content = @Composable { contentModifier: Modifier ->
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Title in bold.
            Text(
                text = config.title,
                style = M360Theme.typography.bodyBold
            )
            // Description as a caption.
            Text(
                text = config.description,
                style = M360Theme.typography.mediumCaptionRegular
            )
            // Only shown when the model has a remote config label.
            config.remoteConfigLabel?.let {
                Text(
                    text = it,
                    fontStyle = FontStyle.Italic,
                    style = M360Theme.typography.mediumCaptionRegular
                )
            }
        }
        // The value widget follows the text column in the same parent, so it ends up beside the
        // texts in a Row and below them in a Column.
        valueView()
    }

    // Stacked layout used for string values.
    if (isVerticalDisplay) {
        // The click modifier comes before the padding, so the padding is part of the click area.
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // No weight here, so the texts take their natural height.
            content(Modifier)
        }
    } else {
        // Row layout used for booleans and ints.
        Row(
            modifier = modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the texts fill the space the value widget leaves.
            content(Modifier.weight(1f))
        }
    }
}

/**
 * Collapsible list of debug actions; each button passes its own action to onActionTriggered.
 */
@Composable
private fun ActionsView(
    list: List<DebugAction>,
    onActionTriggered: (DebugAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The section starts expanded.
    var isContentCollapsed by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        // Clicking the title toggles the list.
        Text(
            text = hideableContentIcon(hidden = isContentCollapsed) + " " + "Actions",
            modifier = Modifier.clickable {
                isContentCollapsed = !isContentCollapsed
            },
            style = M360Theme.typography.mediumTitle
        )

        // When collapsed, no action rows are composed.
        if (!isContentCollapsed) {
            // One row per action, in list order.
            list.forEach {
                ActionView(
                    action = it,
                    onActionTriggered = onActionTriggered
                )
            }
        }
    }
}

/**
 * Returns the marker put before each collapsible title: one symbol when hidden and another when
 * shown.
 */
fun hideableContentIcon(hidden: Boolean): String {
    return if (hidden) "▶︎" else "▼"
}

/**
 * One action row: title and description on the left, and a button on the right that reports this
 * action.
 */
@Composable
private fun ActionView(action: DebugAction, onActionTriggered: (DebugAction) -> Unit) {
    // Same horizontal inset as the config items.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight pushes the button to the row's end, and the end padding keeps the texts away
        // from it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp)
        ) {
            // Action title in bold.
            Text(
                text = action.title,
                style = M360Theme.typography.bodyBold
            )
            // Action description as a caption.
            Text(
                text = action.description,
                style = M360Theme.typography.mediumCaptionRegular
            )
        }

        // The lambda captures this row's action, so the presenter is told which action was
        // triggered.
        M360Button(
            text = action.buttonText,
            onClick = { onActionTriggered(action) },
            style = M360ButtonStyle.Secondary
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun ConfigPreview() {
    M360Theme {
    }
}
