/*
 * Shows a debug screen whose state comes from a DebugPresenter, and sends all user input straight
 * back to that presenter. DebugActivity gets the presenter and two navigators from Koin and
 * collects the presenter's uiModel flow as Compose state. It hands DebugView one callback per
 * presenter handler, and routes the presenter's navigation events back through navigate by their
 * type. DebugView stacks sections for API environment, token login, deep links, app config,
 * features and actions in one scrolling column. Each collapsible section keeps its own open or
 * closed flag in remembered Compose state, while every value it shows comes from the DebugUiModel.
 */
package com.m360.android.debug.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.batch.android.Batch
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.debug.ui.DebugPresenter
import com.m360.mobile.debug.ui.model.BatchDebugNavigation
import com.m360.mobile.landing.navigation.LandingNavigation
import com.m360.mobile.landing.navigation.LandingNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.richtext.navigation.RichTextNavigator
import com.m360.mobile.util.log.Logger
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.debug.ui.model.ConfigUiModel
import com.m360.mobile.debug.ui.model.DebugAction
import com.m360.mobile.debug.ui.model.DebugUiModel
import com.m360.mobile.debug.ui.model.DeepLinkUiModel
import com.m360.mobile.debug.ui.model.LoginWithTokenUiModel
import com.m360.mobile.platform.core.entity.Features
import com.m360.mobile.util.network.ApiEnvironment

/**
 * Holds no screen state itself: it wires presenter output into DebugView and sends presenter
 * navigation events to the navigators below.
 */
internal class DebugActivity : AppCompatActivity() {

    /**
     * Both navigators are resolved with this activity as their Koin parameter, so each one is tied
     * to this activity instance.
     */
    private val landingNavigator: LandingNavigator by inject { parametersOf(this) }
    private val richTextNavigator: RichTextNavigator by inject { parametersOf(this) }

    // Forwards every navigation event emitted by the presenter to this activity
    private val presenter: DebugPresenter by presenterInViewModel(
        createPresenter = { get<DebugPresenter> { parametersOf(it) } },
        startPresenter = { start() },
        bindNavigation = {
            navigation
                .collect { navigation ->
                    navigate(navigation)
                }
        },
    )

    /**
     * Routes each navigation event by its type. Landing and rich text events go to their
     * navigators, and BatchDebugNavigation opens the Batch SDK debug screen. Any other event is
     * dropped, with a debug log line written only when a printer is installed and accepts DEBUG.
     */
    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is LandingNavigation -> landingNavigator.navigate(navigation)
            // Matched by equality rather than with is, so only that exact value takes this branch.
            BatchDebugNavigation -> Batch.Debug.startDebugActivity(this)
            is RichTextNavigation -> richTextNavigator.navigate(navigation)
            else -> {
                // Read once into a local, so the null check and the calls below use the same
                // printer.
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
                    printer.log(
                        Logger.Level.DEBUG,
                        with(Logger) { this@DebugActivity.outerClassSimpleNameInternalOnlyDoNotUseKThxBye() },
                        null,
                        "Cannot navigate to $navigation from DebugActivity",
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // collectAsStateWithLifecycle stops updating uiModel while the activity is below STARTED,
        // and picks up the latest value once it is started again.
        setContent {
            M360Theme {
                val uiModel by presenter
                    .uiModel
                    .collectAsStateWithLifecycle()

                // Each handler is a function reference wrapped in remember keyed on the presenter.
                // DebugView therefore receives the same lambda instances across recompositions
                // instead of fresh references each time, and they are rebuilt only if the
                // presenter instance changes.
                DebugView(
                    state = uiModel,
                    onApiEnvironmentSelected = remember(presenter) { presenter::onApiEnvironmentSelected },
                    onApiContainerPortChange = remember(presenter) { presenter::onApiContainerPortChange },
                    onApiMoocContainerPortChange = remember(presenter) { presenter::onApiMoocContainerPortChange },
                    onLoginTokenChange = remember(presenter) { presenter::onLoginTokenChange },
                    onLoginWithToken = remember(presenter) { presenter::onLoginWithToken },
                    onDeepLinkChange = remember(presenter) { presenter::onDeepLinkUrlChange },
                    onDeepLinkValidation = remember(presenter) { presenter::onDeepLinkValidation },
                    onDeepLinkOpen = remember(presenter) { presenter::onDeepLinkOpen },
                    onConfigValueChanged = remember(presenter) { presenter::onConfigValueChanged },
                    onActionTriggered = remember(presenter) { presenter::onActionTriggered },
                    onBack = remember(this@DebugActivity) { this@DebugActivity::finish },
                )
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; callers start the activity with it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugActivity::class.java)
        }
    }
}

/**
 * Stateless layout of the whole screen: it only reads state and forwards callbacks, and the
 * section order is fixed as written below.
 */
@Composable
fun DebugView(
    state: DebugUiModel,
    onApiEnvironmentSelected: (ApiEnvironment) -> Unit,
    onApiContainerPortChange: (Int?) -> Unit,
    onApiMoocContainerPortChange: (Int?) -> Unit,
    onLoginTokenChange: (String) -> Unit,
    onLoginWithToken: () -> Unit,
    onDeepLinkChange: (String) -> Unit,
    onDeepLinkValidation: () -> Unit,
    onDeepLinkOpen: () -> Unit,
    onConfigValueChanged: (ConfigParameter<*>, Any) -> Unit,
    onActionTriggered: (DebugAction) -> Unit,
    onBack: () -> Unit,
) {
    // The top bar's back action calls onBack, which the activity maps to finish.
    Scaffold(
        topBar = {
            M360TopBar(
                title = "Debug tools",
                onBack = onBack,
                modifier = Modifier.fillMaxWidth(),
            )
        },
    ) { innerPadding ->
        val scrollState = rememberScrollState()
        // verticalScroll comes before both paddings, so the Scaffold inset and the 16 dp margin
        // sit inside the scrolled content and move with it.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The environment and each container port have separate callbacks; both port callbacks
            // take Int?, so a port can be reported as null.
            ApiEnvironmentView(
                uiModel = state.apiEnvironment,
                onEnvironmentSelected = onApiEnvironmentSelected,
                onContainerPortChange = onApiContainerPortChange,
                onMoocContainerPortChange = onApiMoocContainerPortChange,
            )
            LoginWithTokenView(
                model = state.loginWithToken,
                onLoginTokenChange = onLoginTokenChange,
                onLoginWithToken = onLoginWithToken,
            )
            DeepLinkView(
                model = state.deeplink,
                onDeepLinkChange = onDeepLinkChange,
                onDeepLinkValidation = onDeepLinkValidation,
                onDeepLinkOpen = onDeepLinkOpen,
            )
            ConfigsView(
                list = state.configs,
                onConfigValueChanged = onConfigValueChanged,
            )
            // Draws nothing at all when state.features is null; see the early return in
            // FeaturesView.
            FeaturesView(
                features = state.features,
            )
            ActionsView(
                list = state.actions,
                onActionTriggered = onActionTriggered
            )
        }
    }
}

@Composable
private fun FeaturesView(
    features: Features?, modifier: Modifier = Modifier
) {
    // Returns before any state is created, so a null features value hides the header as well as
    // the list.
    features ?: return
    var hidden by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            text = "${hideableContentIcon(hidden)} Features",
            style = M360Theme.typography.mediumTitle,
            modifier = Modifier.clickable { hidden = !hidden }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Example: a toString of Features(a=true, b=false) loses its prefix, then its closing
        // parenthesis, then splits into the lines a=true and b=false, and finally reads a: true
        // and b: false.
        if (!hidden) {
            // Turns the data class representation into one "name: value" line per feature
            val content = features.toString().replace("Features(", "").dropLast(1).replace(", ", "\n").replace("=", ": ")
            Text(text = content)
        }
    }
}

@Composable
private fun LoginWithTokenView(
    model: LoginWithTokenUiModel,
    onLoginTokenChange: (String) -> Unit,
    onLoginWithToken: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Open by default. Clicking the title flips the flag, which lives only in this composition and
    // resets when the screen is recreated.
    var hidden by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            text = "${hideableContentIcon(hidden)} Login with token",
            style = M360Theme.typography.mediumTitle,
            modifier = Modifier.clickable { hidden = !hidden },
        )
        if (!hidden) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field takes all width left after the trailing button or spinner, and is
                // disabled while a login runs. The Go key calls onLoginWithToken directly, the
                // same as the button.
                TextField(
                    value = model.token,
                    onValueChange = onLoginTokenChange,
                    modifier = Modifier.weight(1f),
                    enabled = !model.isInProgress,
                    label = { Text(text = "Token") },
                    isError = model.isError,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go,
                    ),
                    keyboardActions = KeyboardActions(onGo = { onLoginWithToken() }),
                    singleLine = true,
                )

                // While a login runs, the spinner replaces the button, so the button cannot be
                // pressed again until isInProgress turns false.
                if (model.isInProgress) {
                    LoadingView(modifier = Modifier.padding(horizontal = 16.dp))
                } else {
                    // isEnabled comes from the model, so the presenter alone decides when the
                    // Login button can be pressed.
                    M360Button(
                        onClick = onLoginWithToken,
                        text = "Login",
                        style = M360ButtonStyle.Primary,
                        modifier = Modifier.padding(start = 16.dp),
                        isEnabled = model.isEnabled
                    )
                }
            }
        }
    }
}

@Composable
private fun DeepLinkView(
    model: DeepLinkUiModel,
    onDeepLinkChange: (String) -> Unit,
    onDeepLinkValidation: () -> Unit,
    onDeepLinkOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var hidden by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            text = "${hideableContentIcon(hidden)} Deep link",
            style = M360Theme.typography.mediumTitle,
            modifier = Modifier.clickable { hidden = !hidden },
        )
        if (!hidden) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // KeyboardType.Uri asks for a URL-oriented keyboard, and Go runs validation
                // exactly like the Validate button.
                TextField(
                    value = model.url,
                    onValueChange = onDeepLinkChange,
                    modifier = Modifier.weight(1f),
                    enabled = !model.isInProgress,
                    label = { Text(text = "Deep link") },
                    isError = model.isError,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Go,
                    ),
                    keyboardActions = KeyboardActions(onGo = { onDeepLinkValidation() }),
                    singleLine = true
                )

                // Same swap as in the login section: the spinner takes the button's place while
                // validation is in progress.
                if (model.isInProgress) {
                    LoadingView(modifier = Modifier.padding(horizontal = 16.dp))
                } else {
                    M360Button(
                        onClick = onDeepLinkValidation,
                        text = "Validate",
                        style = M360ButtonStyle.Primary,
                        modifier = Modifier.padding(start = 16.dp),
                        isEnabled = model.isValidateEnabled,
                    )
                }
            }
        }
        // Drawn outside the hidden check, so a validation result stays visible even when the deep
        // link section is collapsed.
        DeepLinkResultView(
            model = model,
            onDeepLinkOpen = onDeepLinkOpen,
        )
    }
}

@Composable
private fun DeepLinkResultView(
    model: DeepLinkUiModel,
    onDeepLinkOpen: () -> Unit,
) {
    // The row is shown only while a result exists. AnimatedVisibility keeps drawing its content
    // during the exit animation, when result may already be null, and the empty-string fallback
    // below covers that case.
    AnimatedVisibility(visible = model.result != null) {
        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = model.result ?: "",
                modifier = Modifier.weight(1f),
                style = M360Theme.typography.mediumCaptionRegular,
            )
            // The Open button is gated by its own model flag, not by result, so a result can
            // appear without it.
            if (model.isOpenButtonVisible) {
                M360Button(
                    onClick = onDeepLinkOpen,
                    text = "Open",
                    style = M360ButtonStyle.Primary,
                    modifier = Modifier.padding(start = 16.dp),
                    isEnabled = true,
                )
            }
        }
    }
}

@Composable
fun ConfigsView(
    list: List<ConfigUiModel>,
    modifier: Modifier = Modifier,
    onConfigValueChanged: (ConfigParameter<*>, Any) -> Unit,
) {
    var hidden by remember { mutableStateOf(false) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Text(
            text = "${hideableContentIcon(hidden)} App config",
            style = M360Theme.typography.mediumTitle,
            modifier = Modifier.clickable { hidden = !hidden },
        )
        if (!hidden) {
            // groupBy keeps groups in the order their first config appears in list, so sections
            // follow list order; an empty list draws only the header.
            list.groupBy { it.configParameter.group }.forEach { (section, configs) ->
                var sectionHidden by remember { mutableStateOf(true) }
                // Each section gets its own remembered flag and starts collapsed, unlike the
                // top-level sections, which start open.
                Text(
                    text = "${hideableContentIcon(sectionHidden)} $section",
                    style = M360Theme.typography.smallTitle,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable { sectionHidden = !sectionHidden },
                )
                if (!sectionHidden) {
                    configs.forEach { config ->
                        ConfigView(config, onConfigValueChanged)
                    }
                }
            }
        }
    }
}


@Composable
private fun ConfigView(
    config: ConfigUiModel,
    onConfigValueChanged: (ConfigParameter<*>, Any) -> Unit
) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // click lambdas that use it.
    val clipboardManager = LocalClipboardManager.current
    val configParameter = config.configParameter
    // The whole row is the click target. An updatable boolean toggles to the opposite of its
    // current value, and a non-updatable boolean copies id=value to the clipboard, for example
    // some_flag=true. Int and string values copy only the value.
    val modifier = (when (configParameter) {
        is BooleanConfigParameter -> Modifier.clickable {
            if (config.isUpdatable) {
                // config.value must be a Boolean here; the cast throws otherwise.
                onConfigValueChanged(config.configParameter, !(config.value as Boolean))
            } else {
                clipboardManager.setText(AnnotatedString("${config.configParameter.id}=${config.value}"))
            }
        }
        is IntConfigParameter, is StringConfigParameter -> Modifier.clickable {
            clipboardManager.setText(AnnotatedString(config.value.toString()))
        }
    })
    ConfigView(
        config = config,
        modifier = modifier,
        isStringConfig = configParameter is StringConfigParameter,
        valueView = {
            when (val configParameter = config.configParameter) {
                is BooleanConfigParameter -> {
                    // onCheckedChange is null, so the switch ignores its own taps and the row's
                    // clickable does the toggle, keeping one click path for both.
                    Switch(
                        checked = config.value as Boolean,
                        onCheckedChange = null,
                        enabled = config.isUpdatable,
                    )
                }

                is IntConfigParameter -> {
                    // Width is capped at 128 dp and the text scrolls sideways, so a long number
                    // cannot squeeze the title column.
                    Row(modifier = Modifier.widthIn(max = 128.dp), verticalAlignment = Alignment.Top) {
                        Text(
                            text = config.value.toString(),
                            style = M360Theme.typography.smallTitle,
                            modifier = Modifier.horizontalScroll(state = rememberScrollState())
                        )
                    }
                }

                is StringConfigParameter -> {
                    // Strings use the stacked layout, so the value gets the full width below the
                    // texts.
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            text = config.value.toString(),
                            style = M360Theme.typography.smallTitle,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        },
    )
}

/**
 * Lays out the title, the description and an optional remote config label, with valueView beside
 * or below them. The content lambda takes the modifier for its text column because weight is only
 * available inside a Row.
 */
@Composable
private fun ConfigView(
    config: ConfigUiModel,
    modifier: Modifier = Modifier,
    isStringConfig: Boolean = false,
    valueView: @Composable () -> Unit,
) {
    // Texts column followed by the value; stacked for strings, side by side otherwise
    val content: @Composable (Modifier) -> Unit = { contentModifier ->
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = config.title,
                style = M360Theme.typography.bodyBold,
            )
            Text(
                text = config.description,
                style = M360Theme.typography.mediumCaptionRegular,
            )
            // The italic third line appears only when remoteConfigLabel is non-null.
            config.remoteConfigLabel?.let {
                Text(
                    text = it,
                    fontStyle = FontStyle.Italic,
                    style = M360Theme.typography.mediumCaptionRegular,
                )
            }
        }
        valueView()
    }
    // A Column for strings lets long values wrap across the full width. Otherwise a Row is used,
    // where weight(1f) gives the texts all the width the value does not take.
    if (isStringConfig) {
        Column(modifier = modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            content(Modifier)
        }
    } else {
        Row(
            modifier = modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content(Modifier.weight(1f))
        }
    }
}

/**
 * Lists every action in list order under a collapsible header that starts open; the rows
 * themselves hold no state.
 */
@Composable
private fun ActionsView(
    list: List<DebugAction>,
    onActionTriggered: (DebugAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    var hidden by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Text(
            text = "${hideableContentIcon(hidden)} Actions",
            style = M360Theme.typography.mediumTitle,
            modifier = Modifier.clickable { hidden = !hidden },
        )
        if (!hidden) {
            list.forEach { action -> ActionView(action = action, onActionTriggered = onActionTriggered) }
        }
    }
}

/**
 * Returns one of two fixed strings, chosen only by whether the section is hidden; it is used as
 * the marker before every collapsible header on this screen.
 */
fun hideableContentIcon(hidden: Boolean) = if (hidden) "\u25b6\ufe0e" else "\u25bc"

/**
 * The text column takes the remaining width and keeps 16 dp before the button. Clicking passes
 * this exact action back, so the caller knows which row was pressed.
 */
@Composable
private fun ActionView(action: DebugAction, onActionTriggered: (DebugAction) -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
            Text(
                text = action.title,
                style = M360Theme.typography.bodyBold,
            )
            Text(
                text = action.description,
                style = M360Theme.typography.mediumCaptionRegular,
            )
        }
        M360Button(
            onClick = { onActionTriggered(action) },
            text = action.buttonText,
            style = M360ButtonStyle.Secondary,
        )
    }
}

@Preview
@Composable
private fun ConfigPreview() {
    M360Theme {

    }
}
