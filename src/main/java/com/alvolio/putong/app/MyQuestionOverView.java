/*
 * Lists the user's question stages through listStages(this), passing null for the slot, tower and
 * chapter inputs. The result fills a PBaseAdapater subclass. Tapping a row opens the question
 * setting screen, with the tapped Stage passed in the "MYSTAGE" extra.
 */
package com.alvolio.putong.app;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.MyStage;
import com.alvolio.putong.presenter.IStage;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 被操纵的勇者
 */
@EActivity(R.layout.activity_myquestion_overview)
public class MyQuestionOverView extends BaseActivity implements IStage{
    @ViewById(R.id.listview)
    ListView mListView;

    private OverViewAdapter adapter;

    @Override
    public void afterViews() {
        super.afterViews();
        this.setTitle("被操纵の勇者");
        adapter = new OverViewAdapter(this);
        mListView.setAdapter(adapter);

        mGameManager.listStages(this);
    }
    /**
     * Set when the activity is built, so it is ready before afterViews uses it.
     */
    private GameManager mGameManager = GameManager.getInstance();

    @Override
    public String slot() {
        // slot, tower and chapterNum all return null as request inputs for this list.
        return null;
    }

    @Override
    public String tower() {
        return null;
    }

    @Override
    public String chapterNum() {
        return null;
    }


    @ItemClick(R.id.listview)
    public void itemClick(int pos){
        MyStage.Stage stage =  adapter.getItem(pos);
        Intent intent = new Intent(MyQuestionOverView.this,SettingQuestions_.class);
        // The Stage goes into the intent as an extra, so it must be Serializable or Parcelable for
        // putExtra to take it.
        intent.putExtra("MYSTAGE",stage);
        startActivity(intent);
    }

    @Override
    public void listStageSuccess(MyStage stageList) {
        adapter.addAll(stageList.getStages());
    }

    public class OverViewAdapter extends PBaseAdapater<MyStage.Stage> {

        public OverViewAdapter(Context context) {
            super(context, R.layout.item_myquestion);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, MyStage.Stage item) {
            super.convert(helper, item);
            TextView tvChapter =      helper.getView(R.id.tv_chapter);
            TextView tvOverView =      helper.getView(R.id.tv_overview);
            // Chapter 2 titled "T" with stage 5 gives "第2章 T 第5关".
            tvChapter.setText(String.format("第%s章 %s"+" 第%s关",item.getChapterNum(),item.getChapterTitle(),item.getStageNum()));
            // Shows used over limit, for example "已设置3/10".
            tvOverView.setText("已设置"+item.getQuestion_count_used()+"/"+item.getQuestionCountLimit());
        }
    }
}
