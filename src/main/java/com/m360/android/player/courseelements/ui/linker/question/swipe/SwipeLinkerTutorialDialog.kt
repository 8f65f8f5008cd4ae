package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.core.account.data.prefs.PrefsAccountDao
import com.m360.android.design.BorderedTextView
import com.m360.android.player.R
import com.m360.android.player.databinding.SwipeLinkerTutorialDialogBinding
import com.m360.android.util.extensions.animateVisibilityFade
import com.m360.android.util.extensions.animateVisibilityFromBottom
import dagger.android.support.DaggerDialogFragment

class SwipeLinkerTutorialDialog : DaggerDialogFragment() {
    private var currentStep = 1
        set(value) {
            field = value
            updateAnimation()
            updateButtonsState()
            updateStepsState()
            updateText()
        }

    override fun getTheme(): Int = R.style.TutorialDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (currentStep > 1) stepBack() else super.onBackPressed()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SwipeLinkerTutorialDialogBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.animate().alpha(1f)
        initDoneButtons()
        initAnimation()
        initStepsButton()
        initInstructionsSwitcher()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply { attributes = attributes?.apply { height = -1; width = -1 } }
    }

    private fun initInstructionsSwitcher() {
        binding.instructionTextSwitcher.apply {
            setCurrentText(context.resources.getText(getTextResource()))
            setInAnimation(context, R.anim.slide_in_right)
            setOutAnimation(context, R.anim.slide_out_left)
        }
    }

    private fun initStepsButton() {
        binding.nextButton.setOnClickListener { stepForward() }
        binding.previousButton.setOnClickListener { stepBack() }
    }

    private fun stepForward() {
        currentStep++
    }

    private fun stepBack() {
        currentStep--
    }

    private fun updateText() {
        binding.stepTextView.changeStep()
        binding.instructionTextSwitcher.setText(resources.getText(getTextResource()))
    }

    private fun getTextResource() = when (currentStep) {
        1 -> R.string.swipe_linker_tutorial_step_1
        2 -> R.string.swipe_linker_tutorial_step_2
        3 -> R.string.swipe_linker_tutorial_step_3
        else -> R.string.swipe_linker_tutorial_step_3
    }

    private fun updateButtonsState() {
        binding.bottomGroup.animateVisibilityFade(currentStep < 3)
        binding.previousButton.animateVisibilityFade(currentStep > 1)
        binding.doneButton.animateVisibilityFromBottom(currentStep == 3)
    }

    private fun updateStepsState() = with(binding) {
        if (currentStep == 1) circleFirstStep.select() else circleFirstStep.deselect()
        if (currentStep == 2) circleSecondStep.select() else circleSecondStep.deselect()
        if (currentStep == 3) circleThirdStep.select() else circleThirdStep.deselect()
    }

    private fun View.select() = animate().alpha(1f).scaleX(1f).scaleY(1f)

    private fun View.deselect() = animate().alpha(CIRCLE_DESELECTED_ALPHA)
        .scaleX(CIRCLE_DESELECTED_SCALE)
        .scaleY(CIRCLE_DESELECTED_SCALE)

    private fun BorderedTextView.changeStep() = animate().alpha(0f).withEndAction {
        text = "#$currentStep"
        animate().alpha(1f)
    }

    private fun initDoneButtons() {
        binding.doneButton.setOnClickListener {
            setTutorialComplete()
            dismiss()
        }
        binding.skipButton.setOnClickListener {
            setTutorialComplete(true)
            dismiss()
        }
    }

    private fun initAnimation() = with(binding.instructionAnimationView) {
        setAnimation(ANIMATION_ASSET)
        setMinAndMaxProgress(getCurrentMinProgress(), getCurrentMaxProgress())
        playAnimation()
    }

    private fun updateAnimation() = with(binding.instructionAnimationView) {
        setMinAndMaxProgress(getCurrentMinProgress(), getCurrentMaxProgress())
        playAnimation()
    }

    private fun getCurrentMaxProgress() = when (currentStep) {
        1 -> ANIMATION_STEP_1
        2 -> ANIMATION_STEP_2
        3 -> ANIMATION_END
        else -> ANIMATION_END
    }

    private fun getCurrentMinProgress() = when (currentStep) {
        1 -> ANIMATION_START
        2 -> ANIMATION_STEP_1
        3 -> ANIMATION_STEP_2
        else -> ANIMATION_STEP_2
    }

    private fun setTutorialComplete(skipped: Boolean = false) {
        context?.getSharedPreferences(TUTORIAL_PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean(if (skipped) TUTORIAL_SKIPPED else TUTORIAL_SEEN, true)?.apply()
    }

    companion object {
        // Progress markers splitting the single Lottie animation into the three tutorial steps
        private const val ANIMATION_START = 0f
        private const val ANIMATION_STEP_1 = 0.44270834f
        private const val ANIMATION_STEP_2 = 0.7161458f
        private const val ANIMATION_END = 1f

        private const val CIRCLE_DESELECTED_ALPHA = 0.7f
        private const val CIRCLE_DESELECTED_SCALE = 0.66f
        private const val TUTORIAL_PREFS = "swipe_linker_tutorial"
        private const val ANIMATION_ASSET = "lottie_tutorial.zip"

        private const val TUTORIAL_SEEN = "tutorial_seen"
        private const val TUTORIAL_SKIPPED = "tutorial_skipped"

        fun newInstance() = SwipeLinkerTutorialDialog()

        fun shouldShowTutorial(context: Context): Boolean {
            val accountDao = PrefsAccountDao(context)
            val authentication = accountDao.getAuthentication()
            val tutorialPrefs = context.getSharedPreferences(
                "swipe_linker_tutorial_${authentication?.mail}",
                Context.MODE_PRIVATE
            )
            val tutorialSkipped = tutorialPrefs.getBoolean(TUTORIAL_SKIPPED, false)
            val tutorialSeen = tutorialPrefs.getBoolean(TUTORIAL_SEEN, false)
            return !tutorialSkipped && !tutorialSeen
        }
    }

    lateinit var binding: SwipeLinkerTutorialDialogBinding
}
