/*
 * Builds a screen of four contest filter lists and a header with a clear-all action. initViews
 * first adjusts the shared header, then turns four string-array resources into FilterItem lists.
 * It then binds each list to its own RecyclerView through a FilterAdapter with a list-specific
 * listener. Every view lookup goes through findCachedView, which memoizes results by id in
 * viewCache, so the header container is searched once and reused for each child lookup.
 */
package com.mellaria.main.dashboard.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.helper.custom.CountDownTimerTextView;

import app.fantasy.main.dashboard.home.adapter.FilterAdapter;
import app.fantasy.main.dashboard.home.listener.BackClickListener;
import app.fantasy.main.dashboard.home.listener.EntryFilterListener;
import app.fantasy.main.dashboard.home.listener.PrizeFilterListener;
import app.fantasy.main.dashboard.home.listener.PrizeTxtFilterListener;
import app.fantasy.main.dashboard.home.listener.TeamsFilterListener;
import app.fantasy.main.FilterItem;
import app.fantasy.base.BaseActivity;
import app.fantasy.util.trace.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContestFilterAct extends BaseActivity {

    /**
     * Each list is filled in initViews, one FilterItem per string of its array resource, with id
     * equal to that string's index.
     */
    public ArrayList<FilterItem> filterEntryList;
    public ArrayList<FilterItem> filterTeamsList;
    public ArrayList<FilterItem> filterPrizeList, filterPrizeTxtList;
    /**
     * Maps a view id, boxed as Integer, to the View returned for it; created lazily on the first
     * findCachedView call.
     */
    public HashMap viewCache;

    public final String simpleName = ContestFilterAct.class.getSimpleName();
    @Override
    public String getScreenName() {
        return simpleName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_contest_filter;
    }

    @Override
    public void initViews() {
        // This begin is paired with the end after the header setup, timing only that block.
        ScreenTracker.instance.begin();
        TextView textView = (AppCompatTextView) findCachedView(R.id.header_sub_title).findViewById(R.id.txt_title);
        textView.setText(getString(R.string.filters));
        // The same TextView variable is reused, but each cast must match the layout's actual class
        // or a ClassCastException is thrown here.
        textView = (CountDownTimerTextView) findCachedView(R.id.header_sub_title).findViewById(R.id.txt_sub_title);
        textView.setVisibility(View.GONE);
        ImageView imageView =  (AppCompatImageView) findCachedView(R.id.header_sub_title).findViewById(R.id.iv_message);
        imageView.setVisibility(View.GONE);
        imageView = (AppCompatImageView) findCachedView(R.id.header_sub_title).findViewById(R.id.iv_notification);
        imageView.setVisibility(View.GONE);
        // The header keeps only the title and the clear-all text visible, after the subtitle,
        // message icon and notification icon are hidden above.
        textView = (AppCompatTextView) findCachedView(R.id.header_sub_title).findViewById(R.id.tv_clear_all);
        textView.setVisibility(View.VISIBLE);

        ScreenTracker.instance.end();

        ((AppCompatImageView) findCachedView(R.id.header_sub_title).findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));

        ScreenTracker.instance.begin();
        // For an array of three strings, this loop yields items with ids 0, 1 and 2, holding those
        // strings in order.
        String mFilterEntry[] = getResources().getStringArray(R.array.filter_entry);
        filterEntryList = new ArrayList();
        int length = mFilterEntry.length;
        for (int i = 0; i < length; i++) {
            FilterItem entryItem = new FilterItem();
            entryItem.id = i;
            entryItem.title = mFilterEntry[i];
            filterEntryList.add(entryItem);
        }

        String mFilterTeams[] = getResources().getStringArray(R.array.filter_teams);
        filterTeamsList = new ArrayList<FilterItem>();
        length = mFilterTeams.length;
        for (int i = 0; i < length; i++) {
            FilterItem teamsItem = new FilterItem();
            teamsItem.id = i;
            teamsItem.title = mFilterTeams[i];
            filterTeamsList.add(teamsItem);
        }

        String mFilterPrize[] = getResources().getStringArray(R.array.filter_prize);
        filterPrizeList = new ArrayList<FilterItem>();
        length = mFilterPrize.length;
        for (int i = 0; i < length; i++) {
            FilterItem prizeItem = new FilterItem();
            prizeItem.id = i;
            prizeItem.title = mFilterPrize[i];
            filterPrizeList.add(prizeItem);
        }

        String mFilterPrizeTxt[] = getResources().getStringArray(R.array.filter_prize_txt);
        filterPrizeTxtList = new ArrayList<FilterItem>();
        length = mFilterPrizeTxt.length;
        for (int i = 0; i < length; i++) {
            FilterItem prizeTxtItem = new FilterItem();
            prizeTxtItem.id = i;
            prizeTxtItem.title = mFilterPrizeTxt[i];
            filterPrizeTxtList.add(prizeTxtItem);
        }
        // This second begin nests inside the one opened before the list building; the two ends at
        // the close of the method close both, inner first.
        ScreenTracker.instance.begin();

        RecyclerView entryRecy = (RecyclerView) findCachedView(R.id.rv_entry);
        // All four adapters receive the same -1 and true arguments and differ only in their list
        // and listener.
        entryRecy.setAdapter(new FilterAdapter(filterEntryList, -1, true, new EntryFilterListener()));

        RecyclerView teamsRecy = (RecyclerView) findCachedView(R.id.rv_no_teams);
        teamsRecy.setAdapter(new FilterAdapter(filterTeamsList, -1, true, new TeamsFilterListener()));

        RecyclerView prizeRecy = (RecyclerView) findCachedView(R.id.rv_prize_pool);
        prizeRecy.setAdapter(new FilterAdapter(filterPrizeList, -1, true, new PrizeFilterListener()));

        RecyclerView prizeTxtRecy = (RecyclerView) findCachedView(R.id.rv_txt_prize_pool);
        prizeTxtRecy.setAdapter(new FilterAdapter(filterPrizeTxtList, -1, true, new PrizeTxtFilterListener()));


        ScreenTracker.instance.end();
        ScreenTracker.instance.end();
    }

    /**
     * Returns the View for id i, calling findViewById only when the cache has no entry; a null
     * lookup result is stored, but it reads back as absent, so a missing view is searched for
     * again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

}
