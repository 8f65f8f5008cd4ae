/*
 * Drives a true/false or yes/no question. initWithView adds two answer buttons to the parent's
 * container, hides the send button and wires it to the given listener, so a tap on either answer
 * records selectedAnswer, colors that button and fires the hidden send button. collectAnswer
 * passes selectedAnswer on, and setCollectedAnswers restores it from a stored answer.
 * fillCorrection inflates a second copy of the layout that shows only the correct option, then
 * recolors the learner's own button green or red. initWithView must run first, because the other
 * methods color the buttons it looks up.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType;
import com.m360.android.core.attempt.core.entity.answer.TFCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmTFCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.logger.Logger;

/**
 * Custom controller for True/False questions
 */
public class QuestionTFController extends QuestionControllerAbstractParent {

	/**
	 * Looked up in initWithView and null before it runs; updateSelectedAnswerColor and the click
	 * listener dereference them.
	 */
	private Button answerFalse;
	private Button answerTrue;

	/**
	 * True, false, or null while nothing has been picked or restored; collectAnswer forwards it
	 * unchanged, so an unanswered question is sent as null.
	 */
	private Boolean selectedAnswer = null;

	public QuestionTFController(M360Fragment _fragment, Question _question, String _ordinalNumber) {
		super(_fragment, _question, _ordinalNumber);
	}

	@Override
	public void initWithView(View _view, QuestionFragment.SendResponseOnClickListener sendAnswersListener) {
		Logger.i("jdoe", "QuestionTFController initWithView");
		super.initWithView(_view, sendAnswersListener);

		// The layout is inflated without a parent and appended to the container, and the buttons
		// are then found through _view, which holds that container.
		View qcm = LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_question_container_true_false, null);
		container.addView(qcm);

		answerFalse = (Button) _view.findViewById(R.id.answer_false);
		answerTrue = (Button) _view.findViewById(R.id.answer_true);
		// Hidden because each answer tap clicks it programmatically, so a single tap both selects
		// and submits.
		sendAnswer.setVisibility(View.GONE);
		sendAnswer.setOnClickListener(sendAnswersListener);
		answerFalse.setOnClickListener(trueFalseClickListener);
		answerTrue.setOnClickListener(trueFalseClickListener);
		// Only the labels change for yes/no: the false button reads "no" and the true button
		// "yes", and the selection logic stays the same.
		if (question.isYesNo()) {
			answerFalse.setText(R.string.no);
			answerTrue.setText(R.string.yes);
		}
	}

	@Override
	public void fillCorrection(RealmCollectedAnswer realmCollectedAnswer, RealmCorrection realmCorrection, Boolean isOnline) {
		super.fillCorrection(realmCollectedAnswer, realmCorrection, isOnline);

		// A separate copy is inflated for the correction, so the learner's buttons keep their own
		// state and colors.
		View correction = LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_question_container_true_false, null);
		Button anwserTrue = ((Button) correction.findViewById(R.id.answer_true));
		Button anwserFalse = (Button) correction.findViewById(R.id.answer_false);
		if (question.isYesNo()) {
			anwserFalse.setText(R.string.no);
			anwserTrue.setText(R.string.yes);
		}
		// A missing true/false correction counts as false, which shows the false ("no") button as
		// the correct one.
		boolean correctionAnswer = false;
		if (realmCorrection.getTrueFalseCorrection() != null) {
			correctionAnswer = realmCorrection.getTrueFalseCorrection();
		}
		// Only the correct option stays visible, colored positive and disabled; for example, a
		// correction of true hides the false button.
		if (correctionAnswer) {
			anwserTrue.setTextColor(ContextCompat.getColor(anwserTrue.getContext(), R.color.color_positive));
			anwserTrue.setEnabled(false);
			anwserFalse.setVisibility(View.GONE);
		} else {
			anwserTrue.setVisibility(View.GONE);
			anwserFalse.setTextColor(ContextCompat.getColor(anwserTrue.getContext(), R.color.color_positive));
			anwserFalse.setEnabled(false);
		}

		// Skipped when the learner never answered, since selectedAnswer is then null. Green marks
		// a correct pick, red a wrong one.
		if (selectedAnswer != null) {
			updateSelectedAnswerColor(selectedAnswer == correctionAnswer ? R.color.caribbeanGreen : R.color.torchRed);
		}

		// The correction copy goes into the parent's correction container, and the correction
		// layout is then expanded with an animation.
		correctionSpecificContainer.addView(correction);

		AnimationUtils.INSTANCE.expand(correctionLayout);
	}

	@Override
	public CollectedAnswer collectAnswer() {
		// Only the learner's choice is passed; a null here marks the question as unanswered.
		return new TFCollectedAnswer(selectedAnswer, null, null);
	}

	@Override
	public void setCollectedAnswers(RealmCollectedAnswer realmCollectedAnswer, RealmCorrection realmCorrection) {
		// Answers of any other type are ignored and leave selectedAnswer as it was.
		if (realmCollectedAnswer.getCollectedAnswersType() == CollectedAnswersType.TRUE_FALSE) {
			RealmTFCollectedAnswer tfCollectedAnswer = realmCollectedAnswer.getTfCollectedAnswer();
			Boolean answer = tfCollectedAnswer.getAnswer();
			// Assigned before the null check, so a stored null clears any earlier selection and
			// colors nothing.
			selectedAnswer = answer;
			if (answer == null) {
				return;
			}
			updateSelectedAnswerColor(R.color.colorPrimary);
		}
	}

	/**
	 * Colors whichever original button matches selectedAnswer. Unboxing a null selectedAnswer
	 * throws a NullPointerException, which is why every caller checks it first.
	 */
	private void updateSelectedAnswerColor(@ColorRes int colorId) {
		if (selectedAnswer) {
			answerTrue.setTextColor(ContextCompat.getColor(answerTrue.getContext(), colorId));
		} else {
			answerFalse.setTextColor(ContextCompat.getColor(answerFalse.getContext(), colorId));
		}

	}

	private View.OnClickListener trueFalseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any click that is not from answer_true counts as false; only the two answer buttons
			// carry this listener.
			if (v.getId() == R.id.answer_true) {
				selectedAnswer = true;
				answerTrue.setTextColor(ContextCompat.getColor(answerTrue.getContext(), R.color.colorPrimary));
			} else {
				selectedAnswer = false;
				answerFalse.setTextColor(ContextCompat.getColor(answerTrue.getContext(), R.color.colorPrimary));
			}
			sendAnswer.performClick();
		}
	};
}
