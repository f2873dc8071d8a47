package com.alvolio.putong.fragment;

import com.alvolio.putong.R;
import com.alvolio.putong.manager.SocialManager;
import com.alvolio.putong.model.response.AtFans;
import com.alvolio.putong.model.response.Bar;
import com.alvolio.putong.model.response.MoreFans;
import com.alvolio.putong.presenter.IAtFans;
import com.alvolio.putong.presenter.IMoreFans;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_explore)
public class MoreFansFragment extends AbstractFanListFragment implements IMoreFans, IAtFans {

    private List<Bar> topBars;
    private List<Bar> bars;
    private int page;

    @Override
    public int[] groupIcons() {
        return new int[]{R.drawable.recently_group_icon, R.drawable.good_group_icon};
    }

    @Override
    public String[] groupTitles() {
        return new String[]{"最近推荐的同好会", "很不错的同好会"};
    }

    @Override
    public void refresh() {
        setEnableProgress(true);
        page = 1;
        SocialManager.getInstance().listBars(this);
    }

    @Override
    public String pages() {
        return String.valueOf(page);
    }

    @Override
    public boolean showAdapterMore() {
        return false;
    }

    @Override
    public void success(MoreFans moreFans) {
        // The page is taken from the response. Load-more stops when the regular bar list is null
        // or empty. Otherwise, and for page 1's top bars, follow state is fetched for every
        // listed bar.
        page = moreFans.getPage();
        topBars = moreFans.getTopBars();
        bars = moreFans.getBas();
        if(moreFans.getPage() == page && (bars == null || bars.size() == 0)) {
            setEnableLoadmore(false);
            // Page 1's top bars still need their follow state to be shown.
            if (page == 1 && topBars != null && topBars.size() > 0) SocialManager.getInstance().hasFollowedByIds(this);
        } else {
            SocialManager.getInstance().hasFollowedByIds(this);
        }
    }

    private String getTopBaIds() {
        StringBuffer ids = new StringBuffer();
        if (topBars != null) {
            for(Bar ba : topBars) {
                ids.append(ba.getBaid() + ",");
            }
        }
        return ids.toString();
    }

    @Override
    public void back() {
        finishActivity();
    }

    public String getBaIds() {
        StringBuffer ids = new StringBuffer();
        if (bars != null) {
            for(Bar ba : bars) {
                ids.append(ba.getBaid() + ",");
            }
        }
        return ids.toString();
    }

    /**
     * Top ids come first, then regular ids, each followed by a comma. For example, top [3] and
     * bars [7, 9] give "3,7,9,". success(AtFans) relies on this order.
     */
    @Override
    public String baIds() {
        return getTopBaIds() + getBaIds();
    }

    @Override
    public void success(AtFans atFans) {
        // On page 1, the first topBars.size() follow flags belong to the top bars and the rest to
        // the regular bars. All flags go to the regular bars when there are no top bars.
        if (page == 1) {
            if (topBars == null || topBars.size() == 0) {
                addGroupAndAtFans(bars,atFans.getOnBas().subList(0,atFans.getOnBas().size()));
            } else {
                addGroupAndAtFans(topBars,atFans.getOnBas().subList(0,topBars.size()));
                addGroupAndAtFans(bars,atFans.getOnBas().subList(topBars.size(),atFans.getOnBas().size()));
            }
        } else {
            // Later pages append bars and flags to the last group.
            int lastGroupPosition = exploreAdapter.getGroupCount() -1;
            addItems(lastGroupPosition,bars);
            addAtFans(lastGroupPosition, atFans.getOnBas());
        }
    }


    @Override
    public void loadMore() {
        page ++;
        SocialManager.getInstance().listBars(this);
    }
}
