/*
 * Drives an area-selection question, where the learner places one marker on the question's image.
 * initWithView inflates the area layout into the parent's container and loads the image after the
 * first layout pass. It also rechecks the send button each time the marker moves. The view stores
 * the marker as fractions of the image size, while answers and corrections use image pixels, so
 * collectAnswer, setCollectedAnswers and fillAreaViewCorrection convert between the two with the
 * image's width and height. fillCorrection either draws the correct zones over the learner's own
 * view or builds a second copy of the view for the correction panel.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.AreaCollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAreaCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type;
import com.m360.android.core.courseelement.core.entity.ImageDetailed;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmAreaCorrectionItem;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.design.image.ImageLoadingCallback;
import com.m360.android.core.utils.image.SimpleMedia;
import com.m360.android.navigation.player.ui.element.presenter.question.utils.AreaSelectionView;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.logger.Logger;

public class QuestionAreaController extends QuestionControllerAbstractParent {

    // views
    private AreaSelectionView areaView;
    /**
     * Spinner overlay that stays visible until the question image has loaded or failed to load.
     */
    private RelativeLayout progressRelative;

    public QuestionAreaController(M360Fragment fragment, Question question, String richTextBaseUrl) {
        super(fragment, question, richTextBaseUrl);
    }

    @Override
    public void initWithView(View cardView, QuestionFragment.SendResponseOnClickListener sendAnswerOnClick) {
        super.initWithView(cardView, sendAnswerOnClick);

        container.addView(inflater.inflate(R.layout.fragment_question_container_area, null));
        areaView = (AreaSelectionView) cardView.findViewById(R.id.area_asv);
        progressRelative = (RelativeLayout) cardView.findViewById(R.id.progressRelative);
        progressRelative.setVisibility(View.VISIBLE);

        //avec le post, après le 1er layout on charge l'image de la question dans la cardview
        container.post(new Runnable() {
            @Override
            public void run() {
                loadQuestionImage(areaView, container);
            }
        });
        // Sets the send button's starting state before the learner has moved the marker.
        answersUpdated();

        areaView.setOnAreaSelectedListener(new AreaSelectionView.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected() {
                answersUpdated();
            }
        });
    }


    /**
     * Makes the view match the container's inner width and scales its height by the image's aspect
     * ratio, then loads the full image into the view's background; the spinner hides on success or
     * on failure. It reads the measured width, which is 0 before layout, so callers post it.
     * Example: an 800×600 image in a 400 px inner width gives a height of 600*400/800 = 300.
     */
    private void loadQuestionImage(final AreaSelectionView areaView, final ViewGroup container) {

        Integer marginPadding = container.getMeasuredWidth() - container.getPaddingStart() - container.getPaddingEnd();
        ImageDetailed image = question.getImage();
        // Integer arithmetic multiplies before it divides, so only the final result is truncated;
        // for example 601*400/800 gives 300.
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, image.getHeight() * marginPadding / image.getWidth());
        areaView.setLayoutParams(lp);

        ImageLoadingCallback callback = new ImageLoadingCallback() {
            @Override
            public void onImageLoaded() {
                progressRelative.setVisibility(View.GONE);
                areaView.onImageLoaded();
            }

            @Override
            public void onLoadingFailed() {
                areaView.displayLoadingError();
                progressRelative.setVisibility(View.GONE);
            }
        };
        SimpleMedia media = new SimpleMedia(image.getId(), image.getCompany(), image.getExtension(), null);
        fragment.images().media(ApiMedia360Type.IMAGE).displayFullImageWithCallback(media, areaView.getBackgroundImageView(), callback);
    }

    @Override
    public void fillCorrection(RealmCollectedAnswer answers, RealmCorrection correction, Boolean success) {
        super.fillCorrection(answers, correction, success);
        correctAnswerTextView.setVisibility(View.GONE);
        // A right answer draws the correct zones on the learner's own view. A wrong answer builds
        // a second view, so the correction panel shows the zones while the learner's view is left
        // untouched.
        if (success) {
            fillAreaViewCorrection(correction, question, areaView);
        } else {
            final ViewGroup correctionView = (ViewGroup) LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_question_container_area, null);
            correctionSpecificContainer.addView(correctionView);
            // Posted so the new container has been measured before loadQuestionImage reads its
            // width.
            correctionSpecificContainer.post(new Runnable() {
                @Override
                public void run() {
                    AreaSelectionView deepCopy = correctionView.findViewById(R.id.area_asv);
                    loadQuestionImage(deepCopy, correctionSpecificContainer);
                    fillAreaViewCorrection(correction, question, deepCopy);
                    // Copies the learner's marker, which is already stored as fractions, so no
                    // pixel conversion is needed.
                    deepCopy.setMarkerAtPercent(areaView.getMarkerCoordinates().x, areaView.getMarkerCoordinates().y);
                }
            });
        }
        AnimationUtils.INSTANCE.expand(correctionLayout);
    }

    /**
     * Correction rectangles arrive in image pixels and are divided by the image size to get
     * fractions; for example a startX of 200 on an 800 px wide image becomes 0.25. The arguments
     * go in the order startX, endX, startY, endY.
     */
    private void fillAreaViewCorrection(RealmCorrection correction, Question question, AreaSelectionView areaView) {
        float imageWidth = question.getImage().getWidth();
        float imageHeight = question.getImage().getHeight();
        for (RealmAreaCorrectionItem answer : correction.getAreaCorrection()) {
            areaView.addCorrectionElement(answer.getStartX() / imageWidth, answer.getEndX() / imageWidth,
                    answer.getStartY() / imageHeight, answer.getEndY() / imageHeight);
        }
        areaView.displayCorrection();
    }

    @Override
    public CollectedAnswer collectAnswer() {
        // coordonnées en pourcentage
        AreaSelectionView.PercentCoordinate coords = areaView.getMarkerCoordinates();
        // coordonnnées en pourcentage traduites en pixels pour le serveur
        int xOnServer = Math.round(coords.x * question.getImage().getWidth());
        // Example: a marker at 0.25, 0.5 on an 800×600 image sends (200, 300); Math.round picks
        // the nearest pixel.
        int yOnServer = Math.round(coords.y * question.getImage().getHeight());
        return new AreaCollectedAnswer(xOnServer, yOnServer, null,  null);
    }

    @Override
    public void setCollectedAnswers(RealmCollectedAnswer answers, RealmCorrection correction) {
        // Only AREA answers move the marker; any other type is just logged, and the marker stays
        // where it was.
        if (answers.getCollectedAnswersType() == CollectedAnswersType.AREA) {

            RealmAreaCollectedAnswer areaAnswer = answers.getAreaCollectedAnswer();
            // coordonnées en pixels sur le serveur
            float xOnServer = (float) areaAnswer.getX();
            float yOnServer = (float) areaAnswer.getY();
            setMarkerFromAnswer(xOnServer, yOnServer, question, areaView);

        } else {
            Logger.i("jdoe", "answers instanceof RealmAreaCollectedAnswer  failed");
        }
    }

    /**
     * Reverse of collectAnswer: pixels (200, 300) on an 800×600 image put the marker at 0.25, 0.5.
     */
    private static void setMarkerFromAnswer(float xOnServer, float yOnServer, Question question, AreaSelectionView areaView) {
        // coordonnées en pixels sur le serveur
        // en pourcentage de l'image
        float percentX = xOnServer / question.getImage().getWidth();
        float percentY = yOnServer / question.getImage().getHeight();
        areaView.setMarkerAtPercent(percentX, percentY);
    }

    @Override
    public void answerSentSetDisable() {
        super.answerSentSetDisable();

        // The check covers a call made before initWithView has set the area view.
        if (areaView != null) {
            areaView.enableMarker(false);
        }
    }

    @Override
    protected boolean isAnswersValid() {
        AreaSelectionView.PercentCoordinate coords = areaView.getMarkerCoordinates();
        // A coordinate of 0 or less on either axis counts as no answer and keeps the send button
        // disabled; this includes a marker placed exactly on the left or top edge.
        return coords.x > 0 && coords.y > 0;
    }
}
