package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.R;

/**
 * The find tab: entries to search, the ranks, the categories and the theme book lists.
 */
public class HomeFindFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_find, container, false);
        view.findViewById(R.id.find_search).setOnClickListener(new SearchClickListener(this));
        view.findViewById(R.id.find_rank).setOnClickListener(new RankClickListener(this, getActivity()));
        view.findViewById(R.id.find_category).setOnClickListener(new CategoryClickListener(this, getActivity()));
        view.findViewById(R.id.find_book_list).setOnClickListener(new BookListClickListener(this, getActivity()));
        return view;
    }
}
