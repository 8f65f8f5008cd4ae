/*
 * Builds the answer boxes of a multiple-choice question or poll, tracks which ones are checked,
 * and converts between those boxes and stored answers. initWithView must run first, because it
 * fills the choices list that validation, collection and restoration read. Index i in every answer
 * list means the i-th box, which is the i-th label of getMultiChoiceAnswers. fillCorrection draws
 * its own separate, disabled set of boxes and leaves the live ones alone.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.LinkerMcOrderCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for multiple-choice questions and polls: one box per answer, in the question's
 * order; with single selection, checking a box clears the others. The answer is the list of the
 * checked indexes.
 */
public class QuestionMCController extends QuestionControllerAbstractParent {

    private final boolean singleSelection;
    /**
     * Filled only by initWithView; before that it is empty, so isAnswersValid returns false and
     * collectAnswer gives an empty list.
     */
    private final List<CompoundButton> choices = new ArrayList<>();

    public QuestionMCController(M360Fragment fragment, Question question, String richTextBaseUrl, boolean singleSelection) {
        super(fragment, question, richTextBaseUrl);
        this.singleSelection = singleSelection;
    }

    @Override
    public void initWithView(View cardView, QuestionFragment.SendResponseOnClickListener sendAnswerOnClick) {
        super.initWithView(cardView, sendAnswerOnClick);
        LinearLayout choicesLayout = inflateChoices();
        container.addView(choicesLayout);
        for (int i = 0; i < choicesLayout.getChildCount(); i++) {
            // The cast holds only while the container layout has the choice boxes as its only
            // children.
            CompoundButton choice = (CompoundButton) choicesLayout.getChildAt(i);
            choice.setOnCheckedChangeListener((checkedChoice, isChecked) -> {
                // Unchecking the others re-enters this listener with isChecked false, which clears
                // nothing more, so the clearing stops after one level.
                if (singleSelection && isChecked) {
                    for (CompoundButton other : choices) {
                        if (other != checkedChoice) other.setChecked(false);
                    }
                }
                answersUpdated();
            });
            choices.add(choice);
        }
        // One call after the loop reports the starting state, before any box is touched.
        answersUpdated();
    }

    private LinearLayout inflateChoices() {
        LinearLayout choicesLayout = (LinearLayout) inflater.inflate(R.layout.fragment_question_container_mc, container, false);
        // Single and multiple selection differ only in the item layout inflated for each box.
        int choiceLayout = singleSelection ? R.layout.fragment_question_container_mc_single_item : R.layout.fragment_question_container_mc_item;
        for (String label : question.getMultiChoiceAnswers()) {
            // Inflated with attachToParent false and added just after, so each box gets
            // choicesLayout's layout params.
            CompoundButton choice = (CompoundButton) inflater.inflate(choiceLayout, choicesLayout, false);
            choice.setText(label);
            choicesLayout.addView(choice);
        }
        // The layout is returned unattached, and each caller adds it to its own container.
        return choicesLayout;
    }

    @Override
    protected boolean isAnswersValid() {
        for (CompoundButton choice : choices) {
            if (choice.isChecked()) return true;
        }
        return false;
    }

    @Override
    public CollectedAnswer collectAnswer() {
        // Example: with boxes A, B and C and only B and C checked, the list is [1, 2]; the other
        // two answer arguments stay null.
        List<Integer> checkedIndexes = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).isChecked()) checkedIndexes.add(i);
        }
        return new LinkerMcOrderCollectedAnswer(checkedIndexes, null, null);
    }

    @Override
    public void setCollectedAnswers(RealmCollectedAnswer userAnswer, RealmCorrection correction) {
        List<Integer> checkedIndexes = getCheckedIndexes(userAnswer);
        for (int i = 0; i < choices.size(); i++) {
            // setChecked fires the listeners, so restoring also reruns answersUpdated and, with
            // single selection, the clearing of the other boxes.
            choices.get(i).setChecked(checkedIndexes.contains(i));
        }
    }

    /**
     * Shows every answer again, disabled: the right ones in the positive colour, the wrong ones the
     * learner checked in the negative one.
     */
    @Override
    public void fillCorrection(RealmCollectedAnswer answers, RealmCorrection correction, Boolean success) {
        super.fillCorrection(answers, correction, success);
        List<Integer> checkedIndexes = getCheckedIndexes(answers);
        // Example: correction [1] and checked [0, 1] colour box 1 positive and box 0 negative, and
        // leave box 2 in its default colour.
        LinearLayout correctionChoices = inflateChoices();
        for (int i = 0; i < correctionChoices.getChildCount(); i++) {
            CompoundButton choice = (CompoundButton) correctionChoices.getChildAt(i);
            choice.setChecked(checkedIndexes.contains(i));
            choice.setEnabled(false);
            if (correction.getMcCorrection().contains(i)) {
                choice.setTextColor(ContextCompat.getColor(choice.getContext(), R.color.color_positive));
            } else if (checkedIndexes.contains(i)) {
                choice.setTextColor(ContextCompat.getColor(choice.getContext(), R.color.color_negative));
            }
        }
        correctionSpecificContainer.addView(correctionChoices);
        AnimationUtils.INSTANCE.expand(correctionLayout);
    }

    private static List<Integer> getCheckedIndexes(RealmCollectedAnswer answer) {
        List<Integer> checkedIndexes = new ArrayList<>();
        // A missing answer list gives an empty list, which leaves every box unchecked.
        if (answer.getMcLinkerOrderCollectedAnswer() != null && answer.getMcLinkerOrderCollectedAnswer().getList() != null) {
            checkedIndexes.addAll(answer.getMcLinkerOrderCollectedAnswer().getList());
        }
        return checkedIndexes;
    }
}
