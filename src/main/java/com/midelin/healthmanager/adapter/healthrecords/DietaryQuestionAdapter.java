/*
 * Binds each dietary question to a row that builds one selectable text view per answer. The chosen
 * answer ids live in each question's choosedAnswerList, and a tap changes that list directly. The
 * caller therefore reads selections back from the same model objects it passed in.
 */
package com.midelin.healthmanager.adapter.healthrecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.healthrecords.HealthRecordsQuestionModel;
import com.midelin.healthmanager.model.healthrecords.dietary.DietaryQuestionModel;

import java.util.List;

/**
 * 饮食习惯 问题 + 选项，点击选项 更新 choosedAnswerList (单选题 只保留一个)
 */
public class DietaryQuestionAdapter extends RecyclerView.Adapter<DietaryQuestionAdapter.ViewHolder> {

    private List<DietaryQuestionModel> list;

    public DietaryQuestionAdapter(List<DietaryQuestionModel> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dietary_question, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DietaryQuestionModel model = list.get(position);
        holder.tvQuestion.setText(model.qText);
        // Rows are recycled, so the previous question's answer views are removed before this
        // question's answers are added.
        holder.llAnswers.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (final HealthRecordsQuestionModel.Data.Question.AnswerBean answerBean : model.answerList) {
            TextView tvAnswer = (TextView) inflater.inflate(R.layout.item_dietary_answer, holder.llAnswers, false);
            tvAnswer.setText(answerBean.getA_text());
            // Selection comes from the model rather than the view, so it survives recycling and
            // rebinding.
            tvAnswer.setSelected(model.choosedAnswerList.contains(answerBean.getId()));
            tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chosen answer unselects it; tapping another adds it, first
                    // clearing the list for single-choice questions. With answer 2 chosen, tapping
                    // 3 leaves only 3 in a single-choice question, or both 2 and 3 in a
                    // multi-choice one.
                    if (model.choosedAnswerList.contains(answerBean.getId())) {
                        model.choosedAnswerList.remove(answerBean.getId());
                    } else {
                        if (model.isSingleChoice) {
                            model.choosedAnswerList.clear();
                        }
                        model.choosedAnswerList.add(answerBean.getId());
                    }
                    // Only this row is rebound, which rebuilds its answer views with the new
                    // selection.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            holder.llAnswers.addView(tvAnswer);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        LinearLayout llAnswers;

        ViewHolder(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.tv_question);
            llAnswers = view.findViewById(R.id.ll_answers);
        }
    }
}
