/*
 * Shows one choice question as an item in a page list. The view holder inflates its layout, gives
 * the choices to a list adapter, and passes choice taps and submit taps to a presenter. The
 * presenter comes from presenterInViewModel on the given ViewModelStoreOwner. bind must run before
 * any of this works: until it has stored a presenter, taps are ignored because the presenter is
 * null. The presenter's UI model stream switches the loader, content and error panels. Its
 * navigation stream is passed on to the navigator given at bind.
 */
package com.m360.android.player.page.questions.choice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.NoMultiClickButton
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionPresenter
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import com.m360.android.player.R

internal class ChoiceQuestionViewHolder(
    itemView: View,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(itemView),
    KoinComponent,
    ChoiceAdapter.Listener {

    private val loader: LinearLayout = itemView.findViewById(R.id.loader)
    private val contentView: LinearLayout = itemView.findViewById(R.id.contentView)
    private val errorPlaceholderView: PlaceholderView = itemView.findViewById(R.id.errorPlaceholderView)
    private val choicesRecyclerView: RecyclerView = itemView.findViewById(R.id.choicesRecyclerView)
    private val submitButton: NoMultiClickButton = itemView.findViewById(R.id.submitButton)

    /**
     * The adapter reports choice taps back to this holder through ChoiceAdapter.Listener, and
     * onChoiceClick relays them to the presenter.
     */
    private val choicesAdapter = ChoiceAdapter().apply {
        listener = this@ChoiceQuestionViewHolder
    }

    init {
        choicesRecyclerView.adapter = choicesAdapter
        // Puts a fixed bottom margin, read from a dimension resource, under each choice row.
        choicesRecyclerView.addItemDecoration(
            MarginItemDecoration(
                resources = choicesRecyclerView.resources,
                bottom = R.dimen.multiplechoices_choice_spacing
            )
        )
        choicesRecyclerView.itemAnimator = ChoiceItemAnimator()
        // The presenter is read when the tap happens, not when the listener is set, so a tap uses
        // whichever presenter the latest bind stored. A tap before any bind does nothing.
        submitButton.setOnClickListener { presenter?.onSubmitAnswer() }
    }

    /**
     * Both fields hold the values from the most recent bind, and a later bind replaces them.
     */
    private var navigator: CourseElementNavigator? = null
    private var presenter: ChoiceQuestionPresenter? = null
    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?
    ) {
        this.navigator = navigator

        // The key is the course element's raw id, so the presenter is tied to that element rather
        // than to this holder instance. The factory resolves the presenter through Koin with
        // isOffline as an extra parameter. The start block passes the element and the presentation
        // type. The last two blocks collect the uiModel and navigation streams into this holder.
        val presenter = presenterInViewModel<ChoiceQuestionPresenter>(
            viewModelStoreOwner = viewModelStoreOwner,
            key = courseElementId.raw,
            createPresenter = { get { parametersOf(it, isOffline) } },
            startPresenter = { start(courseElementId, courseElementType, courseElementMode, presentationType) },
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::navigate) },
        )

        this.presenter = presenter
    }

    private fun setUiModel(uiModel: ChoiceQuestionUiModel) {
        // Each state makes exactly one of the loader, content and error panels visible and hides
        // the other two.
        when (uiModel) {
            ChoiceQuestionUiModel.Loading -> setLoading()
            is ChoiceQuestionUiModel.Content -> setContent(uiModel)
            is ChoiceQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setLoading() {
        contentView.visibility = View.GONE
        errorPlaceholderView.visibility = View.GONE
        loader.visibility = View.VISIBLE
    }

    private fun setContent(uiModel: ChoiceQuestionUiModel.Content) {
        loader.visibility = View.GONE
        errorPlaceholderView.visibility = View.GONE
        contentView.visibility = View.VISIBLE

        // Every content emission sets the whole choice list on the adapter.
        choicesAdapter.choices = uiModel.choices
        // Animates the submit button in or out from the bottom, following isSubmitButtonVisible.
        submitButton.animateVisibilityFromBottom(uiModel.isSubmitButtonVisible)
    }

    private fun setError(uiModel: ChoiceQuestionUiModel.Error) {
        loader.visibility = View.GONE
        contentView.visibility = View.GONE
        errorPlaceholderView.visibility = View.VISIBLE

        errorPlaceholderView.bind(uiModel.placeholderContent)
    }

    override fun onChoiceClick(choice: ChoiceQuestionUiModel.Content.Choice) {
        presenter?.onChoiceClick(choice)
    }

    /**
     * If bind was given a null navigator, navigation events are dropped.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    companion object {
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ): ChoiceQuestionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself. The parent
            // only supplies the layout params.
            val itemView = inflater.inflate(R.layout.choice_question_view, parent, false)

            return ChoiceQuestionViewHolder(itemView, viewModelStoreOwner, presentationType, isOffline,)
        }
    }

}
