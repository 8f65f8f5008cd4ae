/*
 * Fragment that shows a question or poll and, in player mode, records the learner's answer. When
 * the presenter delivers the element through initWithElement, it loads the offline correction and
 * the stored answer for the attempt, renders the description as rich text, and builds a controller
 * for the question type. Player instances give that controller a send listener and save the answer
 * locally at first display, on pause and on send, then pass the sent answer to the host's
 * OnSendResponseListener. fillCorrection shows the correction and reveals reactions, which
 * showReactions keeps hidden until then.
 */
package com.m360.android.navigation.player.ui.element.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.m360.android.R;
import com.m360.android.core.attempt.core.entity.ApiModuleResult;
import com.m360.android.core.attempt.core.entity.Attempt;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.mapper.ModelToRealmCollectedAnswerMapper;
import com.m360.android.core.courseelement.core.entity.ApiQuestionType;
import com.m360.android.core.courseelement.core.entity.CourseElement;
import com.m360.android.core.courseelement.core.entity.CourseElementType;
import com.m360.android.core.courseelement.core.entity.CourseUtils;
import com.m360.android.core.courseelement.core.entity.ProgramUtils;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.mobile.program.core.entity.ApiCourseMode;
import com.m360.android.core.reactions.core.entity.Reactions;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.m360.android.navigation.player.core.utils.QuestionChecker;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionAreaController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionControllerAbstractParent;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionGapController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionLinkerController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionMCController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionOpenController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionOrderController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionTFController;
import com.m360.android.navigation.player.ui.element.presenter.question.QuestionVideoPitchController;
import com.m360.android.navigation.player.ui.element.presenter.question.UnhandledQuestionController;
import com.m360.android.navigation.utils.richtext.MediaViewerLauncherImpl;
import com.m360.android.navigation.utils.richtext.RichTextDisplayer;
import com.m360.android.offline.download.FileManager;
import com.m360.android.util.coroutines.LifecycleBoundScope;
import com.m360.android.util.coroutines.PresenterScope;
import com.m360.android.util.coroutines.PresenterScopeKt;
import com.m360.android.util.logger.Logger;
import com.m360.android.util.media.factory.MediaHandlerFactory;
import com.m360.android.view.SafeToMultiClickListener;

public class QuestionFragment extends ElementFragment {

    private static final String TAG = "QuestionFragment";

    private static final String ARG_SOURCE = "arg_source";
    private static final String ARG_SESSION_ID = "arg_session_id";
    private static final String ARG_IS_IN_PROGRAM = "arg_is_in_program";

    /**
     * VIEWER shows the question without a send button; PLAYER lets the learner answer and saves
     * the attempt.
     */
    public enum Source {
        VIEWER,
        PLAYER
    }

    /**
     * Used to delay activity results to the controller, and shared with the open-question
     * controller.
     */
    private Handler handler = new Handler();
    /**
     * Read from ARG_SESSION_ID; it is null for viewer instances, and then no stored answer is
     * loaded and onPause saves nothing.
     */
    private String mAttemptId;
    protected Question mQuestion;
    protected ApiQuestionType mQtype;

    protected Source source;

    /**
     * Controller for the current question type, created in initHolder; it stays null until
     * initWithElement has run.
     */
    protected QuestionControllerAbstractParent holder;
    private OnSendResponseListener listener;
    /**
     * Either the answer stored for this attempt or the one collected when the learner sends.
     */
    protected RealmCollectedAnswer userAnswer;
    protected RealmCorrection correction;
    private View reactionsDivider;

    /**
     * Set by fillCorrection; until then showReactions hides the reactions bar.
     */
    private boolean correctionShown = false;
    private boolean mIsInProgram;
    private ModelToRealmCollectedAnswerMapper collectedAnswerMapper = new ModelToRealmCollectedAnswerMapper();

    @SuppressWarnings("unused")
    public interface OnSendResponseListener {
        void onSendResponse(String questionId, ApiQuestionType qtype, RealmCollectedAnswer userAnswer);
    }

    @Override
    public void initWithElement(CourseElement question) {
        // Only the first delivered element initialises the fragment; later calls are ignored.
        if (mQuestion != null) {
            return;
        }

        // Assumes the delivered element is a Question.
        mQuestion = (Question) question;
        mQtype = mQuestion.getQuestionType();

        showChallengeQuestionSubtitle();

        // The correction is looked up even without an attempt, so resumeUserAnswer can show it for
        // an answer that was already sent.
        correction = questionAnswers().getOfflineCorrection(mQuestion.getId());

        // With no attempt id, userAnswer stays null.
        if (mAttemptId != null) {
            Logger.i("colorationDebug", "QuestionFragment mAttemptId = " + mAttemptId + " :  initializing userAnswer ");
            userAnswer = questionAnswers().getUserAnswer(mAttemptId, mQuestion.getId());
            Logger.i(TAG, "userAnswer is " + userAnswer);
        }

        initDescription(mQuestion.getDescription());

        // Runs last because the controller needs mQuestion, userAnswer, correction and contentView
        // to be ready.
        initHolder();
    }

    @Override
    protected CourseElementType getCourseElementType() {
        // Before mQtype is set, for example when ElementFragment.onCreate builds the presenter,
        // this returns QUESTIONS.
        if (mQtype == ApiQuestionType.POLL_OPEN || mQtype == ApiQuestionType.POLL_MC) {
            return CourseElementType.POLLS;
        } else {
            return CourseElementType.QUESTIONS;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Viewer instances carry no course mode and no attempt, and ARG_IS_IN_PROGRAM is absent, so
     * mIsInProgram reads as false.
     */
    public static QuestionFragment newViewerInstance(String questionId, String courseId, String programId) {
        Bundle args = newArgumentsBundle(questionId, courseId, null, programId);
        args.putSerializable(ARG_SOURCE, Source.VIEWER);
        return newInstance(args);
    }

    public static QuestionFragment newPlayerInstance(String questionId,
                                                     ApiCourseMode mode,
                                                     String attemptId,
                                                     String courseId,
                                                     @Nullable String programId
                                                     ) {
        Bundle arguments = newArgumentsBundle(questionId, courseId, mode, programId);
        arguments.putSerializable(ARG_SOURCE, Source.PLAYER);
        arguments.putString(ARG_SESSION_ID, attemptId);
        // A question counts as being in a program whenever a program id was given.
        arguments.putBoolean(ARG_IS_IN_PROGRAM, programId != null);
        return newInstance(arguments);
    }

    private static QuestionFragment newInstance(Bundle arguments) {
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private RequestManager glideRequestManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host receives sent answers only if it implements the listener.
        if (context instanceof OnSendResponseListener) {
            listener = (OnSendResponseListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Glide requests are tied to this fragment's lifecycle.
        glideRequestManager = Glide.with(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // If there are no arguments, source stays null, and initHolder then takes the player
            // branch.
            source = (Source) arguments.get(ARG_SOURCE);
            mAttemptId = arguments.getString(ARG_SESSION_ID);
            mIsInProgram = arguments.getBoolean(ARG_IS_IN_PROGRAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.i("colorationDebug", "mAttemptId : " + mAttemptId);
        // Assigning contentView here satisfies ElementFragment.onViewCreated, which reads it next.
        contentView = inflater.inflate(R.layout.fragment_question_container, container, false);
        reactionsDivider = contentView.findViewById(R.id.reactionsDivider);

        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void showChallengeQuestionSubtitle() {
        // The challenge subtitle is shown only when ProgramUtils classes this course mode and
        // question type as a simple challenge question.
        if (ProgramUtils.INSTANCE.isSimpleChallengeQuestion(courseMode, mQtype)) {
            showChallengeQuestionSubtitle(true);
        }
    }

    private void showChallengeQuestionSubtitle(boolean show) {
        if (show) {
            contentView.findViewById(R.id.challenge_subtitle_container).setVisibility(View.VISIBLE);
            ImageView iconView = contentView.findViewById(R.id.challenge_subtitle_icon);

            // Plays the animated loader as the subtitle icon while the answer is pending.
            glideRequestManager.asGif()
                    .load(R.drawable.loader_main)
                    .centerInside()
                    .into(iconView);
        } else {
            contentView.findViewById(R.id.challenge_subtitle_container).setVisibility(View.GONE);
        }
    }

    public void fillCorrection(RealmCorrection correction, String questionId, @Nullable Boolean isSuccess) {
        // Corrections for another question are ignored, because the fragment shows only mQuestion.
        if (!mQuestion.getId().equals(questionId)) {
            return;
        }
        showChallengeQuestionSubtitle(false);
        // The stored answers are restored into the controller before it colours them with the
        // correction.
        holder.setCollectedAnswers(userAnswer, correction);
        holder.fillCorrection(userAnswer, correction, isSuccess);
        if (reactionsView != null)
            reactionsView.setVisibility(View.VISIBLE);
        if (reactionsDivider != null)
            reactionsDivider.setVisibility(View.VISIBLE);
        correctionShown = true;
    }

    @Override
    public void showReactions(String reactionableId, Reactions reactions) {
        super.showReactions(reactionableId, reactions);
        // Until a correction is shown, the bar that super just made visible is hidden again;
        // afterwards it stays visible.
        if (!correctionShown && reactionsView != null) {
            reactionsView.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the answer under the key made from the attempt and element ids, but only while it has
     * not been sent. startTimer=true stamps the current time as the start; false copies the start
     * time already stored, so the first-display save keeps its time through later saves on pause
     * and send.
     */
    private void storeUserAnswer(RealmCollectedAnswer result, boolean startTimer) {
        Logger.i(TAG, "pause mAttemptId + id = " + mAttemptId + elementId);
        if (!questionAnswers().isUserAnswerSent(mAttemptId, elementId)) {
            result.setId(mAttemptId, elementId);
            // Polls and questions record the element id in different fields.
            if (mQtype == ApiQuestionType.POLL_MC || mQtype == ApiQuestionType.POLL_OPEN) {
                result.setPollId(elementId);
            } else {
                result.setQuestionId(elementId);
            }

            if (startTimer) {
                result.setStartTime(System.currentTimeMillis());
            } else {
                // If no answer is stored yet, the start time is left as the mapper produced it.
                RealmCollectedAnswer alreadyStoredRealmAnswer = questionAnswers().getUserAnswer(mAttemptId, elementId);
                if (alreadyStoredRealmAnswer != null) {
                    result.setStartTime(alreadyStoredRealmAnswer.getStartTime());
                }
            }

            questionAnswers().storeUserAnswer(result, false);
        }
    }

    private void initDescription(String description) {
        Logger.i(TAG, "mQuestion.getDescription() : " + description);
        // With no description, the WebView keeps its layout visibility.
        if (description == null) {
            return;
        }

        WebView webView = contentView.findViewById(R.id.description);

        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Scope for media launches from the rich text, bound to this fragment's ON_DESTROY event.
        LifecycleBoundScope scope = PresenterScopeKt.boundTo(new PresenterScope(), this, Lifecycle.Event.ON_DESTROY);
        FileManager fileManager = new FileManager(new MediaPathProvider(requireContext()));
        MediaHandlerFactory mediaHandlerFactory = new MediaHandlerFactory(fileManager, api());
        MediaViewerLauncherImpl mediaViewerLauncherImpl = new MediaViewerLauncherImpl(scope, elements(), mediaHandlerFactory);
        RichTextDisplayer richTextDisplayer = new RichTextDisplayer(webView);
        richTextDisplayer.setMediaViewerLauncher(mediaViewerLauncherImpl);
        // The app URL is the prefix for web content inside the description.
        richTextDisplayer.displayContent(api().getAppUrl(), description);
    }

    private QuestionControllerAbstractParent getHolder(ApiQuestionType qtype) {
        // Every controller gets the same prefix; the online flag, meaning the course is not
        // offline, matters only to open and video-pitch questions.
        String webContentPrefix = api().getAppUrl();
        boolean isOnline = !courses().isOffline(courseId);
        switch (qtype) {
            case TRUE_FALSE:
                return new QuestionTFController(this, mQuestion, webContentPrefix);

            // Multiple choice and poll MC share a controller; the final flag is false here and
            // true for single selection.
            case MULTIPLE_CHOICES:
            case POLL_MC:
                return new QuestionMCController(this, mQuestion, webContentPrefix, false);

            case SINGLE_SELECTION:
                return new QuestionMCController(this, mQuestion, webContentPrefix, true);

            case ORDER:
                return new QuestionOrderController(this, mQuestion, webContentPrefix);

            case GAP:
                return new QuestionGapController(this, mQuestion, webContentPrefix);

            case LINKER:
                return new QuestionLinkerController(this, mQuestion, webContentPrefix);

            case OPEN:
            case POLL_OPEN:
                return new QuestionOpenController(
                        /* view */ this,
                        mQuestion,
                        isOnline,
                        elements(),
                        images(),
                        handler,
                        mIsInProgram,
                        webContentPrefix
                );
            case AREA:
                return new QuestionAreaController(this, mQuestion, webContentPrefix);

            case VIDEO_PITCH:
                return new QuestionVideoPitchController(this, mQuestion, webContentPrefix, isOnline, mIsInProgram);

            // Any type not listed gets a fallback controller, which initHolder shows without a
            // send button.
            default:
                Logger.e(TAG, "Question not handled " + qtype);
                return new UnhandledQuestionController(this, mQuestion, webContentPrefix);
        }
    }

    private void initHolder() {
        holder = getHolder(mQtype);
        // Viewer instances and unhandled types get no send listener, and the button is hidden.
        // Their answer is neither resumed nor stored.
        if (source == Source.VIEWER) {
            holder.initWithView(contentView, null);
            holder.sendAnswer.setVisibility(View.GONE);
        } else {
            if (holder instanceof UnhandledQuestionController) {
                holder.initWithView(contentView, null);
                holder.sendAnswer.setVisibility(View.GONE);
            } else {
                // Player mode: the send listener is attached, and the saved answer is then
                // restored or a new one is started.
                holder.initWithView(contentView, new SendResponseOnClickListener());
                resumeUserAnswer();
            }
        }
    }

    private void resumeUserAnswer() {
        // First display in this attempt: the current, still empty answer is saved with the start
        // time set to now.
        if (userAnswer == null) {
            storeUserAnswer(collectedAnswerMapper.map(holder.collectAnswer()), true);
        } else {
            holder.setCollectedAnswers(userAnswer, correction);
            boolean isAnswerSent = userAnswer.isSent();
            // A sent answer locks the controller and hides the subtitle. The correction is shown
            // only when CourseUtils allows it for this type, course mode and module result, with
            // success worked out by QuestionChecker.
            if (isAnswerSent) {
                showChallengeQuestionSubtitle(false);
                holder.answerSentSetDisable();
                if (correction != null) {
                    ApiModuleResult moduleResult = getCurrentModuleResult();
                    if (CourseUtils.INSTANCE.shouldDisplayCorrection(mQtype, courseMode, correction, moduleResult)) {
                        Boolean isSuccess = new QuestionChecker(mQtype, correction, userAnswer).isSuccess();
                        fillCorrection(correction, elementId, isSuccess);
                    }
                }
            }
        }
    }

    private ApiModuleResult getCurrentModuleResult() {
        // With no attempt there is no module result, and null is passed on to
        // shouldDisplayCorrection.
        if (mAttemptId == null) {
            return null;
        }

        Attempt attempt = attempts().getAttempt(mAttemptId, false);
        return attempt != null ? attempt.getResult() : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is saved without a controller, for an unhandled type, or in viewer mode where
        // there is no attempt.
        if (holder == null || holder instanceof UnhandledQuestionController
                || mAttemptId == null) {
            return;
        }

        // false keeps the start time stored at first display.
        storeUserAnswer(collectedAnswerMapper.map(holder.collectAnswer()), false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, including the comment dialog's that super already handled, also reaches
        // the controller 150 ms later through the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.onActivityResult(requestCode, resultCode, data);
            }
        }, 150);
    }

    /**
     * Click listener extending SafeToMultiClickListener: it locks the inputs first, then collects,
     * timestamps, stores and reports the answer.
     */
    public class SendResponseOnClickListener extends SafeToMultiClickListener {

        @Override
        public void onClick(View v) {
            holder.answerSentSetDisable();

            showKeyboard(false);
            showChallengeQuestionSubtitle(false);

            userAnswer = collectedAnswerMapper.map(holder.collectAnswer());
            long endTime = System.currentTimeMillis();
            // The start time comes from the stored answer in storeUserAnswer, and the end time is
            // the moment of sending.
            userAnswer.setEndTime(endTime);

            storeUserAnswer(userAnswer, false);

            // The answer stays saved locally even when no host listener is attached.
            if (listener != null) {
                listener.onSendResponse(mQuestion.getId(), mQtype, userAnswer);
            }
        }
    }
}
