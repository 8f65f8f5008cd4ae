/*
 * Holds the behaviour that all question controllers share: wiring the card's views, enabling the
 * send button, disabling input once the answer is sent, and showing the correction. initWithView
 * must run first, because every other method reads the views it looks up. The constructor already
 * needs a fragment with a context, and it reads the custom app color once. After an answer,
 * fillCorrection fills in the explanation, sets the result banner and title, and switches to the
 * correction panel when the answer is wrong. The two switcher labels then toggle between the
 * learner's answer in container and the subclass content in correctionSpecificContainer, while
 * subclasses override isAnswersValid and call answersUpdated when the input changes.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.ApiQuestionType;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.navigation.utils.richtext.MediaViewerLauncherImpl;
import com.m360.android.navigation.utils.richtext.RichTextDisplayer;
import com.m360.android.offline.download.FileManager;
import com.m360.android.util.coroutines.LifecycleBoundScope;
import com.m360.android.util.coroutines.PresenterScope;
import com.m360.android.util.coroutines.PresenterScopeKt;
import com.m360.android.util.logger.Logger;
import com.m360.android.util.media.factory.MediaHandlerFactory;

/**
 * Super classe abstraite des contrôleurs avec pour but de mettre
 * le maximum de code commun à TOUS les contrôleurs
 * Ex : la gestion du mode correction (changement de titre, mise en forme
 * d'éléments de le correction, ...)
 */
public abstract class QuestionControllerAbstractParent implements QuestionControllerInterface {

    public static final String TAG = "QstnCtrlrAbstractParent";
    /**
     * Root card view, whose context is used to resolve the banner colors.
     */
    protected View card;

    private String richTextBaseUrl;
    // correction
    private TextView correctionTitle;
    private TextView rightOrWrongAnswerMessage;
    private TextView myAnswerTextView;
    private WebView correctionDetails;
    private View answerSwitcherContainer;
    /**
     * True while the correction panel is shown in place of the answer container; it guards both
     * toggles, so repeated taps change nothing.
     */
    private boolean correctionDisplayed = false;
    /**
     * Custom app color; when it is null, the text colors from the layout are kept.
     */
    private Integer color;

    // Container des réponses
    protected RelativeLayout container;
    // Container de la correction spécifique à la question (area selction)
    protected LinearLayout correctionSpecificContainer;
    // Bouton pour envoyer les réponses
    public Button sendAnswer;
    // Layout de la correction
    protected LinearLayout correctionLayout;
    // TextViews pour afficher les explications des questions en correction
    protected TextView correctAnswerTextView;
    protected LayoutInflater inflater;
    // La question courante
    protected Question question;
    protected M360Fragment fragment;

    /**
     * The inflater and the custom color are read here, so the fragment must already have a
     * context.
     */
    public QuestionControllerAbstractParent(M360Fragment fragment, Question question, String richTextBaseUrl) {
        this.question = question;
        this.fragment = fragment;
        this.inflater =  LayoutInflater.from(fragment.getContext());
        this.richTextBaseUrl = richTextBaseUrl;
        color = fragment.appColorProvider().getCustomColor();
    }

    public void initWithView(View cardView, QuestionFragment.SendResponseOnClickListener sendAnswerOnClick) {
        Logger.i("jdoe", "QuestionControllerAbstractParent initWithView");
        card = cardView;
        container = (RelativeLayout) cardView.findViewById(R.id.container);
        sendAnswer = (Button) cardView.findViewById(R.id.send_answer);
        sendAnswer.setOnClickListener(sendAnswerOnClick);

        correctionLayout = (LinearLayout) cardView.findViewById(R.id.correction_layout);
        correctionTitle = (TextView) cardView.findViewById(R.id.correction_title);
        // The correction stays hidden until something reveals it; for example, the area controller
        // expands it in fillCorrection.
        correctionLayout.setVisibility(View.GONE);
        correctionSpecificContainer = (LinearLayout) cardView.findViewById(R.id.correction_specific_container);
        correctionDetails = (WebView) cardView.findViewById(R.id.correction_details);
        rightOrWrongAnswerMessage = (TextView) cardView.findViewById(R.id.right_or_wrong_answer_message);
        myAnswerTextView = (TextView) cardView.findViewById(R.id.my_answer);
        correctAnswerTextView = (TextView) cardView.findViewById(R.id.the_correct_answer);
        answerSwitcherContainer = cardView.findViewById(R.id.answer_switcher_container);

        myAnswerTextView.setOnClickListener(view -> displayMyAnswer());
        correctAnswerTextView.setOnClickListener(view -> displayCorrection());
    }

    /**
     * Does nothing unless the correction is showing; in both directions the two labels get the
     * same custom color.
     */
    private void displayMyAnswer() {
        if (correctionDisplayed) {
            container.setVisibility(View.VISIBLE);
            correctionSpecificContainer.setVisibility(View.GONE);

            if (color != null) {
                myAnswerTextView.setTextColor(color);
                correctAnswerTextView.setTextColor(color);
            }
            correctionDisplayed = false;
        }
    }

    private void displayCorrection() {
        if (!correctionDisplayed) {
            container.setVisibility(View.GONE);
            correctionSpecificContainer.setVisibility(View.VISIBLE);

            if(color != null) {
                myAnswerTextView.setTextColor(color);
                correctAnswerTextView.setTextColor(color);
            }
            correctionDisplayed = true;
        }
    }

    /**
     * Disables the input views inside the answer container and hides the send button; subclasses
     * extend this for inputs that need more than being disabled.
     */
    public void answerSentSetDisable() {
        recursiveDisabling(container);

        // On cache le bouton
        if (sendAnswer != null) {
            sendAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the view tree depth-first. Only leaf views are disabled and lose their click listener,
     * while the ViewGroups themselves stay enabled. A null group, such as a container not yet
     * looked up, ends the call.
     */
    private void recursiveDisabling(ViewGroup vg) {
        if (vg == null) {
            return;
        }
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof ViewGroup) {
                recursiveDisabling((ViewGroup) vg.getChildAt(i));
            } else {
                View v = vg.getChildAt(i);
                v.setEnabled(false);
                v.setOnClickListener(null);
            }
        }
    }

    @Override
    public void fillCorrection(RealmCollectedAnswer answers, RealmCorrection correction, Boolean success) {
        Logger.i(TAG, "fillCorrection(final RealmCorrection answer) / answer.success : " + success);
        // On met les textes
        answerSwitcherContainer.setVisibility(View.VISIBLE);
        // When correction text exists, the WebView is made transparent with no scrollbars and
        // filled through RichTextDisplayer, whose media viewer uses a scope bound to the
        // fragment's ON_DESTROY event. Without text, a localized placeholder is loaded as HTML.
        if (correction.getCorrectionText() != null) {
            correctionDetails.setBackgroundColor(Color.TRANSPARENT);
            correctionDetails.setVerticalScrollBarEnabled(false);
            correctionDetails.setHorizontalScrollBarEnabled(false);

            RichTextDisplayer richTextDisplayer = new RichTextDisplayer(correctionDetails);
            PresenterScope scope = new PresenterScope();
            LifecycleBoundScope boundScope = PresenterScopeKt.boundTo(scope, fragment, Lifecycle.Event.ON_DESTROY);
            MediaPathProvider mediaPathProvider = new MediaPathProvider(fragment.requireContext());
            FileManager fileManager = new FileManager(mediaPathProvider);
            MediaHandlerFactory mediaHandlerFactory = new MediaHandlerFactory(fileManager, fragment.api());
            richTextDisplayer.setMediaViewerLauncher(new MediaViewerLauncherImpl(boundScope, fragment.elements(), mediaHandlerFactory));
            richTextDisplayer.displayContent(richTextBaseUrl, correction.getCorrectionText());
        } else {
            correctionDetails.loadData(fragment.getString(R.string.no_correction), "text/html", "utf-8");
        }
        // A null success fills in only the explanation and leaves the banner, the title and the
        // visible panel unchanged.
        if (success == null) {
            return;
        }

        // bonne réponse
        int answerMsgRessourceId;
        int answerColor;
        // titre de la correction
        int titleRessourceId;
        // A right answer hides the correct-answer label and uses the positive color with the
        // learn-more title. A wrong answer uses the negative color and the correction title, and
        // shows the correction panel at once.
        if (success) {
            correctAnswerTextView.setVisibility(View.GONE);
            answerMsgRessourceId = R.string.right_answer;
            // On change la couleur de la bannière
            answerColor = ContextCompat.getColor(card.getContext(), R.color.color_positive);
            titleRessourceId = R.string.learn_more;

        } else {
            answerMsgRessourceId = R.string.wrong_answer;
            // On change la couleur de la bannière
            answerColor = ContextCompat.getColor(card.getContext(), R.color.color_negative);
            titleRessourceId = R.string.correction;
            displayCorrection();
        }
        rightOrWrongAnswerMessage.setText(answerMsgRessourceId);
        rightOrWrongAnswerMessage.setTextColor(answerColor);
        correctionTitle.setText(titleRessourceId);

        if(color != null) {
            correctionTitle.setTextColor(color);
        }
    }

    /**
     * Does nothing here; a controller receives activity results by overriding it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * Poll questions, open or multiple choice, can always be sent; for other types the result of
     * isAnswersValid decides.
     */
    protected void answersUpdated() {
        boolean enable = (question.getQuestionType() == ApiQuestionType.POLL_OPEN
                || question.getQuestionType() == ApiQuestionType.POLL_MC
                || isAnswersValid());

        sendAnswer.setEnabled(enable);
    }

    /**
     * The default accepts any state, so a subclass without its own check keeps the button enabled.
     */
    protected boolean isAnswersValid() {
        return true;
    }
}
