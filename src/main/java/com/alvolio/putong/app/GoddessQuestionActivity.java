/*
 * Leads the user through a branching quiz fetched from GameManager, then opens
 * CreateBraverActivity_ with text built from the chosen answers. Each option carries a text piece
 * and the id of the next question. Checking an option stores it as the radio group's tag, and the
 * next button folds it into piece and forwardTo before the following question is looked up. When
 * no question matches, the quiz ends, and the result of the creation screen is passed straight
 * back to this screen's caller.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.GoddessQuestion;
import com.alvolio.putong.presenter.IGoddessQuestion;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gooddessquestion)
public class GoddessQuestionActivity extends BaseActivity implements IGoddessQuestion, RadioGroup.OnCheckedChangeListener {

    private GameManager gameManager = GameManager.getInstance();

    @ViewById(R.id.tv_question)
    TextView tvQuestion;

    @ViewById(R.id.optionsradiogroup)
    RadioGroup optionsGroup;

    @ViewById(R.id.rl_next)
    View next;

    @ViewById(R.id.sd_background)
    SimpleDraweeView sdBackground;

    @Extra("SLOT")
    int slot;

    private List<GoddessQuestion.Question> questions;

    /**
     * Id of the question to show next. "-1" selects the root question, and null or an id with no
     * match ends the quiz.
     */
    private String forwardTo = "-1";

    /**
     * The pieces of every option chosen so far, joined in order and sent as TITLE when the quiz
     * ends.
     */
    private String piece = "";

    @Override
    public void afterViews() {

        super.afterViews();
        optionsGroup.setOnCheckedChangeListener(this);
        gameManager.getGoddessQuestion(this);

        setTitle("女神的祝福");
    }

    @Override
    public void goddessQuestionSuccess(GoddessQuestion goddessQuestion) {
        sdBackground.setImageURI(Uri.parse(goddessQuestion.getBackground()));

        questions = goddessQuestion.getQuestions();
        // On the first call the group has no tag yet, so the root question is shown.
        initQuestion();
    }

    /**
     * A linear search: for "-1" it returns the first question marked root, otherwise the first
     * whose id equals forwardTo, or null if none matches.
     */
    public GoddessQuestion.Question findForwardQuestion() {
        if (forwardTo == null)
            return null;

        if ("-1".equals(forwardTo)) {                   //设置的是根节点
            for (GoddessQuestion.Question question : questions) {
                if (question.isRoot())
                    return question;
            }
        } else {
            for (GoddessQuestion.Question question : questions) {
                if (question.getId().equals(forwardTo))
                    return question;
            }
        }
        return null;
    }

    public void initQuestion() {

        // The tag holds the option checked on the question just answered. Example: piece "" and an
        // option with piece "A" that forwards to "3" give piece "A", and question "3" is shown
        // next.
        if (optionsGroup.getTag() != null) {
            GoddessQuestion.Question.Option temp = (GoddessQuestion.Question.Option) optionsGroup.getTag();
            piece = piece + temp.getPiece();
            forwardTo = temp.getForwardTo();
        }

        GoddessQuestion.Question question = findForwardQuestion();
        if (question == null) {
            
            // The quiz has ended, so the joined pieces and the slot are sent on, with request code
            // 1.
            Intent intent = new Intent(GoddessQuestionActivity.this, CreateBraverActivity_.class);
            intent.putExtra("TITLE", piece);
            intent.putExtra("SLOT", slot);
            startActivityForResult(intent, 1);
        } else {

            // Next stays hidden until an option of the new question is checked.
            next.setVisibility(View.GONE);
            // The previous question's buttons are removed before the new ones are inflated.
            optionsGroup.removeAllViews();

            tvQuestion.setText(question.getQuestion());
            for (GoddessQuestion.Question.Option option : question.getOptions()) {
                RadioButton optionRB = (RadioButton) getLayoutInflater().inflate(R.layout.rb_question, null);
                optionRB.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                optionRB.setText(option.getAnswer());
                // The option is kept as the button's tag so that onCheckedChanged can copy it to
                // the group.
                optionRB.setTag(option);
                optionsGroup.addView(optionRB);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The creation screen's result code and data are handed on unchanged, whatever the
        // requestCode, and this screen closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        next.setVisibility(View.VISIBLE);

        // initQuestion reads this tag when Next is clicked.
        group.setTag(group.findViewById(checkedId).getTag());
    }

    @Click(R.id.rl_next)
    public void nextClick() {
        initQuestion();
    }
}
