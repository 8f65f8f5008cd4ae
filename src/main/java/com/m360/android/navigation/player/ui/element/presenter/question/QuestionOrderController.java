/*
 * Presents an ordering question as a draggable list of the question's labels, shuffled when first
 * shown. The int array tab mirrors the on-screen order: tab[position] holds that label's index in
 * question.getOrderList(), and onSwap keeps it in step with drags. collectAnswer inverts that
 * array into the stored answer, and getOptionsList inverts a stored answer back for
 * setCollectedAnswers to rebuild the rows. fillCorrection colours the rows recorded by
 * setCollectedAnswers, so it needs that call first.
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
import com.m360.android.core.attempt.core.entity.answer.LinkerMcOrderCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmOrderCorrectionItem;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.extensions.IterableExtensionKt;
import com.m360.android.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionOrderController extends QuestionControllerAbstractParent implements DragLinearLayout.OnViewSwapListener {

    public static final String TAG = "QuestionOrderController";
    private DragLinearLayout dragLinear;
    private LayoutInflater inflater;
    /**
     * Maps each display position to its original label index; its length is fixed in initWithView
     * to the number of labels.
     */
    private int[] tab;
    /**
     * Holds the row views by display position; only setCollectedAnswers fills it, and
     * fillCorrection reads it.
     */
    private ViewGroup[] elementContainers;

    public QuestionOrderController(M360Fragment context, Question question, String userName) {
        super(context, question, userName);
    }

    @Override
    public void initWithView(View v, QuestionFragment.SendResponseOnClickListener sendAnswerOnClickListener) {
        super.initWithView(v, sendAnswerOnClickListener);

        inflater = LayoutInflater.from(fragment.getContext());
        this.container.addView(inflater.inflate(R.layout.fragment_question_container_order, null));

        dragLinear = v.findViewById(R.id.order_layout);
        dragLinear.removeAllViews();
        // The list is copied before shuffling, so the question's own list keeps its order.
        List<String> labels = new ArrayList<>(question.getOrderList());
        Collections.shuffle(labels);

        for (String label : labels) {
            initDraggableItem(label, dragLinear);
        }

        tab = new int[labels.size()];

        // Example: order list [A, B, C] shown as [C, A, B] gives tab = [2, 0, 1]. indexOf returns
        // the first match, so two equal labels map to the same index.
        for (int i = 0; i < labels.size(); i++) {
            tab[i] = question.getOrderList().indexOf(labels.get(i));
        }

        elementContainers = new ViewGroup[labels.size()];
    }

    /**
     * For each original index i, records the display position j that holds it. With tab = [2, 0,
     * 1], A sits at position 1, B at 2 and C at 0, so the answer is [1, 2, 0].
     */
    @Override
    public CollectedAnswer collectAnswer() {

        List<Integer> selectedAnswers = new ArrayList<>();

        for (int i = 0; i < tab.length; i++) {
            for (int j = 0; j < tab.length; j++) {
                if (i == tab[j]) {
                    selectedAnswers.add(j);
                }
            }
        }
        return new LinkerMcOrderCollectedAnswer(selectedAnswers, null, null);
    }


    /**
     * DragLinearLayout calls this when two rows trade places; swapping the matching tab entries
     * keeps tab equal to the on-screen order.
     */
    @Override
    public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition){
        int temp = tab[firstPosition];
        tab[firstPosition] = tab[secondPosition];
        tab[secondPosition] = temp;
    }


    /**
     * Row i turns positive when the correction label at sorted index i equals the label the user
     * placed at position i, and negative otherwise. A fresh copy of the order layout then lists
     * the correct labels in index order and is added to the correction container.
     */
    public void fillCorrection(RealmCollectedAnswer userResponse, RealmCorrection correction, Boolean isSurvey) {
        super.fillCorrection(userResponse, correction, isSurvey);
        View v = inflater.inflate(R.layout.fragment_question_container_order, null);
        LinearLayout orderLayout = v.findViewById(R.id.order_layout);

        List<Integer> responseArray = getOptionsList(userResponse);

        List<RealmOrderCorrectionItem> orderedCorrection = new ArrayList<>(correction.getOrderCorrection());
        // Sorting by index makes list position i the correct label for slot i.
        Collections.sort(orderedCorrection, (a, b) -> Integer.compare(a.getIndex(), b.getIndex()));

        for (int i = 0; i < responseArray.size(); i++) {
            TextView leftPart = elementContainers[i].findViewById(R.id.linker_item_textView);
            ImageView leftPartIcon = elementContainers[i].findViewById(R.id.linker_item_imageView);

            boolean rightAnswer = orderedCorrection.get(i).getLabel().equals(question.getOrderList().get(responseArray.get(i)));

            int color = rightAnswer ? R.color.color_positive : R.color.color_negative;
            leftPart.setTextColor(ContextCompat.getColor(leftPart.getContext(), color));
            leftPartIcon.setColorFilter(ContextCompat.getColor(leftPart.getContext(), color));
        }

        for (RealmOrderCorrectionItem item : orderedCorrection) {
            TextView textView = (TextView) inflater.inflate(R.layout.fragment_question_container_linker_item_left, null);
            textView.setText(item.getLabel());
            orderLayout.addView(textView);
        }

        this.correctionSpecificContainer.addView(v);

        AnimationUtils.INSTANCE.expand(correctionLayout);
    }

    /**
     * getOptionsList turns the saved answer back into display order, and the rows are rebuilt in
     * that order with tab and elementContainers set to match. The saved list must have no more
     * entries than there are labels, because both arrays were sized in initWithView.
     */
    @Override
    public void setCollectedAnswers(RealmCollectedAnswer momentResponse, RealmCorrection correction) {

        List<Integer> responseArray = getOptionsList(momentResponse);
        dragLinear.removeAllViews();

        if (correction == null) {
            for (int i = 0; i < responseArray.size(); i++) {
                tab[i] = responseArray.get(i);
                elementContainers[i] = initDraggableItem(question.getOrderList().get(responseArray.get(i)), dragLinear);
            }
        } else {
            List<RealmOrderCorrectionItem> orderedCorrection = new ArrayList<>(correction.getOrderCorrection());
            Collections.sort(orderedCorrection, (a, b) -> Integer.compare(a.getIndex(), b.getIndex()));

            for (int i = 0; i < responseArray.size(); i++) {
                tab[i] = responseArray.get(i);
                elementContainers[i] = initDraggableItem(question.getOrderList().get(responseArray.get(i)), dragLinear);
            }

        }
    }

    /**
     * Inflates one row, adds it to parentLayout and makes only its icon the drag handle. A long
     * press shows the full label in a toast and returns false, so the event is not consumed. The
     * row is returned so callers can record it in elementContainers.
     */
    private LinearLayout initDraggableItem(String label, DragLinearLayout parentLayout) {
        LinearLayout elementContainer = (LinearLayout) inflater.inflate(R.layout.fragment_question_container_linker_item_right, null);
        TextView leftPart = elementContainer.findViewById(R.id.linker_item_textView);
        ImageView leftPartIcon = elementContainer.findViewById(R.id.linker_item_imageView);
        leftPart.setText(label);
        leftPart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(fragment.getContext(), label, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        parentLayout.addView(elementContainer);
        parentLayout.setViewDraggable(elementContainer, leftPartIcon);
        dragLinear.setOnViewSwapListener(this);

        return elementContainer;
    }

    // Inverts the stored answer: for each position, the index at which it appears in the saved list.
    private List<Integer> getOptionsList(RealmCollectedAnswer momentResponse) {
        // Example: a saved list [1, 2, 0] gives [2, 0, 1], the tab from the earlier example. A
        // position missing from the saved list becomes -1.
        List<Integer> realmIntegerList = momentResponse.getMcLinkerOrderCollectedAnswer().getList();
        List<Integer> responseArray = new ArrayList<>();

        for (int j = 0; j < realmIntegerList.size(); j++) {
            responseArray.add(realmIntegerList.get(j));
        }

        List<Integer> tab2 = new ArrayList<>();
        for (Integer i = 0; i < realmIntegerList.size(); i++) {
            tab2.add(responseArray.indexOf(i));
        }

        // Logs the saved list, its copy and the inverted result.
        Logger.i(TAG, IterableExtensionKt.toLoggableString(momentResponse.getMcLinkerOrderCollectedAnswer().getList()));
        Logger.i(TAG, IterableExtensionKt.toLoggableString(responseArray));
        Logger.i(TAG, IterableExtensionKt.toLoggableString(tab2));

        return tab2;
    }
}
