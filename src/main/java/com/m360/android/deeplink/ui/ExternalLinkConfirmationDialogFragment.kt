/*
 * Shows a bottom sheet that asks the user to confirm opening an external URL before leaving the
 * app. The URL travels in the fragment arguments set by newInstance and is read lazily when the
 * presenter starts. The presenter lives in a ViewModel keyed by the presenter class name, is built
 * through Koin with the ViewModel's coroutine scope, and is started with the URL. Its navigation
 * events are forwarded to the injected ExternalNavigator. The Compose screen renders the
 * presenter's uiModel, sends checkbox changes and confirmation back to it, and dismisses the sheet
 * after either button.
 */
package com.m360.android.deeplink.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.deeplink.ui.ExternalLinkConfirmationPresenter
import com.m360.mobile.deeplink.ui.ExternalLinkConfirmationUiModel
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class ExternalLinkConfirmationDialogFragment : BottomSheetDialogFragment() {
    /**
     * Read on first access, so the fragment must be created through newInstance; missing arguments
     * or a missing key fail the check, and a key stored with a null value makes the cast throw.
     */
    private val url: String by lazy(LazyThreadSafetyMode.NONE) {
        val args = arguments
        check(args != null && args.containsKey(ARG_URL)) { "Extra $ARG_URL is required" }
        args.getString(ARG_URL) as String
    }

    /**
     * Resolved on first access with the hosting activity as a Koin parameter, so it must not be
     * read before the fragment is attached.
     */
    internal val externalNavigator: ExternalNavigator by inject { parametersOf(activity) }

    /**
     * The ViewModelProvider key is the presenter class name, so every lookup on this owner returns
     * the same PresenterViewModel and its presenter across re-creation of the fragment.
     */
    private val presenterViewModel: Lazy<PresenterViewModel<ExternalLinkConfirmationPresenter>> =
        lazy(LazyThreadSafetyMode.NONE) {
            val createPresenter: (CoroutineScope) -> ExternalLinkConfirmationPresenter = { scope ->
                getKoinScope().get { parametersOf(scope) }
            }
            // The SavedStateHandle is ignored; starting reads the lazy url, so the arguments must
            // be present by then.
            val startPresenter: ExternalLinkConfirmationPresenter.(SavedStateHandle) -> Unit = { start(url) }
            val owner: ViewModelStoreOwner = this
            // Use the saved-state aware factory when the owner supports it
            val factory: ViewModelProvider.Factory = if (owner is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(createPresenter, startPresenter, owner)
            } else {
                PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            }
            // The provider returns PresenterViewModel without its type argument, so the cast
            // restores the presenter type.
            @Suppress("UNCHECKED_CAST")
            ViewModelProvider(owner, factory)
                .get(ExternalLinkConfirmationPresenter::class.java.name, PresenterViewModel::class.java)
                as PresenterViewModel<ExternalLinkConfirmationPresenter>
        }

    /**
     * The first access builds the ViewModel through presenterViewModel if no earlier call has done
     * so.
     */
    private val presenter: ExternalLinkConfirmationPresenter by lazy {
        presenterViewModel.value.presenter
    }

    init {
        // The block handed to startBinding collects the presenter's navigation flow and passes
        // each event to externalNavigator.navigate.
        presenterViewModel.startBinding(this, null, {
            navigation.collect { navigation -> externalNavigator.navigate(navigation) }
        }, emptyList())
        // The ViewModel's start() runs inside the block given to whenStarted.
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Compose content is hosted directly in a ComposeView and wrapped in M360Theme so the
        // screen uses the design system's colors and typography.
        return ComposeView(requireContext()).apply {
            setContent {
                M360Theme {
                    ExternalLinkConfirmationScreen()
                }
            }
        }
    }

    @Composable
    fun ExternalLinkConfirmationScreen(modifier: Modifier = Modifier) {
        // collectAsState recomposes the screen whenever the presenter emits a new uiModel.
        val state by presenter.uiModel.collectAsState()
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Draws the small rounded drag handle centered at the top of the sheet.
            Box(
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .size(width = 32.dp, height = 4.dp)
                    .background(
                        color = M360Theme.colors.onBackgroundAlto,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .align(Alignment.CenterHorizontally),
            )
            Text(
                Strings.get("external_links_confirmation_title"),
                modifier = Modifier.padding(bottom = 16.dp),
                style = M360Theme.typography.largeTitle,
            )
            Text(
                Strings.get("external_links_confirmation_subtitle"),
                modifier = Modifier.padding(bottom = 16.dp),
                style = M360Theme.typography.smallTitle,
            )
            // The remember-my-choice row and settings hint appear only when the presenter allows
            // it.
            if (state.showRememberMyChoice) {
                Row(modifier = Modifier.padding(bottom = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox keeps no local state: it shows checked only while the answer is
                    // ALWAYS_OPEN, and a toggle sends the new boolean to onSettingUpdate, so its
                    // look changes only after the presenter emits a new uiModel.
                    Checkbox(
                        modifier = Modifier.accessibilityId("rememberCheckbox"),
                        checked = state.answer == ExternalLinkConfirmationUiModel.Answer.ALWAYS_OPEN,
                        onCheckedChange = { presenter.onSettingUpdate(it) },
                    )
                    Text(Strings.get("external_links_confirmation_remember_my_choice"), style = M360Theme.typography.bodyRegular)
                }
                Text(
                    Strings.get("external_links_confirmation_settings_hint"),
                    modifier = Modifier.padding(bottom = 40.dp),
                    style = M360Theme.typography.mediumCaptionRegular,
                )
            }
            // onConfirm is called before dismiss so the presenter acts on the confirmation while
            // the sheet is still shown.
            M360Button(
                onClick = {
                    presenter.onConfirm()
                    dismiss()
                },
                text = Strings.get("external_links_confirmation_open_in_browser"),
                style = M360ButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp).accessibilityId("confirmButton"),
            )
            // Cancel only dismisses the sheet; the presenter is not called.
            M360Button(
                onClick = { dismiss() },
                text = Strings.get("external_links_confirmation_cancel"),
                style = M360ButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp).accessibilityId("cancelButton"),
            )
        }
    }

    companion object {
        /**
         * Tag string for the fragment transaction that shows this sheet.
         */
        const val TAG = "ExternalLinkConfirmationBottomSheet"

        private const val ARG_URL = "url"

        /**
         * Stores the URL under ARG_URL so the lazy url property can read it later.
         */
        fun newInstance(url: String): ExternalLinkConfirmationDialogFragment {
            return ExternalLinkConfirmationDialogFragment().apply {
                arguments = bundleOf(ARG_URL to url)
            }
        }
    }
}
