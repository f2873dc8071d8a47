/*
 * Lists the user's favourites in pages fetched through UserManager, which reads the page number
 * back through page(). Tapping an entry opens its post.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvolio.putong.R;
import com.alvolio.putong.adapter.FavoriteAdapter;
import com.alvolio.putong.adapter.PBaseAdapater;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.model.response.Favorite;
import com.alvolio.putong.presenter.IFavorite;
import com.alvolio.putong.utils.Constants;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_favorite)
public class FavoriteFragment extends ListViewFragment<Favorite.Favors> implements IFavorite {

    private int page;

    @Override
    public void afterViews() {
        super.afterViews();
        setTitle("我的收藏");
    }

    @Override
    public void beforeSetAdapter(ListView listView) {
        super.beforeSetAdapter(listView);
        // An empty header view sets the header count to 1, which onItemClick() subtracts to reach
        // the item index.
        listView.addHeaderView(new View(getActivity()));
    }

    @Override
    public void refresh() {
        page = 1;
        UserManager.getInstance().getFavorite(this);
        clear();
    }

    @Override
    public void loadMore() {
        page++;
        UserManager.getInstance().getFavorite(this);
    }

    @Override
    public PBaseAdapater adapater() {
        return new FavoriteAdapter(getActivity());
    }

    @Override
    public String page() {
        return String.valueOf(page);
    }

    @Override
    public void MyFavoriteSuccess(Favorite favorite) {
        // More pages are assumed only after a full page; with perPage 20, receiving 20 items keeps
        // loading on and 12 turns it off.
        enableLoadMore(favorite.getFavorses().size() >= favorite.getPerPage());
        addAll(favorite.getFavorses());
        ptrFrameLayout.refreshComplete();
        completeLoadMore();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        position = position - listView.getHeaderViewsCount();
        Intent intent = new Intent(getContext(), PostListActivity_.class);
        intent.putExtra(Constants.POSTID, getItem(position).getPostId());
        startActivity(intent);
    }

}
