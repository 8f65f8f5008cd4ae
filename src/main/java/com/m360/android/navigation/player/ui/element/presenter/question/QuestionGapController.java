/*
 * Renders a fill-in-the-gap question. The question's gap text has each <u>n</u> marker replaced by
 * a red numbered label, and one numbered EditText row per marker is added to a grid. Every row's
 * GapTextWatcher adds to one shared character total, which drives isAnswersValid and
 * answersUpdated. collectAnswer reads the rows back in grid order, and setCollectedAnswers writes
 * saved values into those same rows. fillCorrection reuses processQuestionText to redraw the text
 * with correction strings in place of the labels, so initWithView must run first to set the
 * inflater and the grid.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType;
import com.m360.android.core.attempt.core.entity.answer.GapCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmGapCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.core.entity.correction.Gap;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.core.utils.realm.RealmString;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionGapController extends QuestionControllerAbstractParent {


    /**
     * Net number of characters across every gap field, kept up to date by the watchers from insert
     * and delete deltas; a nonzero value means at least one field holds text.
     */
    private int totalSymbolCount = 0;

    /**
     * Set in initWithView and reused by fillCorrection, so a correction can only be drawn after
     * initWithView has run.
     */
    private LayoutInflater inflater;
    private GridLayout gapLayout;
    private TextView mainText;

    public QuestionGapController(M360Fragment fragment, Question question, String sessionToken) {
        super(fragment, question, sessionToken);
    }

    @Override
    public void initWithView(View view, QuestionFragment.SendResponseOnClickListener sendResponseOnClickListener) {
        super.initWithView(view, sendResponseOnClickListener);
        inflater = LayoutInflater.from(fragment.getContext());

        View containerLayout=inflater.inflate(R.layout.fragment_question_container_gap, null);
        container.addView(containerLayout);

        // Both views are looked up through the fragment view only after containerLayout has been
        // added to container.
        gapLayout = view.findViewById(R.id.list_of_gap_layout);
        mainText = view.findViewById(R.id.text);

        // Passing null selects numbered-label mode. The returned count is one more than the number
        // of markers, so a text with three markers yields 4.
        ProcessReturnType ret = processQuestionText(null);
        int i = ret.count;

        //set up the displayed question
        mainText.setText(ret.spanned);

        // j runs from 1 to count - 1, giving exactly one row per marker, numbered the same way as
        // the labels in the text.
        for (int j = 1; j < i; j++) {
            View item = inflater.inflate(R.layout.fragment_question_container_gap_item, null);
            TextView number = item.findViewById(R.id.number);
            number.setText(Html.fromHtml("  <b><font color=\"#c50000\">(" + j + ")</font></b>  "));
            EditText editText = item.findViewById(R.id.edit);
            editText.addTextChangedListener(new GapTextWatcher());
            gapLayout.addView(item);
        }

        // Lets the parent refresh its state once the empty rows exist and before any typing, while
        // totalSymbolCount is still zero.
        answersUpdated();
    }

    @Override
    public void fillCorrection(RealmCollectedAnswer realmCollectedAnswer, RealmCorrection correction, Boolean wasOk) {
        super.fillCorrection(realmCollectedAnswer, correction, wasOk);
        View gapCorrectionView = inflater.inflate(R.layout.fragment_question_container_gap, null);
        // One display string per collected answer, substituted marker by marker into a fresh copy
        // of the gap text.
        List<RealmString> corrections = getCorrections(correction, realmCollectedAnswer);
        TextView textView = gapCorrectionView.findViewById(R.id.text);
        textView.setText(processQuestionText(corrections).spanned);
        correctionSpecificContainer.addView(gapCorrectionView);
        // The correction area is animated open after its content has been added.
        AnimationUtils.INSTANCE.expand(correctionLayout);

    }

    /**
     * Walks the collected answers in gap order and needs the correction to hold at least as many
     * gaps as there are answers. When getMatchingText returns null for the user's value, the gap's
     * own text is shown instead.
     */
    private List<RealmString> getCorrections(RealmCorrection correction, RealmCollectedAnswer realmCollectedAnswer){
        List<RealmString> corrections = new ArrayList<>();
        List<RealmString> answers = realmCollectedAnswer.getGapCollectedAnswer().getList();
        List<Gap> answersCorr = correction.getGapsCorrection();

        for (int i = 0; i < answers.size(); i++) {
            String value = answersCorr.get(i).getMatchingText(answers.get(i).getValue());

            if (value == null) {
                corrections.add(new RealmString(answersCorr.get(i).getText()));
            } else {
                corrections.add(new RealmString(value));
            }
        }

        return corrections;
    }

    @Override
    public CollectedAnswer collectAnswer() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < gapLayout.getChildCount(); i++) {
            // Each value is trimmed and lowercased, so "  Paris " is sent as "paris". Grid row
            // order matches the marker numbering.
            String strToAdd = ((EditText) (gapLayout.getChildAt(i).findViewById(R.id.edit))).getText().toString().trim().toLowerCase();
            strings.add(strToAdd);
        }

        return new GapCollectedAnswer(strings, null, null);
    }

    @Override
    public void setCollectedAnswers(RealmCollectedAnswer realmCollectedAnswer, RealmCorrection correction) {
        Logger.w("renaud", "QuestionMCController setRealmCollectedAnswer");
        // Only GAP answers are restored. Rows are filled by index, so the saved list must not be
        // longer than the number of rows. setText fires each row's watcher, which also updates
        // totalSymbolCount.
        if (realmCollectedAnswer.getCollectedAnswersType()== CollectedAnswersType.GAP) {

            RealmGapCollectedAnswer strings = realmCollectedAnswer.getGapCollectedAnswer();
            for (int i = 0; i < strings.getList().size(); i++) {
                Logger.i("renaud", "strings.list.get(" + i + ") = " + strings.getList().get(i));
                EditText edit = gapLayout.getChildAt(i).findViewById(R.id.edit);
                edit.setText(strings.getList().get(i).getValue());
            }
        }
        else{
            Logger.i("renaud","RealmCollectedAnswer instanceof RealmLinkerMcOrderCollectedAnswer failed");
        }

    }

    /**
     * String can contain :
     * <px>
     * <u>2</u>
     * <px>
     * <u>3</u>
     * <px>
     *
     * @param corrections Corrections realmCollectedAnswer
     * @return spanned of the question html string
     */
    private ProcessReturnType processQuestionText(List<RealmString> corrections) {
        String content = question.getGapText();
        // Any digits inside the tag are ignored; labels and corrections follow the order in which
        // markers appear.
        Pattern p = Pattern.compile("<u>[0-9]*</u>");
        Matcher m = p.matcher(content);
        int count = 1;
        Logger.i("renaud", "matcher");
        boolean isCorrection = false;
        if (corrections != null){
            isCorrection = true;
        }
        // m scans the original text while content is rewritten. replaceFirst hits the earliest
        // marker still left, which is the one just found because earlier markers are already
        // replaced. m.group() is used as a regex, but it holds only letters, digits and tag
        // characters, so it matches literally.
        while (m.find()) {
            //highlight the (1), (2), (3)...
            StringBuilder highlightedString = new StringBuilder();
            highlightedString.append("<b><font color=\"#c50000\">");
            if (isCorrection){
                // In correction mode the nth marker gets corrections[n-1], so the list must cover
                // every marker.
                highlightedString.append(corrections.get(count-1).getValue());
            }
            else{
                highlightedString.append("  (" + count + ")  ");
            }
            highlightedString.append("</font></b>");
            // quoteReplacement stops a $ or \ in a correction string from being read as a group
            // reference.
            content = content.replaceFirst(m.group(), Matcher.quoteReplacement(highlightedString.toString()));
            count++;
        }
        // count is one past the last label, for example 3 for two markers.
        return new ProcessReturnType(Html.fromHtml(content), count);
    }

    @Override
    protected boolean isAnswersValid() {
        // True once any field holds at least one character; spaces count as characters here.
        if (totalSymbolCount != 0) {
            return true;
        } else {
            return false;
        }
    }


    private class GapTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // count - before is the net change: typing "ab" over one selected character adds 1.
            // All rows share this outer field, so the total covers every gap.
            totalSymbolCount += count - before;
            answersUpdated();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    private class ProcessReturnType {

        public Spanned spanned;
        public int count;

        public ProcessReturnType(Spanned spanned, int count) {
            this.spanned = spanned;
            this.count = count;
        }

    }
}
