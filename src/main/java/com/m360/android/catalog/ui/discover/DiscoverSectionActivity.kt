/*
 * Shows one Discover section as a list of trainings, loads further pages as the user scrolls, and
 * opens the tapped course, program or path. The section id, title and optional group id travel in
 * the Intent built by newIntent. They are read back through extra delegates and passed to the
 * presenter's start call. The presenter lives in a ViewModel and emits ui models, and setUiModel
 * shows exactly one of the loading, error and list views for each. User actions go either to the
 * presenter (retry, load more) or to the injected navigators.
 */
package com.m360.android.catalog.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.m360.android.catalog.R
import com.m360.android.catalog.databinding.DiscoverSectionActivityBinding
import com.m360.android.catalog.ui.main.view.TrainingAdapter
import com.m360.android.design.LastItemScrollListener
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSingleSectionUiModel
import com.m360.mobile.catalog.ui.presenter.DiscoverSectionPresenter
import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.program.navigation.ProgramNavigator
import com.m360.mobile.util.Id
import com.m360.mobile.util.navigation.HomeTab
import com.m360.mobile.util.toId
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DiscoverSectionActivity : AppCompatActivity(), TrainingAdapter.Listener {

    companion object {
        private const val EXTRA_SECTION_ID = "sectionId"
        private const val EXTRA_SECTION_TITLE = "sectionTitle"
        private const val EXTRA_GROUP_ID = "groupId"

        /**
         * The section id is stored as a string through toExtra and turned back with toSectionId
         * when the presenter starts. The group id is stored as its raw string, or as null when
         * there is no group.
         */
        fun newIntent(
            context: Context,
            sectionId: DiscoverSectionId,
            sectionTitle: String,
            groupId: Id<Group>?
        ): Intent {
            return Intent(context, DiscoverSectionActivity::class.java)
                .putExtra(EXTRA_SECTION_ID, sectionId.toExtra())
                .putExtra(EXTRA_SECTION_TITLE, sectionTitle)
                .putExtra(EXTRA_GROUP_ID, groupId?.raw)
        }
    }

    private lateinit var binding: DiscoverSectionActivityBinding

    /**
     * Navigators are resolved lazily on first use, with this activity passed as their parameter.
     */
    private val courseNavigator: CourseNavigator by inject { parametersOf(this) }
    private val programNavigator: ProgramNavigator by inject { parametersOf(this) }
    private val pathNavigator: PathNavigator by inject { parametersOf(this) }

    // Presenter kept in a ViewModel, started once and bound to the activity lifecycle
    private val presenter: DiscoverSectionPresenter by presenterInViewModel<DiscoverSectionPresenter>(
        createPresenter = { get<DiscoverSectionPresenter> { parametersOf(it) } },
        startPresenter = {
            start(
                sectionId = sectionId.toSectionId(),
                title = sectionTitle,
                groupId = groupId?.toId()
            )
        },
        bindUiModel = {
            uiModel.collect(::setUiModel)
        }
    )

    /**
     * Built at construction, before onCreate. Setting the listener routes item clicks to
     * onTrainingClick and the other Listener callbacks below.
     */
    private val adapter = TrainingAdapter(
        trainingViewMode = TrainingViewHolder.Mode.HORIZONTAL
    ).apply {
        listener = this@DiscoverSectionActivity
    }

    /**
     * These delegates read the launch Intent. The section id and title are declared non-null, and
     * newIntent always puts both.
     */
    private val sectionId: String by extra(EXTRA_SECTION_ID)
    private val sectionTitle: String by extra(EXTRA_SECTION_TITLE)
    private val groupId: String? by extra(EXTRA_GROUP_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, which reads its views.
        binding = DiscoverSectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.back.setOnClickListener { finish() }
        // The title comes straight from the extra, so it shows before the presenter emits
        // anything.
        binding.title.text = sectionTitle
        binding.errorView.setOnActionButtonClickListener {
            presenter.onTryAgainClick()
        }
        binding.recyclerView.apply {
            adapter = this@DiscoverSectionActivity.adapter
            addItemDecoration(
                MarginItemDecoration(
                    resources = resources,
                    bottom = R.dimen.recycler_view_inter_margin
                )
            )
            // This cast requires the layout to give the RecyclerView a LinearLayoutManager. The
            // listener's callback asks the presenter for more items, and the presenter decides
            // whether another page is fetched.
            addOnScrollListener(
                LastItemScrollListener(
                    layoutManager = (layoutManager as LinearLayoutManager),
                    callback = {
                        presenter.loadMore()
                    }
                )
            )
        }
    }

    /**
     * Each state hides the other two views, so at most one of loading, error and list is visible
     * at a time.
     */
    private fun setUiModel(uiModel: DiscoverSingleSectionUiModel) {
        when (uiModel) {
            DiscoverSingleSectionUiModel.Loading -> showLoading()
            is DiscoverSingleSectionUiModel.Content -> showContent(uiModel)
            is DiscoverSingleSectionUiModel.Error -> showError()
        }
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    private fun showError() {
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    private fun showContent(uiModel: DiscoverSingleSectionUiModel.Content) {
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // The trainings are converted with toTrainings before the adapter receives them. The
        // adapter also gets the presenter's loadMore value with each content update.
        adapter.trainings = uiModel.trainings.toTrainings()
        adapter.loadMore = uiModel.loadMore
    }

    /**
     * Courses, programs and paths below all open with the Discover home tab.
     */
    private fun showCourse(courseId: String) {
        courseNavigator.navigate(
            navigation = CourseNavigation.FreeCourse(
                courseId = courseId,
                fromTab = HomeTab.Discover,
                groupId = groupId
            )
        )
    }

    private fun showProgram(programId: String) {
        programNavigator.navigate(
            navigation = ProgramNavigation.Session(
                sessionId = programId,
                fromTab = HomeTab.Discover,
                groupId = groupId
            )
        )
    }

    /**
     * This uses HomeTab from com.m360.mobile.navigation, a different type from the imported
     * HomeTab used for courses and programs, so the fully qualified name has to stay.
     */
    private fun showPath(pathId: String) {
        pathNavigator.navigate(
            navigation = PathNavigation.Path(
                pathId = pathId,
                fromTab = com.m360.mobile.navigation.HomeTab.Discover,
                groupId = groupId
            )
        )
    }

    /**
     * Dispatches on the training type and passes only the id string. The group id comes from the
     * activity's extra, not from the item.
     */
    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        when (trainingUiModel.trainingId.type) {
            TrainingType.COURSE -> showCourse(trainingUiModel.trainingId.id)
            TrainingType.PROGRAM -> showProgram(trainingUiModel.trainingId.id)
            TrainingType.PATH -> showPath(trainingUiModel.trainingId.id)
        }
    }

    /**
     * The adapter here is only given plain trainings, so this callback is not expected to fire. If
     * it did fire, the throw would crash the activity.
     */
    override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel): Nothing {
        throw UnsupportedOperationException("There is no discover item here!")
    }

    /**
     * The return type is inferred as Nothing because the body only throws.
     */
    override fun onTrainingSeeAllClick() =
        throw UnsupportedOperationException()
}
