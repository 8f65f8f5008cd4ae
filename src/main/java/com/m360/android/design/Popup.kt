/*
 * Shows a modal dialog built from a PopupUiModel and reports which button was tapped. A companion
 * show call converts the model into a parcelable copy, stores it in the fragment arguments and
 * hands the dialog to a FragmentManager. When the view is created, the dialog reads that copy
 * lazily, fills title, description, icon and buttons, and on a click sends RESULT_OK or
 * RESULT_CANCEL to a Listener before dismissing. The arguments must be set before the view is
 * created, or reading the model throws.
 */
package com.m360.android.design

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.log.report
import com.m360.mobile.util.ui.Strings
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.parcelize.Parcelize

class Popup : DialogFragment() {

	/**
	 * Read once, on first use, from the arguments set by initArguments; error throws
	 * IllegalStateException when the key is absent. NONE skips synchronization of the lazy
	 * initializer.
	 */
	private val uiModel by lazy(NONE) {
		if (arguments?.containsKey(POPUP_CONTENT_ARG) == true) {
			arguments?.getParcelable<PopupAndroidUiModel>(POPUP_CONTENT_ARG) as PopupAndroidUiModel
		} else {
			error("Extra $POPUP_CONTENT_ARG is required")
		}
	}

	private lateinit var iconView: ImageView
	private lateinit var titleView: TextView
	private lateinit var descriptionView: TextView
	private lateinit var positiveButton: Button
	private lateinit var negativeButton: Button

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// When the model forbids restoring and the dialog is being recreated (savedInstanceState
		// non-null, as after a rotation), it is dismissed and no view is returned instead of being
		// rebuilt.
		if (!uiModel.restoreOnConfigChange && savedInstanceState != null) {
			dismiss()
			return null
		}
		initDialog()
		return createView(inflater, container)
	}

	/**
	 * The cancelable flag governs both the back press and outside touches. The transparent window
	 * background leaves only the inflated layout's own background visible.
	 */
	private fun initDialog() {
		dialog?.let { dialog ->
			isCancelable = uiModel.cancelable
			dialog.setCanceledOnTouchOutside(uiModel.cancelable)
			dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		}
	}

	/**
	 * Must run before hydrateView, which uses the lateinit views assigned here.
	 */
	private fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		val view = inflater.inflate(R.layout.view_popup, container, false)

		iconView = view.findViewById(R.id.icon)
		titleView = view.findViewById(R.id.title)
		descriptionView = view.findViewById(R.id.description)
		positiveButton = view.findViewById(R.id.positiveButton)
		negativeButton = view.findViewById(R.id.negativeButton)

		hydrateView()

		return view
	}

	private fun hydrateView() {
		titleView.setText(uiModel.title)

		if (uiModel.description == null) {
			descriptionView.visibility = View.GONE
		} else {
			descriptionView.setText(uiModel.description)
		}

		if (uiModel.description != null) {
			descriptionView.setText(uiModel.description)
		} else {
			descriptionView.visibility = View.GONE
		}

		// Without an icon, the icon view is hidden and the title and description are aligned to
		// the start.
		if (uiModel.iconResourceId != null) {
			iconView.setImageResource(uiModel.iconResourceId!!)
		} else {
			useNoIconMode()
		}

		// The positive button is always filled and made visible. The negative one is filled only
		// when a label is given; otherwise it keeps the visibility set in the layout.
		hydrateButton(positiveButton, uiModel.positiveActionNameResourceId, RESULT_OK)
		if (uiModel.negativeActionNameResourceId != null) {
			hydrateButton(negativeButton, uiModel.negativeActionNameResourceId!!, RESULT_CANCEL)
		}
	}

	private fun useNoIconMode() {
		iconView.visibility = View.GONE
		titleView.gravity = Gravity.START
		descriptionView.gravity = Gravity.START
	}

	/**
	 * The label is a string key resolved through Strings.get, not an Android int resource. A click
	 * reports the result first and then dismisses.
	 */
	private fun hydrateButton(button: Button, actionNameResource: String, resultCodeToSend: Int) {
		button.visibility = View.VISIBLE
		button.setText(Strings.get(actionNameResource))
		button.setOnClickListener {
			sendDialogResult(resultCodeToSend)
			dismiss()
		}
	}

	/**
	 * A target fragment implementing Listener gets the result with targetRequestCode.
	 * sendResultToFragment yields null when the target is not a Listener, so the result then falls
	 * back to the activity with the model's requestCode. If neither is a Listener, nothing is
	 * sent.
	 */
	private fun sendDialogResult(resultCode: Int) {
		if (targetFragment != null && sendResultToFragment(resultCode) != null) {
			return
		}
		sendResultToActivity(resultCode)
	}

	private fun sendResultToFragment(resultCode: Int) = (targetFragment as? Listener)?.onPopupResult(targetRequestCode, resultCode)

	private fun sendResultToActivity(resultCode: Int) = (activity as? Listener)?.onPopupResult(uiModel.requestCode, resultCode)

	private fun show(fragmentManager: FragmentManager) {
		show(fragmentManager, "Popup")
	}

	/**
	 * Parcelable copy of PopupUiModel, so the content can live in the arguments bundle and survive
	 * recreation.
	 */
	@Parcelize
	private data class PopupAndroidUiModel(
		val iconResourceId: Int?,
		val title: String,
		val description: String?,
		val positiveActionNameResourceId: String,
		val negativeActionNameResourceId: String?,
		val restoreOnConfigChange: Boolean,
		val cancelable: Boolean,
		val requestCode: Int,
	) :
		Parcelable

	private fun PopupUiModel.toAndroidModel() =
		PopupAndroidUiModel(
			iconResourceId = iconResourceId,
			title = title,
			description = description,
			positiveActionNameResourceId = positiveActionNameResourceId,
			negativeActionNameResourceId = negativeActionNameResourceId,
			restoreOnConfigChange = restoreOnConfigChange,
			cancelable = cancelable,
			requestCode = requestCode,
		)

	companion object {
		private const val POPUP_CONTENT_ARG = "POPUP_CONTENT_ARG"
		const val RESULT_CANCEL = 0
		const val RESULT_OK = 1

		// Returns the shown Popup, or the value of report when show throws IllegalStateException,
		// for example after the fragment manager has saved its state.
		fun safeShow(targetActivity: AppCompatActivity, model: PopupUiModel): Any =
			try {
				show(targetActivity, model)
			} catch (e: IllegalStateException) {
				report(e)
			}

		fun show(targetActivity: AppCompatActivity, model: PopupUiModel) = Popup()
			.apply { initArguments(model) }
			.apply { show(targetActivity.supportFragmentManager) }

		fun safeShow(targetFragment: Fragment, model: PopupUiModel): Any =
			try {
				show(targetFragment, model)
			} catch (e: IllegalStateException) {
				report(e)
			}

		fun show(targetFragment: Fragment, model: PopupUiModel) = Popup()
			.apply { initArguments(model) }
			.apply {
				try {
					// Links the dialog to the calling fragment, so sendDialogResult can reach it
					// with model.requestCode as targetRequestCode.
					setTargetFragment(targetFragment, model.requestCode)
					Success(Unit)
				} catch (e: Throwable) {
					Failure(e)
				}
			}
			.apply { show(targetFragment.parentFragmentManager) }

		// Stores the converted model under POPUP_CONTENT_ARG, the key uiModel reads.
		private fun Popup.initArguments(content: PopupUiModel) =
			bundleOf(POPUP_CONTENT_ARG to content.toAndroidModel()).let(::setArguments)
	}

	/**
	 * Implemented by the target fragment or host activity; resultCode is RESULT_OK or
	 * RESULT_CANCEL.
	 */
	fun interface Listener {

		fun onPopupResult(requestCode: Int, resultCode: Int)
	}
}
