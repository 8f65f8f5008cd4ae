/*
 * Shows which users reacted to a course element, one tab per reaction, inside a dialog sized as a
 * fraction of the screen. newInstance stores the element id and type as arguments. The presenter,
 * obtained from Koin and held by presenterInViewModel, is started with those arguments. It streams
 * ui models into setUiModel and navigation events into the user navigator. Each ui model state
 * first hides the loading, placeholder and pager views and then shows its own view, so the
 * lateinit views from onViewCreated must be assigned before any ui model is handled. User clicks
 * and the retry button are forwarded back to the presenter.
 */
package com.m360.android.player.reactions.summary.ui.view

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.reactions.ReactionsTabCustomView
import com.m360.android.design.user.UserViewHolder
import com.m360.android.player.R
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.UserUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.UserNavigator
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel.Empty
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel.Failure
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel.Loading
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel.ReactedUsersList
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel.Success
import com.m360.mobile.reactions.ui.summary.presenter.ReactionSummaryPresenter
import com.m360.mobile.util.ui.Image
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * A dialog fragment displaying the summary of reactions on a given course element.
 */
class ReactionSummaryDialogFragment : DialogFragment(), UserViewHolder.Listener {

    private lateinit var pagerAdapter: ReactionSummaryPagerAdapter
    private lateinit var title: TextView
    private lateinit var placeholderView: PlaceholderView
    private lateinit var loadingView: ProgressBar
    private lateinit var viewPager: ViewPager
    private lateinit var reactionsTab: TabLayout

    /**
     * Read from the arguments on first access, without locking. If the key is absent, check throws
     * IllegalStateException before any cast is tried.
     */
    private val elementId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(arguments?.containsKey(EXTRA_ELEMENT_ID) == true) { "Extra $EXTRA_ELEMENT_ID is required" }
        requireArguments().getString(EXTRA_ELEMENT_ID) as String
    }

    /**
     * The type is stored as a Serializable enum by newInstance, so it is read back with
     * getSerializable and cast. A missing key fails the check first.
     */
    private val elementType: CourseElementType by lazy(LazyThreadSafetyMode.NONE) {
        check(arguments?.containsKey(EXTRA_ELEMENT_TYPE) == true) { "Extra $EXTRA_ELEMENT_TYPE is required" }
        requireArguments().getSerializable(EXTRA_ELEMENT_TYPE) as CourseElementType
    }

    /**
     * The presenter runs in this fragment's lifecycleScope. It is started with the stored string
     * converted back to an Id plus the element type, and its ui model and navigation flows feed
     * setUiModel and userNavigator.
     */
    private val presenter: ReactionSummaryPresenter by presenterInViewModel(
        createPresenter = { get<ReactionSummaryPresenter> { parametersOf(lifecycleScope) } },
        startPresenter = { start(elementId.toId(), elementType) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(userNavigator::navigate) },
    )

    /**
     * Resolved lazily with the host activity, so first use needs the fragment to be attached or
     * requireActivity throws.
     */
    private val userNavigator: UserNavigator by inject { parametersOf(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reaction_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initPlaceholderView assigns loadingView, and hideContentViews touches the placeholder,
        // loading view and pager together. All of these inits must therefore run before the first
        // ui model arrives.
        initDialog()
        initAppBarLayout(view)
        initTabs(view)
        initPlaceholderView(view)
    }

    private fun initDialog() {
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            // Sizes the window from the display size. For a 1080 by 1920 display, 0.9 and 0.7 give
            // a 972 by 1344 window, with the fractions truncated by toInt.
            val displaySize = Point().also { size -> windowManager.defaultDisplay.getSize(size) }
            setLayout((displaySize.x * WIDTH_RATIO).toInt(), (displaySize.y * HEIGHT_RATIO).toInt())
        }
    }

    private fun initAppBarLayout(view: View) {
        title = view.findViewById(R.id.title)
        view.findViewById<ImageView>(R.id.close)
            .setOnClickListener { dismiss() }
    }

    private fun initPlaceholderView(view: View) {
        placeholderView = view.findViewById(R.id.placeholder)
        // This no-connection binding, with its try-again action wired to onRefresh, is what
        // showError reveals. showEmpty later rebinds the same view with a no-content model that
        // has no action.
        placeholderView.bind(ErrorUiModel(
            R.drawable.ic_placeholder_no_connection,
            getString(R.string.placeholder_no_connection_title),
            getString(R.string.placeholder_no_connection_description),
            getString(R.string.try_again),
            ::onRefresh,
        ))
        loadingView = view.findViewById(R.id.progressBar)
    }

    private fun onRefresh() {
        presenter.refresh()
    }

    private fun initTabs(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        viewPager.isFocusable = false
        pagerAdapter = ReactionSummaryPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        reactionsTab = view.findViewById(R.id.reactionsTab)
        // Links the tabs to the pager. setTabsContent afterwards clears these tabs and adds custom
        // reaction tabs in their place.
        reactionsTab.setupWithViewPager(viewPager)
    }

    override fun onUserClick(user: UserUiModel) {
        presenter.onUserSelected(user)
    }

    private fun displaySummaryTitle(text: String) {
        title.text = text
    }

    /**
     * Dispatches each presenter state to the method that shows the matching view. Every branch
     * goes through hideContentViews first.
     */
    private fun setUiModel(content: ReactionSummaryUiModel) {
        when (content) {
            is Success -> setContent(content)
            is Failure -> showError()
            is Loading -> showLoading()
            is Empty -> showEmpty()
        }
    }

    /**
     * The title is set before the views are swapped, and the pager only becomes visible once the
     * other content views are hidden.
     */
    private fun setContent(content: Success) {
        displaySummaryTitle(content.title)
        hideContentViews()
        viewPager.visibility = View.VISIBLE
        setTabsContent(content.reactions)
    }

    /**
     * The adapter and the tabs are filled from the same list in the same order, so tab i matches
     * page i. removeAllTabs drops the tabs from any previous Success, so repeated states do not
     * duplicate tabs.
     */
    private fun setTabsContent(reactions: List<ReactedUsersList>) {
        pagerAdapter.setContent(reactions)

        reactionsTab.visibility = View.VISIBLE
        reactionsTab.removeAllTabs()
        reactions.forEach {
            addReactionTab(
                drawableId = it.reactionHeader.emojiResId,
                customImage = it.reactionHeader.customReactionImage,
                count = it.reactionHeader.count.toString(),
                reactionsTab = reactionsTab,
            )
        }
    }

    private fun addReactionTab(
        @DrawableRes drawableId: Int,
        customImage: CustomReactionImage?,
        count: String,
        reactionsTab: TabLayout,
    ) {
        // The tab is added first and then given its custom view, which shows the count and the
        // reaction icon.
        val tab = reactionsTab.newTab()
        reactionsTab.addTab(tab)
        tab.customView = ReactionsTabCustomView(requireContext())
            .apply {
                setContent(count)
                // A custom reaction image takes priority over the drawable resource; drawableId is
                // only used when customImage is null.
                if (customImage != null) {
                    customImage.showInto(icon)
                } else {
                    icon.setImageResource(drawableId)
                }
            }
    }

    private fun showError() {
        hideContentViews()
        placeholderView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideContentViews()
        loadingView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        hideContentViews()
        placeholderView.bind(
            ErrorUiModel(
                R.drawable.ic_placeholder_no_content,
                getString(R.string.reactions_empty_title),
                getString(getEmptyDescription()),
            )
        )
        placeholderView.visibility = View.VISIBLE
    }

    /**
     * Maps the element type to the empty-state description. Questions and polls share one text.
     * External content throws IllegalArgumentException, so an Empty state for that type ends
     * showEmpty with an exception.
     */
    private fun getEmptyDescription(): Int = when (elementType) {
        CourseElementType.SHEET -> R.string.reactions_empty_description_sheet
        CourseElementType.MEDIA -> R.string.reactions_empty_description_media
        CourseElementType.QUESTION,
        CourseElementType.POLL -> R.string.reactions_empty_description_question
        CourseElementType.EXTERNAL_CONTENT -> throw IllegalArgumentException("No reactions on external content")
    }

    /**
     * INVISIBLE rather than GONE keeps each view's layout space, so switching states does not
     * resize the dialog contents.
     */
    private fun hideContentViews() {
        placeholderView.visibility = View.INVISIBLE
        loadingView.visibility = View.INVISIBLE
        viewPager.visibility = View.INVISIBLE
    }

    companion object {

        private const val EXTRA_ELEMENT_ID = "extra_element_id"
        private const val EXTRA_ELEMENT_TYPE = "extra_element_type"
        /**
         * Fractions of the display width and height applied in initDialog.
         */
        private const val WIDTH_RATIO = 0.9
        private const val HEIGHT_RATIO = 0.7

        /**
         * Builds the fragment with the raw id string and the enum type. These are the two
         * arguments the lazy properties require.
         */
        @JvmStatic
        fun newInstance(
            courseElementType: CourseElementType,
            elementId: Id<ICourseElement>,
        ): ReactionSummaryDialogFragment {
            return ReactionSummaryDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_ELEMENT_ID to elementId.raw,
                    EXTRA_ELEMENT_TYPE to courseElementType,
                )
            }
        }
    }
}
