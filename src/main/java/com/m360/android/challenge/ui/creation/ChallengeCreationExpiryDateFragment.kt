/*
 * Shows a screen for choosing a challenge's expiry date, driven by a presenter kept in a
 * ViewModel. The presenter is started from the fragment arguments, which hold a date string and an
 * optional error. It pushes UI models that this fragment renders into the date text, the error
 * text and a bottom-sheet calendar. Clicks go back to the presenter, and a validated date arrives
 * as a navigation event. Date picks and validation are also passed on to the host context when it
 * implements Listener.
 */
package com.m360.android.challenge.ui.creation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeCreationExpirydateBottomsheetBinding
import com.m360.android.challenge.databinding.ChallengeCreationExpirydateFragmentBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.challenge.ui.creation.expirydate.model.ChallengeCreationExpiryDateUiModel
import com.m360.mobile.challenge.ui.creation.expirydate.presenter.ChallengeCreationExpiryDatePresenter
import com.m360.mobile.util.startOfToday
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ChallengeCreationExpiryDateFragment : Fragment() {

    /**
     * Only the host context is checked for this interface, not a parent fragment. If the cast
     * fails, both callbacks are skipped without any error.
     */
    interface Listener {
        fun onExpiryDateSelected(selectedExpiryDate: LocalDate)
        fun onExpiryDateValidated(selectedExpiryDate: LocalDate)
    }

    private lateinit var binding: ChallengeCreationExpirydateFragmentBinding
    /**
     * Null until the picker is first shown. It is kept after dismissal so that isShowing can be
     * checked against later models.
     */
    private var bottomSheet: BottomSheetDialog? = null
    private var uiModel: ChallengeCreationExpiryDateUiModel? = null

    // Arguments: create, start, collect ui model, collect navigation
    private val presenter by presenterInViewModel(
        { scope: CoroutineScope ->
            getKoinScope().get<ChallengeCreationExpiryDatePresenter> {
                parametersOf(scope)
            }
        },
        { _: SavedStateHandle ->
            val selectedExpiryDate = LocalDate.parse(arguments!!.getString(KEY_SELECTED_EXPIRYDATE)!!)
            val error = arguments?.getString(KEY_ERROR)
            start(selectedExpiryDate, error)
        },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { expiryDateValidatedNavigation.collect { setExpiryDateValidated(it.expiryDate) } },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChallengeCreationExpirydateFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.descriptionView.text = resources.getString(
            R.string.challengeCreation_expiryDate_description,
            CHALLENGE_EXPIRY_DAYS,
        )
        binding.dateContainer.setOnClickListener { presenter.onEditExpiryDateSelected() }
        binding.createButton.setOnClickListener { presenter.onCreateChallengeSelected() }
    }

    private fun setUiModel(uiModel: ChallengeCreationExpiryDateUiModel) {
        this.uiModel = uiModel
        updateBottomSheetVisibility(uiModel)
        binding.dateView.text = uiModel.selectedDateText
        binding.errorView.text = uiModel.error
        binding.errorView.isVisible = uiModel.error != null
    }

    private fun updateBottomSheetVisibility(uiModel: ChallengeCreationExpiryDateUiModel) {
        when {
            // A new sheet is built only when none is showing, so repeated models with the flag on
            // do not stack dialogs. When the flag is off, a showing sheet is dismissed. In every
            // other case nothing happens.
            uiModel.isDatePickerVisible && bottomSheet?.isShowing != true -> showDatePicker(uiModel.selectedDate)
            !uiModel.isDatePickerVisible && bottomSheet?.isShowing == true -> bottomSheet?.dismiss()
        }
    }

    private fun showDatePicker(selectedExpiryDate: LocalDate) {
        // Returns without showing anything if the fragment is detached. The next model with the
        // flag still on will try again.
        val context: Context = context ?: return
        val bsBinding = ChallengeCreationExpirydateBottomsheetBinding.inflate(layoutInflater)
        bsBinding.calendarView.run {
            // CalendarView works in epoch milliseconds, so the date is converted at midnight in
            // the device's time zone.
            date = selectedExpiryDate
                .atStartOfDayIn(TimeZone.currentSystemDefault())
                .toEpochMilliseconds()
            setOnDateChangeListener { _, year, month, day ->
                onDateSelected(year, month, day)
            }
            // Days before today cannot be picked.
            minDate = Clock.startOfToday().toEpochMilliseconds()
        }
        bottomSheet = BottomSheetDialog(context, R.style.Theme_MaterialComponents_Light_BottomSheetDialog).apply {
            setContentView(bsBinding.root)
            // Runs on every dismissal, including the one made in updateBottomSheetVisibility when
            // the presenter hides the picker.
            setOnDismissListener { presenter.onEditExpiryDateCancelled() }
            show()
        }
    }

    private fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // CalendarView months are zero-based, so March arrives as 2 and becomes 3 here.
        val selectedExpiryDate = LocalDate(year, monthOfYear + 1, dayOfMonth)
        presenter.onExpiryDateSelected(selectedExpiryDate)
        (context as? Listener)?.onExpiryDateSelected(selectedExpiryDate)
    }

    /**
     * Called by the navigation collector in the presenter setup once the presenter has validated
     * the date.
     */
    internal fun setExpiryDateValidated(selectedExpiryDate: LocalDate) {
        (context as? Listener)?.onExpiryDateValidated(selectedExpiryDate)
    }

    companion object {

        /**
         * Used only as the number inserted into the description text.
         */
        private const val CHALLENGE_EXPIRY_DAYS = 15
        private const val KEY_SELECTED_EXPIRYDATE = "selectedExpiryDate"
        private const val KEY_ERROR = "error"

        /**
         * The date is stored as a string so that the presenter factory can read it back with
         * LocalDate.parse. A null error is passed to start as null.
         */
        fun newInstance(selectedExpiryDate: LocalDate, error: String?) = ChallengeCreationExpiryDateFragment().apply {
            arguments = bundleOf(
                KEY_SELECTED_EXPIRYDATE to selectedExpiryDate.toString(),
                KEY_ERROR to error,
            )
        }
    }
}
