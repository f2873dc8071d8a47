/*
 * Lists the questions the user has placed on one stage and links to a web page for setting a new
 * one. The MYSTAGE extra is required; without it the screen closes at once. With it, GameManager
 * is handed this activity as IMyQestion, and its tower, chapter and stage getters all read that
 * stage. listQuestionsSuccess fills the header counter and replaces the list rows, and the inner
 * adapter draws each question according to its status.
 */
package com.alvolio.putong.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.MyQuestion;
import com.alvolio.putong.model.response.MyStage;
import com.alvolio.putong.presenter.IMyQestion;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.TimeUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 设置问题
 */
@EActivity(R.layout.activity_settingquestion)
public class SettingQuestions extends BaseActivity implements IMyQestion {
    @ViewById(R.id.listview)
    ListView listView;
    @Extra("MYSTAGE")
    MyStage.Stage stage;

    MyQuestionAdapter adapter;
    @ViewById(R.id.tv_setnum)
    TextView tvNum;
    /**
     * Shared GameManager instance, fetched once when the activity is constructed.
     */
    GameManager gameManager = GameManager.getInstance();

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("被操纵の勇者");
        if (stage == null) {
            finishActivity();
        } else {
            gameManager.listMyQuestions(this);
            adapter = new MyQuestionAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    @Click(R.id.tv_set)
    public void setClick() {
        Intent intent = new Intent(this, BaseWebViewActivity_.class);
        // The stage's tower, chapter and stage numbers fill the placeholders of
        // Constants.SETQUESTIONURL in that order. The page opens in BaseWebViewActivity.
        intent.putExtra(Constants.URL, String.format(Constants.SETQUESTIONURL, stage.getTower(), stage.getChapterNum(), stage.getStageNum()));
        startActivity(intent);
    }

    /**
     * Row adapter. Every row takes its chapter number from the outer stage, because all listed
     * questions belong to that one stage. For example, chapter "2" and title "Cave" give "第2章
     * Cave".
     */
    public class MyQuestionAdapter extends PBaseAdapater<MyQuestion.Question> {

        public MyQuestionAdapter(Context context) {
            super(context, R.layout.item_setquestion);
        }

        @Override
        protected void convert(BaseAdapterHelper holder, MyQuestion.Question item) {
            super.convert(holder, item);
            TextView tvStageTitle = (TextView) holder.getView(R.id.tv_stagename);
            TextView tvQestion = (TextView) holder.getView(R.id.tv_questionname);
            View llContainer = holder.getView(R.id.ll_detailcontainer);
            TextView tvprofile = (TextView) holder.getView(R.id.tv_profile);
            // The layout's left drawable must exist. Its bounds are copied so that the status icon
            // swapped in below keeps the same size.
            Rect rect = tvStageTitle.getCompoundDrawables()[0].getBounds();
            Drawable drawable = null;
            // Every row shows its stage title. Status 0 and 2 hide the details; 1 and 3 show the
            // counts, and 3 also shows the kick-out time. Any other status leaves drawable null, so
            // a reused row keeps its earlier icon and visibility.
            tvStageTitle.setText(String.format("第%s章 %s", stage.getChapterNum(), item.getTitle()));
            switch (item.getStatus()) {
                case 2:
                    llContainer.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.trap_disable_tagx);
                    break;
                case 0:
                    llContainer.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.trap_review_tag);
                    break;
                case 3:
                    drawable = getResources().getDrawable(R.drawable.trap_captured_tag);
                    // For status 3 the text adds the kick-out time after the placement time. Both
                    // timestamps are formatted by TimeUtils.getTimeYYYYMMDD.
                    String str2 = String.format("放置时间 %s\n攻陷时间 %s\n挑战人数 %s\n 存活人数 %s\n死亡人数 %s\n 放弃人数 %s",
                            TimeUtils.getTimeYYYYMMDD(item.getCreateAt()),
                            TimeUtils.getTimeYYYYMMDD(item.getKickOutAt()),
                            item.getPlays(), item.getAlives(), item.getDeads(), item.getGiveUp());
                    tvQestion.setText(String.format("设置问题 %s", item.getQuestion()));
                    tvprofile.setText(str2);
                    llContainer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    drawable = getResources().getDrawable(R.drawable.trap_underway_tag);
                    String str1 = String.format("放置时间 %s\n挑战人数 %s\n存活人数 %s\n死亡人数 %s\n放弃人数 %s"
                            , TimeUtils.getTimeYYYYMMDD(item.getCreateAt()),
                            item.getPlays(), item.getAlives(), item.getDeads(), item.getGiveUp());
                    tvQestion.setText(String.format("设置问题 %s", item.getQuestion()));
                    tvprofile.setText(str1);
                    llContainer.setVisibility(View.VISIBLE);
                    break;
            }
            if (drawable != null) {
                drawable.setBounds(rect);
                tvStageTitle.setCompoundDrawables(drawable, null, null, null);
            }

        }
    }

    @Override
    public String tower() {
        return stage.getTower();
    }

    @Override
    public String chapterNum() {
        return stage.getChapterNum();
    }

    @Override
    public String stageNum() {
        return stage.getStageNum();
    }

    @Override
    public void listQuestionsSuccess(MyQuestion myQuestion) {
        // The counter shows used over limit; for example, 3 used of a limit of 5 gives "已设置3/5".
        tvNum.setText(String.format("已设置%s/%s", myQuestion.getQuestion_count_used(), myQuestion.getQuestionCountLimit()));
        // The rows are cleared before addAll, so a repeat load replaces the rows instead of
        // appending to them.
        adapter.clear();
        adapter.addAll(myQuestion.getQuestions());
    }
}
