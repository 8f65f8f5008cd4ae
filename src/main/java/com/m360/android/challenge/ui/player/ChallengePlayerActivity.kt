/*
 * Runs a challenge play session by turning each ui model emitted by the presenter into a fragment
 * in the content container. The presenter is started with the challenge id read from the intent.
 * Its ui model flow feeds setUiModel and its navigation flow feeds replayNavigator. setFragment
 * reuses any attached fragment of the wanted type and only refreshes its model and callbacks;
 * otherwise it replaces the content. The ranking shown with the results is added as a tagged back
 * stack entry on top, and RankingBackStackChangeListener tells the presenter when it goes away.
 */
package com.m360.android.challenge.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerActivityBinding
import com.m360.android.challenge.navigation.AndroidCoursePlayerNavigator
import com.m360.android.util.extra
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Countdown
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.CourseElement
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Error
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Intro
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Loading
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.QuestionResult
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Ranking
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel.Results
import com.m360.mobile.challenge.ui.player.presenter.ChallengePlayerPresenter
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ChallengePlayerActivity : AppCompatActivity(), CourseElementContract.Navigator {

    private lateinit var binding: ChallengePlayerActivityBinding

    /**
     * Set by a Countdown state and cleared by the next course element fragment that is newly
     * built, so only that one transition fades in.
     */
    private var nextCourseElementShouldFadeIn: Boolean = false

    /**
     * Built with this activity as context and fed from the presenter's navigation flow.
     */
    private val replayNavigator = AndroidCoursePlayerNavigator(context = this)

    /**
     * Read lazily from the intent extra that createIntent writes.
     */
    private val challengeId: Id<Challenge> by extra<Id<Challenge>>(EXTRA_CHALLENGE_ID)

    /**
     * The presenter is built from the Koin scope with the given scope as parameter and started for
     * challengeId. The last two lambdas route its uiModel flow to setUiModel and its navigation
     * flow to replayNavigator.
     */
    private val presenter: ChallengePlayerPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<ChallengePlayerPresenter> { parametersOf(scope) } },
        { start(challengeId) },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(replayNavigator::navigate) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        binding = ChallengePlayerActivityBinding.inflate(layoutInflater).apply {
            // The listener is registered before any transaction of this activity. Its constructor
            // records whether a ranking fragment is already attached, for example one restored
            // after recreation.
            supportFragmentManager.addOnBackStackChangedListener(RankingBackStackChangeListener())
            setContentView(root)
        }
    }

    private fun setUiModel(uiModel: ChallengePlayerUiModel) {
        // One branch per ui model state, each showing or refreshing a single fragment.
        when (uiModel) {
            Loading -> showLoadingFragment()
            is Intro -> showIntroFragment(uiModel)
            is Countdown -> {
                // The flag is raised before the countdown is shown, so the course element fragment
                // built after it fades in.
                nextCourseElementShouldFadeIn = true
                showPlayerCountdownFragment(uiModel)
            }
            is CourseElement -> showCourseElementFragment(uiModel)
            is QuestionResult -> showQuestionResultsFragment(uiModel)
            is Ranking -> showRankingFragment(uiModel)
            is Results -> showResultsFragment(uiModel)
            is Error -> showErrorFragment(uiModel.errorUiModel)
        }
    }

    private fun showLoadingFragment() {
        // Loading carries no data to refresh, so it only replaces the content when no loading
        // fragment is attached, and repeated Loading states do not rebuild it.
        if (
            supportFragmentManager.fragments.filterIsInstance<ChallengePlayerLoadingFragment>()
                .firstOrNull() == null
        ) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.content,
                    ChallengePlayerLoadingFragment()
                ).commit()
        }
    }

    private fun showErrorFragment(errorUiModel: ErrorUiModel) = setFragment(
        buildFragment = { ChallengePlayerErrorFragment() },
        updateFragment = {
            it.uiModel = errorUiModel
            it.onCloseListener = ::close
            it.onRetryListener = { presenter.start(challengeId) }
        }
    )

    private fun showIntroFragment(uiModel: Intro) = setFragment(
        buildFragment = { ChallengePlayerIntroFragment() },
        updateFragment = {
            it.uiModel = uiModel
            it.onStartClick = presenter::onStartChallenge
            it.onLaterClick = ::close
        }
    )

    private fun showRankingFragment(uiModel: Ranking) = setFragment(
        buildFragment = { ChallengeRankingFragment() },
        updateFragmentTransaction = {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        },
        updateFragment = {
            it.uiModel = uiModel
            it.onCloseListener = ::close
            it.onNextListener = presenter::onQuestionRankingSeen
        }
    )

    private fun showPlayerCountdownFragment(uiModel: Countdown) = setFragment(
        buildFragment = { ChallengePlayerCountdownFragment() },
        updateFragment = {
            it.uiModel = uiModel
            it.onCloseClick = ::close
            it.onCountdownAnimationFinished = presenter::onCountdownFinished
        }
    )

    private fun showCourseElementFragment(uiModel: CourseElement) = setFragment(
        buildFragment = { ChallengePlayerCourseElementFragment() },
        updateFragmentTransaction = {
            if (nextCourseElementShouldFadeIn) {
                nextCourseElementShouldFadeIn = false
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                // Returns the transaction unchanged, so no animation is set.
                this
            }
        },
        updateFragment = {
            it.uiModel = uiModel
            it.onCloseClick = ::close
        }
    )

    private fun showQuestionResultsFragment(uiModel: QuestionResult) = setFragment(
        buildFragment = { ChallengePlayerQuestionResultsFragment() },
        updateFragment = {
            it.uiModel = uiModel
            it.onCloseListener = ::close
            it.onResultsSeenListener = presenter::onQuestionResultSeen
        }
    )

    private fun showResultsFragment(uiModel: Results) {
        setFragment(
            buildFragment = { ChallengePlayerResultsFragment() },
            updateFragment = {
                it.uiModel = uiModel
                it.onCloseListener = ::close
                it.onSeeCorrectionListener = presenter::onSeeCorrectionSelected
                it.onSeeRankingListener = presenter::onSeeRankingSelected
            }
        )
        // A non-null ranking adds or refreshes the overlay above the results. A null ranking pops
        // it if it is on the stack.
        val rankingUiModel = uiModel.ranking
        when {
            rankingUiModel != null -> showRanking(rankingUiModel)
            else -> hideRanking()
        }
    }

    private fun showRanking(uiModel: Ranking) {
        // Looks the overlay up by tag. It is added only once, so later Results states update it in
        // place.
        val existingRanking = supportFragmentManager.findFragmentByTag(RANKING_TAG)
        val rankingFragment =
            (existingRanking as? ChallengeRankingFragment) ?: ChallengeRankingFragment()
        rankingFragment.uiModel = uiModel
        // Closing pops the back stack instead of finishing the activity. The back stack listener
        // then reports the close to the presenter.
        rankingFragment.onCloseListener = { supportFragmentManager.popBackStack() }

        if (existingRanking == null) {
            // add keeps the results fragment underneath. slide_up runs on enter and slide_down
            // when the entry is popped. The entry is named RANKING_TAG so hideRanking can pop it.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down)
                .add(R.id.content, rankingFragment, RANKING_TAG)
                .addToBackStack(RANKING_TAG)
                .commit()
        }
    }

    private fun hideRanking() {
        // The inclusive flag pops entries above the ranking entry and the entry itself. With no
        // such entry on the stack this does nothing.
        supportFragmentManager.popBackStack(RANKING_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    // Reuses the displayed fragment of the given type, or replaces the content with a new one
    private inline fun <reified ViewFragment : Fragment> setFragment(
        buildFragment: () -> ViewFragment,
        updateFragmentTransaction: FragmentTransaction.() -> FragmentTransaction = { this },
        updateFragment: (ViewFragment) -> Unit
    ) {
        // Matching is by type, not tag, so a ranking fragment added by showRanking also counts as
        // current for ChallengeRankingFragment.
        val currentFragment =
            supportFragmentManager.fragments.filterIsInstance<ViewFragment>().firstOrNull()
        if (currentFragment == null) {
            buildFragment().let {
                // The model and listeners are set before the commit, so the fragment has them when
                // it is attached.
                updateFragment(it)
                supportFragmentManager.beginTransaction().updateFragmentTransaction()
                    .replace(R.id.content, it)
                    .commit()
            }
        } else {
            // Reuse path: no transaction runs, so updateFragmentTransaction and its animations are
            // skipped.
            updateFragment(currentFragment)
        }
    }

    /**
     * The presenter is notified before the activity finishes.
     */
    private fun close() {
        presenter.onCloseSelected()
        finish()
    }

    companion object {

        private const val EXTRA_CHALLENGE_ID = "challengeId"

        private const val RANKING_TAG = "ranking_fragment"

        /**
         * Wraps the raw id in Id and stores it under the key the challengeId delegate reads.
         */
        fun createIntent(context: Context, challengeId: String): Intent =
            Intent(context, ChallengePlayerActivity::class.java)
                .putExtra(EXTRA_CHALLENGE_ID, Id<Challenge>(challengeId))
    }

    // Notifies the presenter when the ranking overlay leaves the back stack
    inner class RankingBackStackChangeListener :
        FragmentManager.OnBackStackChangedListener {

        /**
         * Starting value, taken when the listener is constructed in onCreate.
         */
        var rankingShown: Boolean =
            supportFragmentManager.findFragmentByTag(RANKING_TAG) != null

        override fun onBackStackChanged() {
            val isRankingReallyShown =
                supportFragmentManager.findFragmentByTag(RANKING_TAG) != null

            // Fires only on a transition from present to absent. Example: it was true and a pop
            // removes the fragment, so it becomes false and the presenter is called once. Later
            // changes while it is false do not call it again. Pops made by hideRanking also
            // trigger it.
            if (rankingShown && isRankingReallyShown.not()) {
                presenter.onCloseRankingSelected()
            }
            rankingShown = isRankingReallyShown
        }
    }

    override fun onQuestionAnswered(courseElementId: String) {
        // The course element id is ignored. The presenter only learns that a question was
        // answered.
        presenter.onQuestionAnswered()
    }

    /**
     * Injected lazily with this activity as its parameter.
     */
    private val mediaSharingNavigator by inject<MediaSharingNavigator>(parameters = { parametersOf(this) })

    override fun onMediaIsNotDownloaded(isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.MediaIsNotDownloaded(isPdf))
    }

    override fun onShareMedia(path: String, isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.ShareMedia(path, isPdf))
    }

    /**
     * Retry from a course element is not handled here, and calling it throws
     * UnsupportedOperationException.
     */
    override fun onRetry(): Nothing = throw UnsupportedOperationException()

    /**
     * Review is not handled here either, and calling it throws UnsupportedOperationException.
     */
    override fun onReview(): Nothing = throw UnsupportedOperationException()

    /**
     * The id is ignored, and the presenter advances past the non-question element.
     */
    override fun onNext(courseElementId: String) {
        presenter.onNonQuestionCourseElementNext()
    }

    /**
     * nextStep is ignored. Unlike close(), this finishes the activity without calling
     * presenter.onCloseSelected.
     */
    override fun onClose(nextStep: AttemptNextStep?) {
        finish()
    }
}
