/*
 * Fills one audiobook tab through CommonRequest in two stages. onCreateView asks for the tags of
 * category 3. onTagsLoaded sorts those tags into five per-tab lists by name. If this tab has any
 * tags, it shows the header-only list and asks for three sections of albums, each from a randomly
 * picked tag of this tab. Each SectionCallback writes its albums into fixed rows of the shared
 * albums list and refreshes the adapter, so sections appear in whatever order they arrive.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.AlbumListAdapter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One audiobook tab: three sections (newest, hottest, classic) of three albums each, every section
 * from a tag of this tab's group. Rows 0, 4 and 8 are the section headers, so albums holds null there.
 */
public class AudioBookListFragment extends Fragment {
    /**
     * Row i holds the tag names that belong to tab i; a tag whose name is not listed is not kept.
     */
    private static final String[][] TAB_TAG_NAMES = {
            {"言情", "都市", "青春"},
            {"历史", "人文", "军事"},
            {"玄幻", "仙侠", "武侠"},
            {"科幻", "悬疑", "恐怖"},
            {"出版", "文学", "名著"}
    };
    // calc_dimension of the sections in row order: 2 newest, 1 hottest, 3 most played
    private static final String[] SECTION_DIMENSIONS = {"2", "1", "3"};
    private static final int SECTION_SIZE = 3;
    /**
     * Shared by all instances; each section draws its own tag, so two sections may use the same
     * one.
     */
    private static final Random RANDOM = new Random();

    Context context;
    ListView listView;
    AlbumListAdapter listAdapter;
    int tabIndex;
    Tag selectedTag;
    List<Tag> urbanTags = new ArrayList<>();
    List<Tag> historyTags = new ArrayList<>();
    List<Tag> fantasyTags = new ArrayList<>();
    List<Tag> scifiTags = new ArrayList<>();
    List<Tag> publishTags = new ArrayList<>();
    /**
     * Twelve rows, all null until their section loads.
     */
    List<Album> albums = new ArrayList<>(Collections.<Album>nCopies(SECTION_SIZE * 4, null));
    // Tags that the Kuwo source also has, and tags only it has; there is no Kuwo source here, so none.
    List<String> primaryTagNames = new ArrayList<>();
    List<String> secondaryTagNames = new ArrayList<>();
    private View loadingView;
    private TextView emptyView;

    public static AudioBookListFragment newInstance(int index) {
        AudioBookListFragment fragment = new AudioBookListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    static Tag pickTag(List<Tag> tags) {
        // Returns null for an empty list; onTagsLoaded calls it only after checking that the list
        // is not empty.
        return tags.isEmpty() ? null : tags.get(RANDOM.nextInt(tags.size()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        tabIndex = getArguments().getInt("index");
        View view = inflater.inflate(R.layout.fragment_audio_book_list, container, false);
        listView = (ListView) view.findViewById(R.id.audio_book_list);
        loadingView = view.findViewById(R.id.audio_book_loading);
        emptyView = (TextView) view.findViewById(R.id.audio_book_empty);
        listAdapter = new AlbumListAdapter(null, context, inflater);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AudioBookItemClickListener(this));
        Map<String, String> params = new HashMap<>();
        params.put("category_id", "3");
        params.put("type", "0");
        CommonRequest.getTags(params, new TagsCallback());
        return view;
    }

    private List<Tag> tabTags(int index) {
        // Index 4 and any higher index fall back to the publishing list.
        switch (index) {
            case 0:
                return urbanTags;
            case 1:
                return historyTags;
            case 2:
                return fantasyTags;
            case 3:
                return scifiTags;
            default:
                return publishTags;
        }
    }

    void onTagsLoaded(List<Tag> tags) {
        for (int i = 0; i < TAB_TAG_NAMES.length; i++) {
            // Lists are cleared first so that a repeated load does not add tags twice.
            tabTags(i).clear();
        }
        for (Tag tag : tags) {
            for (int i = 0; i < TAB_TAG_NAMES.length; i++) {
                // Each name occurs in one row only, so a tag joins at most one tab list.
                if (Arrays.asList(TAB_TAG_NAMES[i]).contains(tag.getTagName())) {
                    tabTags(i).add(tag);
                }
            }
        }
        List<Tag> own = tabTags(tabIndex);
        if (own.isEmpty()) {
            showMessage(R.string.load_empty);
            return;
        }
        // The rows are handed over before any album arrives, so the section headers show while the
        // albums load.
        listAdapter.setAlbums(albums);
        listAdapter.notifyDataSetChanged();
        // Sections are requested together; section s asks for the SECTION_DIMENSIONS[s] ranking,
        // page 1, and SECTION_SIZE albums.
        for (int section = 0; section < SECTION_DIMENSIONS.length; section++) {
            Map<String, String> params = new HashMap<>();
            params.put("category_id", "3");
            params.put("tag_name", pickTag(own).getTagName());
            params.put("calc_dimension", SECTION_DIMENSIONS[section]);
            params.put("page", "1");
            params.put("count", String.valueOf(SECTION_SIZE));
            CommonRequest.getAlbums(params, new SectionCallback(section));
        }
    }

    void onSectionLoaded(int section, List<Album> sectionAlbums) {
        // The first section to arrive hides the loading view.
        loadingView.setVisibility(View.GONE);
        // Section s fills the rows after its header: s = 1 gives first = 1 * 4 + 1 = 5, so rows 5
        // to 7.
        int first = section * (SECTION_SIZE + 1) + 1;
        // A short answer fills only the rows it has, and the remaining rows stay null.
        for (int i = 0; i < SECTION_SIZE && i < sectionAlbums.size(); i++) {
            albums.set(first + i, sectionAlbums.get(i));
        }
        listAdapter.notifyDataSetChanged();
    }

    void showMessage(int resId) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(resId);
    }

    final class TagsCallback implements IDataCallBack<TagList> {
        @Override
        public void onSuccess(TagList result) {
            // Answers that arrive after the fragment is detached are ignored.
            if (isAdded()) {
                onTagsLoaded(result.getTagList());
            }
        }

        @Override
        public void onError(int code, String message) {
            if (isAdded()) {
                showMessage(R.string.load_failed_tips);
            }
        }
    }

    final class SectionCallback implements IDataCallBack<AlbumList> {
        private int section;

        SectionCallback(int section) {
            this.section = section;
        }

        @Override
        public void onSuccess(AlbumList result) {
            if (isAdded()) {
                onSectionLoaded(section, result.getAlbums());
            }
        }

        @Override
        public void onError(int code, String message) {
            if (isAdded()) {
                // A failed section only hides the loading view; its rows stay empty and the other
                // sections are unaffected.
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
