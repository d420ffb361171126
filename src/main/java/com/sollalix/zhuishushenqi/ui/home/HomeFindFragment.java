/*
 * Builds the find tab, a static page of entries that each open a screen. Search, rank, category
 * and book list clicks go to their own listeners, while mystery, comics, memes, the lucky game and
 * the game center are handled by this fragment's onClick, switching on the view id. The lucky game
 * and game center entries are hidden unless EventLogger's online config enables them, and the
 * lucky game's title and URL also come from that config.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.FunMemeActivity;
import com.sollalix.zhuishushenqi.ui.LuckyGameWebActivity;
import com.sollalix.zhuishushenqi.ui.MhdListActivity;
import com.sollalix.zhuishushenqi.ui.MysteryActivity;
import com.sollalix.zhuishushenqi.ui.game.GameCenterActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

/**
 * The find tab: entries to search, the ranks, the categories and the theme book lists, the mystery,
 * the comics, the memes, and, as the online config allows, the lucky game and the game center.
 */
public class HomeFindFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_find, container, false);
        view.findViewById(R.id.find_search).setOnClickListener(new SearchClickListener(this));
        // These listeners get the activity at view creation, so they hold the activity that was
        // attached then.
        view.findViewById(R.id.find_rank).setOnClickListener(new RankClickListener(this, getActivity()));
        view.findViewById(R.id.find_category).setOnClickListener(new CategoryClickListener(this, getActivity()));
        view.findViewById(R.id.find_book_list).setOnClickListener(new BookListClickListener(this, getActivity()));
        view.findViewById(R.id.find_mystery).setOnClickListener(this);
        view.findViewById(R.id.find_mhd).setOnClickListener(this);
        view.findViewById(R.id.find_meme).setOnClickListener(this);
        TextView lucky = (TextView) view.findViewById(R.id.find_lucky_game);
        lucky.setOnClickListener(this);
        // The entry takes up no space when disabled, since GONE is used rather than INVISIBLE.
        lucky.setVisibility(EventLogger.isHomeLuckyGameEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        String luckyTitle = EventLogger.getConfigValue(getActivity(), "home_find_lottery_title");
        // The layout's own title is kept when the config value is missing or empty.
        if (!TextUtils.isEmpty(luckyTitle)) {
            lucky.setText(luckyTitle);
        }
        View gameCenter = view.findViewById(R.id.find_game_center);
        gameCenter.setOnClickListener(this);
        gameCenter.setVisibility(EventLogger.isHomeGameCenterEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_mystery:
                // The click is logged with a flag computed from the mystery_countdown config value
                // before the screen opens.
                EventLogger.logHomeFindMysteryClick(getActivity(),
                        com.arcsoft.hpay100.b.c.parseInt(EventLogger.getConfigValue(getActivity(), "mystery_countdown"), 0) <= 0);
                startActivity(new Intent(getActivity(), MysteryActivity.class));
                break;
            case R.id.find_mhd:
                startActivity(new Intent(getActivity(), MhdListActivity.class));
                break;
            case R.id.find_meme:
                startActivity(FunMemeActivity.createIntent(getActivity()));
                break;
            case R.id.find_lucky_game:
                EventLogger.logHomeFindLotteryClick(getActivity());
                startActivity(new Intent(getActivity(), LuckyGameWebActivity.class)
                        .putExtra("extra_title", ((TextView) v).getText().toString())
                        .putExtra("extra_url", EventLogger.getConfigValue(getActivity(), "home_find_lottery_url")));
                break;
            case R.id.find_game_center:
                startActivity(GameCenterActivity.createIntent(getActivity()));
                break;
        }
    }
}
