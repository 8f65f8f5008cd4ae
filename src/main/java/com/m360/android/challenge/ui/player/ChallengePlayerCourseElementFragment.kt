/*
 * Shows one course element inside a challenge, with a header, an urge banner and a child fragment
 * for the element itself. The owner sets uiModel and onCloseClick, and each new uiModel is
 * compared with the previous one so only the parts that changed are rebound. A model set before
 * the view exists is stored and then bound in full from onViewCreated, with no previous model to
 * compare against.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerCourseElementFragmentBinding
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject

class ChallengePlayerCourseElementFragment : Fragment() {

    private val courseElementFragmentFactory by inject<CourseElementFragmentFactory>()

    /**
     * Rebinds only after the view is inflated and only for non-null values; assigning null keeps
     * whatever is already on screen.
     */
    var uiModel: ChallengePlayerUiModel.CourseElement? by Delegates.observable(null) { _, oldValue, newValue ->
        if (::binding.isInitialized && newValue != null) {
            bindUiModel(oldValue, newValue)
        }
    }

    var onCloseClick: () -> Unit = {}

    private lateinit var binding: ChallengePlayerCourseElementFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ChallengePlayerCourseElementFragmentBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.onCloseClick = { onCloseClick() }
        // Binds a model assigned before the view existed; passing a null old model makes every
        // part count as changed.
        uiModel?.let { bindUiModel(oldUiModel = null, it) }
    }

    private fun bindUiModel(
        oldUiModel: ChallengePlayerUiModel.CourseElement?,
        uiModel: ChallengePlayerUiModel.CourseElement,
    ) {
        if (oldUiModel?.header != uiModel.header) {
            bindHeader(uiModel)
        }

        bindUrgeBanner(oldUiModel?.urgeBanner, uiModel.urgeBanner)

        // Compares by element id, so a new model for the same element keeps the current child
        // fragment and its state instead of recreating it.
        if (oldUiModel?.element?.id != uiModel.element.id) {
            bindCourseElementFragment(uiModel)
        }
    }

    private fun bindHeader(uiModel: ChallengePlayerUiModel.CourseElement) {
        val binding = binding.header
        binding.bind(uiModel.header)
        uiModel.header.bonusProgress?.let {
            // Every header rebind that carries bonus progress launches a timer bound to this
            // fragment's lifecycleScope.
            binding.startBonusTimer(it, scope = lifecycleScope)
        }
    }

    private fun bindUrgeBanner(
        oldUiModel: ChallengePlayerUiModel.CourseElement.UrgeBanner?,
        uiModel: ChallengePlayerUiModel.CourseElement.UrgeBanner?,
    ) {
        // Four cases: equal models (including both null) do nothing, a removed banner fades out, a
        // first banner slides in, and a changed banner fades the old one out and slides the new
        // one in only after the fade has ended.
        when {
            oldUiModel == uiModel -> return
            uiModel == null -> hideUrgeBanner()
            oldUiModel == null -> showUrgeBanner(uiModel)
            else -> hideUrgeBanner {
                showUrgeBanner(uiModel)
            }
        }
    }

    private fun hideUrgeBanner(onHidden: () -> Unit = {}): ViewPropertyAnimator {
        val binding = binding.urgeBanner
        return binding.animate()
            .alpha(0f)
            .withEndAction {
                // INVISIBLE keeps the banner's space in the layout, and onHidden runs only after
                // the fade completes, which is what lets a replacement banner wait for it.
                binding.visibility = View.INVISIBLE
                onHidden()
            }
    }

    private fun showUrgeBanner(uiModel: ChallengePlayerUiModel.CourseElement.UrgeBanner): ViewPropertyAnimator {
        val binding = binding.urgeBanner
        binding.bind(uiModel)
        // Starts the banner fully above its own bottom edge so it slides down into place. Alpha is
        // restored after any earlier hide.
        binding.alpha = 1f
        binding.translationY = -binding.bottom.toFloat()
        binding.visibility = View.VISIBLE
        return binding.animate().translationY(0f)
    }

    private fun bindCourseElementFragment(uiModel: ChallengePlayerUiModel.CourseElement) {
        val mode = CourseElementContract.Mode.Challenge(attemptId = uiModel.attemptId)
        val element = courseElementFragmentFactory.newInstance(uiModel.element, uiModel.courseId, mode, Course.PresentationType.Slideshow, false)
        // Because of replace, the container holds at most one element fragment, and
        // childFragmentManager ties that fragment to this fragment's lifecycle.
        childFragmentManager.beginTransaction()
            .replace(R.id.courseElementContainer, element)
            .commit()
    }
}
