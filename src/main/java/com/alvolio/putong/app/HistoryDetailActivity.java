/*
 * Shows one ranking board passed in the intent. The champion's streak and win count and the top
 * entry's image and score fill the header, and the remaining entries fill a grid through
 * HistoryDetailAdapter. Everything is read once in afterViews, and no request is made.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.adapter.HistoryDetailAdapter;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.model.response.HistoryProfile;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.history_detail_activity)
public class HistoryDetailActivity extends BaseActivity {

    @ViewById(R.id.sd_image)
    SimpleDraweeView sdImage;

    @ViewById(R.id.tv_score)
    TextView tvScore;

    @ViewById(R.id.tv_winCount)
    TextView tvWinCount;

    @ViewById(R.id.tv_title)
    TextView tvTitle;

    @ViewById(R.id.grid)
    GridView mGridView;

    @ViewById(R.id.tv_Info)
    TextView tvInfo;

    @ViewById(R.id.tv_rank)
    TextView tvRank;

    private HistoryProfile.Board board;

    private HistoryDetailAdapter historyDetailAdapter;

    @Override
    public void afterViews() {
        super.afterViews();

        Intent intent = getIntent();
        // Requires a Board extra under Constants.BOARD whose tops list is non-empty and holds
        // SocreResult.Score items. Otherwise the get(0) calls below fail.
        board = (HistoryProfile.Board) intent.getSerializableExtra(Constants.BOARD);

        tvInfo.setText(board.getChampion().getWinningStreak());
        tvWinCount.setText(board.getChampion().getTotalWins());
        sdImage.setImageURI(Uri.parse(board.getTops().get(0).getImageKey()));
        // The score is placed into the label, so a score of 95 reads 分数95.
        tvScore.setText(String.format("分数%s", board.getTops().get(0).getScore()));
        tvTitle.setText(board.getDay());

        // The first entry is shown above the grid, the rest below
        board.getTops().remove(0);
        historyDetailAdapter = new HistoryDetailAdapter(this);
        mGridView.setAdapter(historyDetailAdapter);
        historyDetailAdapter.addAll(board.getTops());

        // The label is fixed to 1st for the header entry. The span covers index 1 to the end, so
        // "st" is drawn at 12dp while "1" keeps the view's text size.
        SpannableString rank = new SpannableString("1st");
        rank.setSpan(new AbsoluteSizeSpan(12, true),
                1, rank.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRank.setText(rank);
    }
}
