/*
 * Renders a matching question as two columns. The left column holds fixed items from the first
 * list, each with an arrow beside it. The right column holds draggable items from the second list,
 * which the user reorders to pair with the left rows. tab2 mirrors the right column: the swap
 * listener keeps it in step with drags, setCollectedAnswers reloads it from a saved answer, and
 * collectAnswer sends it. fillCorrection colors each row by comparing the saved answer with the
 * expected indices, then lists the expected pairs below.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType;
import com.m360.android.core.attempt.core.entity.answer.LinkerMcOrderCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmLinkerMcOrderCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.core.utils.realm.RealmString;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.logger.Logger;
import com.m360.android.util.ui.DpPxUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionLinkerController extends QuestionControllerAbstractParent {

    private DragLinearLayout dragLinearLeft;
    private DragLinearLayout dragLinearRight;
    /**
     * Every row and arrow shares this height, so left items, arrows and right items line up row by
     * row.
     */
    private static final int CELLULE_HEIGHT_DP = 75;
    private static final int CELLULE_HEIGHT_PX = (int) DpPxUtils.convertDpToPixel(CELLULE_HEIGHT_DP);
    /**
     * Filled with identity indices in initWithView; none of the code here changes it afterwards.
     */
    private int[] tab1;
    /**
     * tab2[j] is the second-list index shown at right row j. Both arrays are sized by the first
     * list, so the right column is expected to have the same number of items.
     */
    private int[] tab2;

    public QuestionLinkerController(M360Fragment fragment, Question question, String sessionToken) {
        super(fragment, question, sessionToken);
    }

    @Override
    public void initWithView(View view, QuestionFragment.SendResponseOnClickListener sendResponseOnClickListener) {
        super.initWithView(view, sendResponseOnClickListener);
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        inflater.inflate(R.layout.fragment_question_container_linker, container);
        //for every answers add a line
        //todo change name
        LinearLayout arrowLinearLayout = view.findViewById(R.id.arrow_linear);
        dragLinearLeft = view.findViewById(R.id.order_layout_left);
        //set up all left cellules
        int q = 0;
        for (String s : question.getFirstLinkerList()) {
            TextView item = (TextView) inflater.inflate(R.layout.fragment_question_container_linker_item_left, null);
            item.setText(s);
            // fillCorrection finds this view again using the same base id plus its row.
            item.setId(R.id.linker_item_textView_left + q);
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(fragment.getContext(), s, Toast.LENGTH_LONG).show();
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            q++;
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CELLULE_HEIGHT_PX, 1.0f);
            dragLinearLeft.addView(item, params);
            ImageView arrow = (ImageView) inflater.inflate(R.layout.fragment_question_container_linker_item_arrow, null);
            arrowLinearLayout.addView(arrow);
            LinearLayout.LayoutParams p = ((LinearLayout.LayoutParams) arrow.getLayoutParams());
            // The arrow gets the same 75 dp row height as the cells, so it sits level with its
            // row.
            p.height = (int) DpPxUtils.convertDpToPixel(CELLULE_HEIGHT_DP);
            p.width = (int) DpPxUtils.convertDpToPixel(20);
            arrow.setLayoutParams(p);
        }

        dragLinearRight = view.findViewById(R.id.order_layout_right);
        //fill it
        for (String item : question.getSecondLinkerList()) {
            // q continues from the left count here, so a right item gets an id only when the first
            // list is non-empty or it is not the first item.
            initDraggableItem(item, q, dragLinearRight);
            q++;

        }
        // The listener is registered again in setCollectedAnswers after the rows are made
        // draggable again.
        dragLinearRight.setOnViewSwapListener(swapRight);
        tab1 = new int[question.getFirstLinkerList().size()];
        tab2 = new int[question.getFirstLinkerList().size()];
        // Starting from identity means an untouched right column answers [0, 1, 2, ...].
        for (int i = 0; i < question.getFirstLinkerList().size(); i++) {
            tab1[i] = i;
            tab2[i] = i;
        }
    }


    @Override
    public CollectedAnswer collectAnswer() {
        List<Integer> strings = new ArrayList<>();

        // For each i, the inner loop finds the j where tab1[j] == i. With tab1 as identity that j
        // equals i, so the result is tab2 in row order. After swapping the first two of three
        // rows, tab2 is [1, 0, 2] and so is the answer.
        for (int i = 0; i < tab1.length; i++) {
            for (int j = 0; j < tab1.length; j++) {
                if (tab1[j] == i) {
                    strings.add(tab2[j]);
                    break;
                }
            }
        }
        return new LinkerMcOrderCollectedAnswer(strings, null, null);
    }

    @Override
    public void fillCorrection(RealmCollectedAnswer correctionRealmCollectedAnswer, RealmCorrection correction, Boolean wasOk) {
        super.fillCorrection(correctionRealmCollectedAnswer, correction, wasOk);
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        View _container = inflater.inflate(R.layout.fragment_question_container_linker_correction, null);
        ViewGroup relativeLayout = _container.findViewById(R.id.correction_container);

        //colorization phase
        RealmLinkerMcOrderCollectedAnswer mcanswer = correctionRealmCollectedAnswer.getMcLinkerOrderCollectedAnswer();
        int i = 0;

        // Rows are matched by position, so row x of both columns gets the same color.
        for (int x = 0; x < mcanswer.getList().size(); x++) {
            if (correction != null) {
                TextView rightItemText = dragLinearRight.getChildAt(x).findViewById(R.id.linker_item_textView);
                ImageView img = dragLinearRight.getChildAt(x).findViewById(R.id.linker_item_imageView);
                // The color starts as negative and is replaced only when the row matches.
                int coloring = ContextCompat.getColor(rightItemText.getContext(), R.color.color_negative);

                // Row x is green only when the collected right index for row x equals the expected
                // index stored in the correction (compared as text).
                if (correction.getLinkerCorrection().get(x).toString().equals(mcanswer.getList().get(x).toString())) {
                    coloring = ContextCompat.getColor(rightItemText.getContext(), R.color.color_positive);
                }
                rightItemText.setTextColor(coloring);
                img.setColorFilter(coloring);

                // Left views carry the id linker_item_textView_left + row from initWithView, and
                // findViewById also matches the view it is called on.
                TextView leftItemText = dragLinearLeft.getChildAt(x).findViewById(R.id.linker_item_textView_left + x);
                leftItemText.setTextColor(coloring);

            }
        }


        //correction display
        while (i < question.getFirstLinkerList().size()) {
            // Builds one line per left item. An expected value of 2 for row 0 pairs the first left
            // item with the third second-list item.
            View line = inflater.inflate(R.layout.fragment_question_container_linker_correction_line, null);
            TextView left = line.findViewById(R.id.left);
            TextView right = line.findViewById(R.id.right);
            left.setText(question.getFirstLinkerList().get(i));
            // The correction value is an index into the second list. This dereferences correction
            // without the null check used above.
            right.setText(question.getSecondLinkerList().get(Integer.parseInt(correction.getLinkerCorrection().get(i).toString())));
            relativeLayout.addView(line);
            i++;
        }
        // The lines are added to the correction area before it is animated open.
        correctionSpecificContainer.addView(_container);
        AnimationUtils.INSTANCE.expand(correctionLayout);
    }

    /**
     * Keeps tab2 in the order of the right column when two items are swapped
     */
    private DragLinearLayout.OnViewSwapListener swapRight = new DragLinearLayout.OnViewSwapListener() {
        @Override
        public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
            // Swaps the same two entries the view swapped, so tab2 keeps matching the visible
            // order.
            int s = tab2[firstPosition];
            tab2[firstPosition] = tab2[secondPosition];
            tab2[secondPosition] = s;
        }
    };


    @Override
    public void setCollectedAnswers(RealmCollectedAnswer realmCollectedAnswer, RealmCorrection correction) {
        if (realmCollectedAnswer.getCollectedAnswersType() == CollectedAnswersType.MC_LINKER_ORDER) {
            RealmLinkerMcOrderCollectedAnswer linker = realmCollectedAnswer.getMcLinkerOrderCollectedAnswer();
            // The saved indices go into tab2 and each right row's text is rewritten to match, so
            // the column shows the saved order without moving any views.
            for (int i = 0; i < linker.getList().size(); i++) {
                tab2[i] = linker.getList().get(i);
                TextView rightItemText = dragLinearRight.getChildAt(i).findViewById(R.id.linker_item_textView);
                rightItemText.setText(question.getSecondLinkerList().get(linker.getList().get(i)));
            }
            for (int i = 0; i < linker.getList().size(); i++) {

                LinearLayout child = ((LinearLayout) dragLinearRight.getChildAt(i));
                ImageView imageView = child.findViewById(R.id.linker_item_imageView);


                // The image view is reused as the drag handle, as in initDraggableItem.
                dragLinearRight.setViewDraggable(child, imageView);
            }
            dragLinearRight.setOnViewSwapListener(swapRight);
        } else {
            Logger.i("renaud", "RealmCollectedAnswer instanceof RealmLinkerMcOrderCollectedAnswer failed");
        }

    }


    /**
     * Builds one right-column row from the item layout and adds it at the shared row height. The
     * row is made draggable through its image view.
     */
    private void initDraggableItem(final String item, int q, DragLinearLayout dragLinearLayout) {

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_question_container_linker_item_right, null);
        TextView text = view.findViewById(R.id.linker_item_textView);
        ImageView drag = view.findViewById(R.id.linker_item_imageView);

        text.setText(item);
        if (q > 0) {
            // The id is set on the row container, while fillCorrection and setCollectedAnswers
            // reach the text through linker_item_textView inside it.
            view.setId(q + R.id.linker_item_textView);
        }
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(fragment.getContext(), item, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CELLULE_HEIGHT_PX, 1.0f);
        dragLinearLayout.addView(view, params);
        // The image view acts as the drag handle, so a drag starts from it rather than from the
        // text.
        dragLinearLayout.setViewDraggable(view, drag);
    }
}
