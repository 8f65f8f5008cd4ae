/*
 * Shows a course's header, element list, description bottom sheet, download control and language
 * picker, and opens the matching player. Clicks and download actions go to the injected presenter,
 * which calls back into setDownloadState and showPlayer. The course model can arrive through
 * uiModel before or after the view exists; bind runs once both the binding and a model are
 * present. Launch data comes from newInstance through the fragment arguments. initViews must run
 * before bind, because binding the language view uses the popup that initLanguageSelection
 * creates.
 */
package com.m360.android.navigation.course.view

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
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m360.android.R
import com.m360.android.navigation.course.databinding.CourseFragmentBinding
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.navigation.course.CourseFragmentContract
import com.m360.android.ui.course.view.WindowInsetsFixer
import com.m360.android.offline.ui.DownloadView
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.courseplayer.ui.view.readAttemptContext
import com.m360.android.player.courseplayer.ui.view.writeAttemptContext
import com.m360.android.richtext.RichTextView
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.util.extensions.dpToPx
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.richtext.RichTextUiModelMapper
import com.m360.mobile.util.toId
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.math.max

class CourseFragment : DaggerFragment(), CourseFragmentContract.View {

    /**
     * Implemented by the host activity; if the activity does not implement it, a language pick is
     * ignored because of the safe cast.
     */
    interface LanguageDelegate {
        fun onLanguageSelected(language: String)
    }

    @Inject
    lateinit var richTextUiModelMapper: RichTextUiModelMapper

    @Inject
    lateinit var richTextViewOnClickListener: RichTextView.OnClickListener

    /**
     * The setter binds at once only when the view binding exists; otherwise onViewCreated binds
     * the stored value later. Setting null keeps whatever is already shown.
     */
    var uiModel: ModuleUiModel.Course? = null
        set(value) {
            field = value
            value?.takeIf { ::binding.isInitialized }?.let { bind(it) }
        }

    private lateinit var binding: CourseFragmentBinding

    /**
     * Created with the fragment rather than with the view, so initElementRecycler attaches this
     * same instance to the list.
     */
    private val elementAdapter: CourseElementAdapter =
        CourseElementAdapter()
    private lateinit var languagePopupWindow: ListPopupWindow

    @Inject
    lateinit var presenter: CourseFragmentContract.Presenter

    /**
     * Throws on first access if the arguments hold no Params under KEY_PARAMS, since a null cannot
     * be cast to the non-null type.
     */
    private val params: Params by lazy { arguments?.getParcelable<Params>(KEY_PARAMS) as Params }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        this.binding = CourseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before bind, because bind reaches the lateinit languagePopupWindow through
        // bindLanguageView.
        initViews()
        WindowInsetsFixer().applyTo(view)
        // Covers a model that was assigned before the view existed.
        uiModel?.let { bind(it) }
    }

    private fun initViews() {
        binding.let { b ->
            b.moduleView.setOnShowDescriptionButtonClick { showDescription() }

            initDownloadView(b)
            initElementRecycler(b)

            b.startView.setOnClickListener { presenter.onStartCourse() }

            val sheetBehavior = BottomSheetBehavior.from(b.bottomSheet)
            // The sheet starts hidden and opens only through showDescription.
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, offest: Float) {
                    // A NaN offset would flow into the header's alpha and elevation, so it is
                    // dropped.
                    if (offest.isNaN()) return
                    setBottomSheetHeaderVisibility(offest)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }
            })

            b.closeView.setOnClickListener { sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN) }

            b.descriptionView.apply {
                setOnClickListener(richTextViewOnClickListener)
                setScrollable(true)
            }

            b.initLanguageSelection()
        }
    }

    internal fun CourseFragmentBinding.initLanguageSelection() {
        val context = requireContext()
        languagePopupWindow = ListPopupWindow(
            context,
            null,
            R.attr.listPopupWindowStyle
        ).apply {
            setAnchorView(languageView)
            isModal = true
            verticalOffset = context.dpToPx(MARGIN_TOP_POPUP).toInt()
            // The position indexes courseTranslations directly; bindLanguageView builds the rows
            // from the same list's first values, so rows and pairs line up, and the pair's second
            // value is what the delegate receives.
            setOnItemClickListener { _, _, position: Int, _ ->
                uiModel?.courseTranslations?.get(position)?.let { selectedLanguage ->
                    ((activity as? LanguageDelegate))?.onLanguageSelected(
                        selectedLanguage.second
                    )
                }
                languagePopupWindow.
                    dismiss()
            }
        }
        languageView.setOnClickListener {
            languagePopupWindow.show()
        }
    }

    private fun initDownloadView(b: CourseFragmentBinding) {
        b.downloadView.listener = object : DownloadView.Listener {
            override fun onDownload() {
                presenter.onDownloadCourse()
            }

            override fun onDeleteDownload() {
                presenter.onDeleteCourse()
            }

            override fun onCancelDownload() {
                presenter.onCancelCourseDownload()
            }
        }
    }

    private fun initElementRecycler(b: CourseFragmentBinding) {
        b.elementsView.apply {
            adapter = elementAdapter
            addItemDecoration(
                MarginItemDecoration(resources,
                    R.dimen.list_item_view_padding,
                    0,
                    R.dimen.list_item_view_padding,
                    R.dimen.recycler_view_inter_margin_big)
            )
        }
    }

    private fun showDescription() {
        // Nothing opens when the course has no description; otherwise the sheet goes to half
        // height.
        uiModel?.description?.let {
            BottomSheetBehavior.from(binding.bottomSheet)
                .setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    override fun setDownloadState(downloadState: DownloadView.UiModel) {
        binding.let { b ->
            val shouldShowNotDownloadable = uiModel?.canBePlayedOffline == false
            b.downloadView.setUiModel(
                if (shouldShowNotDownloadable) {
                    DownloadView.UiModel.NotDownloadable
                } else {
                    downloadState
                }
            )

            val shouldShowTranslatedLanguage = uiModel?.shouldShowTranslations == true

            val correctStates = listOf(
                DownloadView.UiModel.Downloadable,
                DownloadView.UiModel.NotDownloadable
            )

            // The language picker shows only when translations are enabled and the state is
            // Downloadable or NotDownloadable, so in any other download state it is hidden.
            // bindLanguageView also sets this visibility, and whichever runs last wins.
            b.languageView.visibility =
                if (shouldShowTranslatedLanguage && correctStates.contains(downloadState)) {
                    View.VISIBLE
                } else View.GONE
        }
    }

    override fun showPlayer(isCourseDownloaded: Boolean, startElementId: String?) {
        // Does nothing until a model has been set.
        val model = uiModel ?: return
        // Offline play needs both a finished download and a course that allows offline play.
        val shouldPlayOffLine = isCourseDownloaded && model.canBePlayedOffline

        // Request code under which the activity receives the player result
        requireActivity().startActivityForResult(
            if (model.isScorm) getScormIntent(shouldPlayOffLine)
            else getCourseIntent(model, startElementId, shouldPlayOffLine),
            CoursePlayerActivity.START_PLAYER_REQUEST
        )
    }

    private fun getScormIntent(shoudlPlayOffline: Boolean): Intent {
        return ScormPlayerActivity.newIntent(
            requireContext(),
            ScormPlayerActivity.Params(
                params.attemptId,
                params.attemptContext,
                shoudlPlayOffline
            )
        )
    }

    private fun getCourseIntent(
        model: ModuleUiModel.Course,
        startElementId: String?,
        shoudlPlayOffline: Boolean
    ): Intent {
        return CoursePlayerActivity.newIntent(
            requireContext(),
            CoursePlayerActivity.Params(
                params.attemptId,
                params.attemptContext,
                startElementId,
                Course.PresentationType.Unknown,
                shoudlPlayOffline,
                model.externalContentUrl,
                model.externalContentPlatform
            )
        )
    }

    private fun setBottomSheetHeaderVisibility(offset: Float) {
        // Only the top tenth of the slide fades the header in. At offset 0.95 the value is (0.95 −
        // 0.9) / 0.1 = 0.5, giving alpha 0.5 and 5 dp of elevation; any offset below 0.9 gives a
        // negative value that max clamps to 0, and offset 1 gives full alpha and 10 dp.
        val headerOffsetThreshold = 0.9f
        val headerOffset = max(
            0f,
            (offset - headerOffsetThreshold) / (1f - headerOffsetThreshold)
        )
        binding.headerView.apply {
            alpha = headerOffset
            elevation = context.dpToPx(MAX_HEADER_ELEVATION_DP) * headerOffset
        }
    }

    private fun bind(uiModel: ModuleUiModel.Course) {
        with(binding) {
            // Runs on every bind, so the presenter is started again each time a model is set after
            // the view exists.
            presenter.start(params.attemptContext.courseId.raw.toId())

            moduleView.bind(uiModel.moduleUiModel)

            bindStartButton(uiModel)
            elementAdapter.listener = { presenter.onElementSelected(it) }
            elementAdapter.elements = uiModel.elements

            // A null description clears the text by passing null.
            descriptionView.setRichText(uiModel.description?.let { richTextUiModelMapper.map(it, null, true) })

            elementsView.isVisible = uiModel.elements.isNotEmpty()

            bindLanguageView(uiModel)
        }
    }

    private fun CourseFragmentBinding.bindLanguageView(uiModel: ModuleUiModel.Course) {
        // The !! throws if courseTranslations is null, so every bound model must carry a list,
        // even an empty one.
        val languageItems = uiModel.courseTranslations!!.map { it.first }

        val adapter: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), R.layout.item_language_popup, languageItems)
        languagePopupWindow.setAdapter(adapter)

        // The popup is as wide as the widest single label, each measured alone. An empty
        // translation list keeps the current width.
        languagePopupWindow.width = languageItems
            .maxOfOrNull { measurePopupWidth(listOf(it)) } ?: languagePopupWindow.width

        // Reads the download view's visibility at bind time and leaves more end margin when it is
        // shown, so the two views sit side by side.
        val rightMarginInView =
            if (downloadView.visibility == View.VISIBLE) MARGIN_WITH_DOWNLOAD else MARGIN_WITHOUT_DOWNLOAD

        languageView.apply {
            text = uiModel.courseLanguage
            isVisible = uiModel.shouldShowTranslations
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = requireContext().dpToPx(rightMarginInView).toInt()
            layoutParams = params
        }
        // Recomputed after each layout pass because both widths are known only then. In
        // left-to-right layouts the popup's end edge lines up with the anchor's end: an anchor 100
        // px wide with a 160 px popup gives an offset of −60. In right-to-left layouts the offset
        // is 0.
        languageView.viewTreeObserver.addOnGlobalLayoutListener {
            val offset =
                if (languageView.layoutDirection == View.LAYOUT_DIRECTION_RTL) 0 else languageView.width - languagePopupWindow.width
            languagePopupWindow.horizontalOffset = offset
        }
    }

    /**
     * Builds a ListView that is never shown and measures it with unspecified specs to get the
     * natural row width for the given labels.
     */
    private fun measurePopupWidth(languages: List<String>): Int {
        val adapter = ArrayAdapter(requireContext(), R.layout.item_language_popup, languages)

        return ListView(requireContext()).apply {
            this.adapter = adapter
            measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }.measuredWidth
    }

    private fun bindStartButton(uiModel: ModuleUiModel.Course) {
        binding.startView.isVisible = uiModel.canBeStarted
        // The label switches to the continue text once the course has been started.
        binding.startTextView.setText(if (uiModel.isStarted) R.string.continue_course else R.string.start_course)
    }

    /**
     * Written as the attempt id string, then the attempt context, and the parcel constructor reads
     * them back in the same order, so the two must change together.
     */
    data class Params(val attemptId: String?, val attemptContext: AttemptContext) : Parcelable {

        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readAttemptContext())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(attemptId)
            parcel.writeAttemptContext(attemptContext)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params = Params(parcel)

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }
    }

    companion object {
        private const val KEY_PARAMS = "key_params"
        private const val MAX_HEADER_ELEVATION_DP = 10
        private const val MARGIN_TOP_POPUP = 1
        private const val MARGIN_WITHOUT_DOWNLOAD = 16
        private const val MARGIN_WITH_DOWNLOAD = 68

        /**
         * Stores params in the arguments, which is where the lazy params property reads them back.
         */
        fun newInstance(
            params: Params
        ): CourseFragment {
            return CourseFragment().apply {
                arguments = bundleOf(KEY_PARAMS to params)
            }
        }
    }
}
