/*
 * Builds the quiz screen from the question list resource. On each update it sets the loading and
 * error panels. Once data is present, it either closes the activity for an empty practice quiz or
 * shows the content: an index list of every question with its answered flag, the Previous and Next
 * buttons, and the first question. All of these share one new Ref.IntRef holding the current
 * index, so they read the same position.
 */
package app.match.quiz;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.Resource;
import app.ui.adapter.QuizIndexAdapter;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import lib.android.base.ui.adapter.BaseListAdapter;

public final class QuestionListObserver implements Observer {
    public final MatchFragment fragment;

    @Override
    public final void onChanged(Object o) {
        Resource resource = (Resource) o;
        View view = fragment.getView();
        View loadingPanel = view == null ? null : view.findViewById(R.id.loading_state_panel);
        // Each panel's visibility comes from its own state, so a resource that is neither loading
        // nor an error hides both panels.
        loadingPanel.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
        View view1 = fragment.getView();
        View errorPanel = view1 == null ? null : view1.findViewById(R.id.error_state_panel);
        errorPanel.setVisibility(resource.isError() ? View.VISIBLE : View.GONE);
        List questions = (List) resource.data;
        // The data is handled whenever it is present, whatever the loading or error flags above
        // were.
        if (questions != null) {
            if (fragment.isPracticeMode() && questions.isEmpty()) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                Ref.IntRef currentQuestion = new Ref.IntRef();
                // Starts at -1, before any question, and showQuestion is asked for index 0 only at
                // the end, once every listener is wired.
                currentQuestion.element = -1;
                View view2 = fragment.getView();
                View contentPanel = view2 == null ? null : view2.findViewById(R.id.contentPanel);
                contentPanel.setVisibility(View.VISIBLE);
                View view3 = fragment.getView();
                RecyclerView indexList = (RecyclerView) (view3 == null ? null : view3.findViewById(R.id.quizIndexListView));
                BaseListAdapter adapter = new QuizIndexAdapter();
                // Each MatchQuizIndex pairs a question's position in the list with its answered
                // flag; for three questions the items get positions 0, 1 and 2.
                ArrayList items = new ArrayList<>(questions.size());
                int index = 0;
                for (Object item : questions) {
                    MatchQuestion question = (MatchQuestion) item;
                    items.add(new QuizIndexAdapter.MatchQuizIndex(index, question.getAnswered()));
                    index++;
                }
                adapter.setItems(items);
                adapter.listener = new QuestionSelectedHandler(currentQuestion, questions, fragment);
                indexList.setAdapter(adapter);
                View view4 = fragment.getView();
                ((AppCompatTextView) (view4 == null ? null : view4.findViewById(R.id.btnPrevious)))
                        .setOnClickListener(new PreviousQuestionListener(currentQuestion, questions, fragment));
                View view5 = fragment.getView();
                ((AppCompatTextView) (view5 != null ? view5.findViewById(R.id.btnNext) : null))
                        .setOnClickListener(new NextQuestionListener(fragment, currentQuestion, questions));
                MatchFragment.showQuestion(currentQuestion, questions, fragment, 0);
            }
        }
    }

    public QuestionListObserver(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
