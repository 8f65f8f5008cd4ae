/*
 * Turns a path description into one flat list of mixed rows and shows it in a RecyclerView.
 * setContent builds the list in a fixed order, and every assignment to that list redraws all rows.
 * The runtime type of each row picks its view type in getItemViewType. onCreateViewHolder then
 * makes the matching holder, and onBindViewHolder casts the row back to the model that holder
 * expects. One Listener, given at construction, is handed to the holders that report clicks.
 */
package com.m360.android.path.ui.description.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.path.R
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.design.AssessmentUiModel
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import kotlin.properties.Delegates

/**
 * context is used only to read the two section title strings, and locationNavigator is passed only
 * to classroom rows when they are bound.
 */
internal class PathDescriptionAdapter(
    val listener: Listener,
    private val context: Context,
    private val locationNavigator: LocationNavigator,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The observable delegate fires on every assignment, even of an equal list, so each setContent
     * call makes the whole RecyclerView rebind.
     */
    private var items: List<Any> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    fun setContent(content: PathDescriptionUiModel.Content) {
        // For example, 2 requirements, 3 steps with one locked, and a certificate give 10 rows:
        // header, title, 2 trainings, title, lock, 3 step models and the certificate.
        items = listOf(content.header) +
                addRequiredTrainings(content.requirements) +
                flattenStepsAndStatus(content.steps) +
                listOfNotNull(content.certificate)
    }

    /**
     * With no requirements, the section adds nothing at all, not even its title.
     */
    private fun addRequiredTrainings(requirements: List<PathDescriptionUiModel.Content.Requirement>) =
        if (requirements.isNotEmpty()) listOf(
            SectionTitle(context.getString(R.string.path_requirements_section_title))
        ) + requirements.map { it.training }
        else emptyList()

    /**
     * The steps title is always added, even for an empty step list.
     */
    private fun flattenStepsAndStatus(steps: List<PathDescriptionUiModel.Content.Step>) =
        listOf(
            SectionTitle(context.getString(R.string.path_step_section_title))
        ) + steps.flatMap {
            // A locked step gives its lock row first and then its own model, so the lock text
            // appears just above the step it locks.
            listOfNotNull(
                it.lockedText?.let(::StepLock),
                it.uiModel
            )
        }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Training models match no branch and fall to the else case, so they share the training view
     * type.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is PathDescriptionUiModel.Content.Header -> ITEM_VIEW_TYPE_HEADER
        is StepLock -> ITEM_VIEW_TYPE_STEP_LOCK
        is String -> ITEM_VIEW_TYPE_STEP_LOCK
        is PathDescriptionUiModel.Content.Certificate -> ITEM_VIEW_TYPE_CERTIFICATE
        is ClassroomUiModel -> ITEM_VIEW_TYPE_STEP_CLASSROOM
        is AssessmentUiModel -> ITEM_VIEW_TYPE_ASSESSMENT
        is PathDescriptionUiModel.Content.Requirement -> ITEM_VIEW_TYPE_STEP_TRAINING
        is SectionTitle -> ITEM_VIEW_TYPE_SECTION_TITLE
        else -> ITEM_VIEW_TYPE_STEP_TRAINING
    }

    /**
     * Any view type not listed, which includes the training type, gets a horizontal training
     * holder that is wired to the listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ITEM_VIEW_TYPE_HEADER -> PathHeaderViewHolder.create(
            parent = parent,
            listener = listener,
        )

        ITEM_VIEW_TYPE_STEP_CLASSROOM -> ClassroomViewHolder(
            composeView = ComposeView(parent.context),
        ).apply {
            this.listener = this@PathDescriptionAdapter.listener
        }

        ITEM_VIEW_TYPE_ASSESSMENT -> AssessmentViewHolder(
            composeView = ComposeView(parent.context),
        )

        ITEM_VIEW_TYPE_STEP_LOCK -> StepLockViewHolder.create(parent)

        ITEM_VIEW_TYPE_CERTIFICATE -> CertificateViewHolder(
            composeView = ComposeView(parent.context),
        ).apply {
            this.listener = this@PathDescriptionAdapter.listener
        }

        ITEM_VIEW_TYPE_SECTION_TITLE -> PathSectionTitleViewHolder(
            composeView = ComposeView(parent.context),
        )

        else -> TrainingViewHolder.Factory.create(
            parent = parent,
            mode = TrainingViewHolder.Mode.HORIZONTAL_LITE,
        ).apply {
            setListener(listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PathHeaderViewHolder -> holder.bind(
                header = items[position] as PathDescriptionUiModel.Content.Header,
            )

            is TrainingViewHolder -> holder.bind(
                trainingUiModel = items[position] as TrainingUiModel,
            )

            is ClassroomViewHolder -> holder.bind(
                uiModel = items[position] as ClassroomUiModel,
                locationNavigator = locationNavigator,
            )

            is StepLockViewHolder -> holder.bind(
                lockText = (items[position] as StepLock).lockText
            )

            is CertificateViewHolder -> holder.bind(
                input = items[position] as PathDescriptionUiModel.Content.Certificate,
            )

            is AssessmentViewHolder -> holder.bind(
                uiModel = items[position] as AssessmentUiModel,
            )

            is PathSectionTitleViewHolder -> holder.bind(
                title = (items[position] as SectionTitle).title,
            )
        }
    }

    /**
     * Releases the compositions of these Compose-backed holders when they leave the screen, so the
     * next bind builds fresh content.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CertificateViewHolder) {
            holder.composeView?.disposeComposition()
        }
        if (holder is ClassroomViewHolder) {
            holder.composeView?.disposeComposition()
        }
        if (holder is PathSectionTitleViewHolder) {
            holder.composeView?.disposeComposition()
        }
    }

    /**
     * One object serves the header, training, classroom and certificate holders, and each holder
     * sees only its own callbacks.
     */
    interface Listener :
        PathHeaderViewHolder.Listener,
        TrainingViewHolder.Listener,
        ClassroomViewHolder.Listener,
        CertificateViewHolder.Listener

    /**
     * The wrappers let plain strings be told apart by type, as section titles or lock text.
     */
    private data class SectionTitle(val title: String)

    private data class StepLock(val lockText: String)

    companion object {
        /**
         * The values only need to be distinct, because they are compared only inside this adapter.
         */
        private const val ITEM_VIEW_TYPE_HEADER = 0

        const val ITEM_VIEW_TYPE_STEP_TRAINING = 1
        const val ITEM_VIEW_TYPE_STEP_CLASSROOM = 2
        private const val ITEM_VIEW_TYPE_ASSESSMENT = 3
        private const val ITEM_VIEW_TYPE_STEP_LOCK = 4
        private const val ITEM_VIEW_TYPE_CERTIFICATE = 5
        private const val ITEM_VIEW_TYPE_SECTION_TITLE = 6
    }
}
