/*
 * Shows one course screen and forwards the user's actions on it to an injected presenter. The
 * presenter calls back through the contract's View methods to set the download state and to open a
 * player. Launch parameters come from the fragment arguments, while the course model arrives
 * through the public uiModel property. bind runs once both the view binding and that model exist,
 * either from onViewCreated or from the setter. The popup that bind fills is created in initViews,
 * so initViews must run first. A chosen translation is passed to the host activity when it
 * implements LanguageDelegate.
 */
package com.m360.android.ui.course.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.R
import com.m360.android.databinding.CourseFragmentBinding
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.offline.ui.DownloadView
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.courseplayer.ui.view.readAttemptContext
import com.m360.android.player.courseplayer.ui.view.writeAttemptContext
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.richtext.RichTextCollapsibleStyle
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.ui.course.CourseFragmentContract
import com.m360.android.util.extensions.dpToPx
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.richtext.RichTextParser
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CourseFragment : Fragment(), CourseFragmentContract.View {

    /**
     * Implemented by the host activity; it receives the second value of the chosen
     * courseTranslations pair.
     */
    interface LanguageDelegate {
        fun onLanguageSelected(language: String)
    }

    private lateinit var binding: CourseFragmentBinding

    /**
     * Koin builds the presenter with this view and the fragment's lifecycleScope, so the
     * presenter's coroutines are cancelled when the fragment is destroyed.
     */
    private val presenter by inject<CourseFragmentContract.Presenter> {
        parametersOf(this, lifecycleScope)
    }

    private val richTextParser by inject<RichTextParser>()

    private val elementAdapter = CourseElementAdapter()

    /**
     * Read on first use; the !! throws if the fragment was not created through newInstance, which
     * is what stores the Params under KEY_PARAMS.
     */
    private val params by lazy { arguments?.getParcelable<Params>(KEY_PARAMS)!! }

    /**
     * Set in initLanguageSelection and used by bindLanguageView, which is why initViews has to
     * come before any bind.
     */
    private lateinit var languagePopupWindow: ListPopupWindow

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        binding = CourseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        WindowInsetsFixer().applyTo(view)

        // Binds a model that was set before the view existed, because the setter skips bind while
        // binding is uninitialised.
        uiModel?.let { course ->
            bind(course)
        }
    }

    private fun initViews() {
        with(binding) {
            initDownloadView()
            initElementRecycler()
            initLanguageSelection()

            startView.setOnClickListener {
                presenter.onStartCourse()
            }
        }
    }

    internal fun CourseFragmentBinding.initLanguageSelection() {
        val context = requireContext()
        languagePopupWindow =
            ListPopupWindow(context, null, R.attr.listPopupWindowStyle).apply {
                anchorView = languageView
                isModal = true
                // Places the popup 1dp below its anchor.
                verticalOffset = context.dpToPx(MARGIN_TOP_POPUP).toInt()
                // Row i is looked up by index in courseTranslations, which works because
                // bindLanguageView builds the adapter from that same list in the same order. The
                // popup is dismissed even when there is no model or the host is not a
                // LanguageDelegate.
                setOnItemClickListener { _, _, i, _ ->
                    uiModel?.courseTranslations?.get(i)?.let {
                        (activity as? LanguageDelegate)?.onLanguageSelected(it.second)
                    }
                    languagePopupWindow.dismiss()
                }
            }

        languageView.setOnClickListener { languagePopupWindow.show() }
    }

    private fun CourseFragmentBinding.initDownloadView() {
        downloadView.listener =
            object : DownloadView.Listener {
                override fun onDownload() = presenter.onDownloadCourse()
                override fun onCancelDownload() = presenter.onCancelCourseDownload()
                override fun onDeleteDownload() = presenter.onDeleteCourse()
            }
    }

    private fun CourseFragmentBinding.initElementRecycler() {
        elementsView.adapter = elementAdapter
        elementsView.addItemDecoration(
            MarginItemDecoration(
                resources = elementsView.resources,
                top = R.dimen.recycler_view_horizontal_margin,
                bottom = R.dimen.recycler_view_horizontal_margin,
            )
        )
    }

    // region CourseFragmentContract.View
    private fun bind(uiModel: ModuleUiModel.Course) {
        // Runs on every bind, so setting uiModel again calls start again with the same course id
        // and start flag.
        presenter.start(params.attemptContext.courseId, params.shouldStartCourse)
        with(binding) {
            moduleView.bind(
                uiModel.moduleUiModel,
                uiModel.externalContentLabelResId,
            )
            bindStartButton(uiModel)

            with(elementAdapter) {
                listener = { model ->
                    presenter.onElementSelected(model)
                }
                elements = uiModel.elements
            }

            // A null description is parsed as an empty string.
            val richText = richTextParser.parse(uiModel.description.orEmpty())
            richTextView.setContent {
                M360Theme {
                    RichTextCollapsible(
                        richText,
                        style = RichTextCollapsibleStyle.CONTAINER,
                    )
                }
            }

            // Hides the element list when the course has no elements.
            elementsView.isVisible = uiModel.elements.any()

            bindLanguageView(uiModel)
        }
    }

    private fun CourseFragmentBinding.bindLanguageView(uiModel: ModuleUiModel.Course) {
        val languages = uiModel.courseTranslations.map { it.first }
        languagePopupWindow.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_language_popup, languages)
        )

        // Sizes the popup to the widest single label: each label is measured alone in a throwaway
        // ListView and the largest width wins, so no entry is cut off. An empty translation list
        // keeps the current width.
        languagePopupWindow.width = languages.maxOfOrNull { measurePopupWidth(listOf(it)) } ?: languagePopupWindow.width

        // Uses a larger end margin (68dp instead of 16dp) while the download view is visible.
        val marginDp = if (downloadView.isVisible) MARGIN_WITH_DOWNLOAD else MARGIN_WITHOUT_DOWNLOAD

        languageView.apply {
            text = uiModel.courseLanguage
            isVisible = uiModel.shouldShowTranslations
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = requireContext().dpToPx(marginDp).toInt()
            }
            // Recomputes the offset on every layout pass, and each bind adds another listener. In
            // LTR the popup's end lines up with the selector's end: a 120px selector and a 200px
            // popup give an offset of -80. In RTL the offset is 0.
            viewTreeObserver.addOnGlobalLayoutListener {
                languagePopupWindow.horizontalOffset = when (layoutDirection) {
                    View.LAYOUT_DIRECTION_RTL -> 0
                    else -> width - languagePopupWindow.width
                }
            }
        }
    }

    /**
     * Calling measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredWidth is the width
     * the content asks for without any limit from a parent.
     */
    private fun measurePopupWidth(languages: List<String>): Int {
        val context = requireContext()
        return ListView(context).apply {
            adapter = ArrayAdapter(context, R.layout.item_language_popup, languages)
            measure(0, 0)
        }.measuredWidth
    }

    private fun bindStartButton(uiModel: ModuleUiModel.Course) {
        // The button shows only when the course can be started. Its label reads "continue" once
        // the course has been started and "start" before that.
        binding.startView.isVisible = uiModel.canBeStarted
        binding.startTextView.run {
            setText(
                if (uiModel.isStarted) {
                    R.string.continue_course
                } else {
                    R.string.start_course
                }
            )
        }
    }

    override fun setDownloadState(downloadState: DownloadView.UiModel) {
        // True when the model says the course cannot be played offline; the download view then
        // shows NotDownloadable whatever state arrives. With no model the comparison is false, and
        // the incoming state is shown.
        val isFullyDownloadable = uiModel?.canBePlayedOffline?.not() == true
        with(binding) {
            downloadView.setUiModel(
                if (isFullyDownloadable) {
                    DownloadView.UiModel.NotDownloadable
                } else {
                    downloadState
                }
            )
            val downloadableStates = listOf(
                DownloadView.UiModel.Downloadable,
                DownloadView.UiModel.NotDownloadable
            )
            // Tested against the incoming state, not the one shown. The language selector is
            // hidden for every download state except Downloadable and NotDownloadable, and
            // whenever translations are off.
            languageView.isVisible = uiModel?.shouldShowTranslations == true &&
                downloadableStates.contains(downloadState)
        }
    }

    override fun showPlayer(
        isCourseDownloaded: Boolean,
        startElementId: String?,
        presentationType: Course.PresentationType,
    ) {
        // Nothing launches without a model. The request goes through the host activity with
        // START_PLAYER_REQUEST, so the player's result reaches the activity rather than this
        // fragment.
        uiModel?.run {
            activity?.startActivityForResult(
                if (isScorm) {
                    getScormIntent(
                        context = requireActivity(),
                        shouldPlayOffline = isCourseDownloaded && canBePlayedOffline,
                    )
                } else {
                    getCourseIntent(
                        context = requireActivity(),
                        uiModel = this,
                        startElementId = startElementId,
                        presentationType = presentationType,
                        shouldPlayOffline = isCourseDownloaded && canBePlayedOffline,
                    )
                },
                CoursePlayerActivity.START_PLAYER_REQUEST,
            )
        }
    }
    // endregion

    private fun getScormIntent(context: Context, shouldPlayOffline: Boolean): Intent {
        // SCORM playback needs only the attempt data and the offline flag.
        val scormParams = ScormPlayerActivity.Params(
            attemptId = params.attemptId,
            attemptContext = params.attemptContext,
            playOffline = shouldPlayOffline
        )
        return ScormPlayerActivity.Factory.newIntent(
            context = context,
            params = scormParams,
        )
    }

    private fun getCourseIntent(
        context: Context,
        uiModel: ModuleUiModel.Course,
        startElementId: String?,
        presentationType: Course.PresentationType,
        shouldPlayOffline: Boolean,
    ): Intent {
        // The course player also receives the start element, the presentation type and the
        // external content URL and platform from the model.
        val courseParams = CoursePlayerActivity.Params(
            attemptId = params.attemptId,
            attemptContext = params.attemptContext,
            startCourseElementId = startElementId,
            presentationType = presentationType,
            playOffline = shouldPlayOffline,
            externalContentUrl = uiModel.externalContentUrl,
            externalContentPlatform = uiModel.externalContentPlatform,
        )
        return CoursePlayerActivity.newIntent(
            context = context,
            params = courseParams,
        )
    }

    /**
     * Travels inside the fragment arguments as a Parcelable. The constructor must read fields in
     * the order writeToParcel writes them: string, attempt context, then byte.
     */
    data class Params(
        val attemptId: String?,
        val attemptContext: AttemptContext,
        val shouldStartCourse: Boolean,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readAttemptContext(),
            parcel.readByte() != 0.toByte(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(attemptId)
            parcel.writeAttemptContext(attemptContext)
            parcel.writeByte(if (shouldStartCourse) 1 else 0)
        }

        override fun describeContents() = 0

        /**
         * Android looks up this static CREATOR field to rebuild Params from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel) = Params(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }
    }

    /**
     * Set by the host, possibly before the view exists.
     */
    var uiModel: ModuleUiModel.Course? = null
        set(value) {
            field = value
            // Before onCreateView the binding is uninitialised, so the value is only stored and
            // onViewCreated binds it later.
            if (value != null && ::binding.isInitialized) {
                bind(value)
            }
        }

    companion object {
        private const val KEY_PARAMS = "key_params"
        /**
         * Margins are in dp and turned into pixels with dpToPx when applied.
         */
        private const val MARGIN_WITHOUT_DOWNLOAD = 16
        private const val MARGIN_TOP_POPUP = 1
        private const val MARGIN_WITH_DOWNLOAD = 68

        /**
         * The only place Params is put into the arguments, so later reads of params depend on it.
         */
        fun newInstance(params: Params) = CourseFragment().apply {
            arguments = bundleOf(KEY_PARAMS to params)
        }
    }
}
