/*
 * Browses user-made book lists in three pager tabs and lets the user narrow every tab to one tag.
 * Tag groups arrive through TagTask into tagGroups. The filter popup lists them, selectTag records
 * a pending choice in selectedTag, and applyFilter copies it to currentTag, relabels the filter
 * bar and reloads each UGCMainListFragment, which reads currentTag back from this activity. A
 * separate full-screen menu popup hangs from the action bar's menu button and marks that button
 * selected while open. Asking to show either popup while it is open closes it instead.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.UGCTagRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.UgcFilterTextView;

import java.io.IOException;
import java.util.List;

public class UGCMainActivity extends BaseActivity {
    /**
     * Parallel to TAB_SORTS: tab i is fetched with TAB_SORTS[i][0] as sort and TAB_SORTS[i][1] as
     * duration. getCount uses this array's length, so TAB_SORTS needs a row for every title.
     */
    private static final String[] TAB_TITLES = {"本周最热", "最新发布", "最多收藏"};
    private static final String[][] TAB_SORTS = {{"collectorCount", "last-seven-days"}, {"created", "all"}, {"collectorCount", "all"}};

    private TextView filterText;
    private View menuAction;
    private PopupWindow menuWindow;
    private PopupWindow filterWindow;
    private List<UGCTagRoot.TagGroup> tagGroups;
    /**
     * Tag chosen in the filter popup but not yet applied; null means no choice, and the popup then
     * has no header row.
     */
    String selectedTag;
    /**
     * Tag the list fragments load with; the empty string means no tag filter, and applyFilter
     * skips reloading when the new tag equals this one.
     */
    String currentTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_main);
        View bar = LayoutInflater.from(this).inflate(R.layout.ab_ugc_main, null);
        ((TextView) bar.findViewById(R.id.ab_title)).setText(R.string.find_book_list);
        // The filter and menu action buttons both forward their clicks to this one listener
        // object.
        final UGCMainCallbackListener callback = new UGCMainCallbackListener(this);
        bar.findViewById(R.id.ab_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.findViewById(R.id.ugc_action_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
            }
        });
        this.menuAction = bar.findViewById(R.id.ugc_action_menu);
        this.menuAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        setCustomActionBar(bar);

        this.filterText = (TextView) findViewById(R.id.ugc_filter_bar);
        this.filterText.setOnClickListener(new ShowFilterClickListener(this));
        ViewPager pager = (ViewPager) findViewById(R.id.ugc_pager);
        // With three tabs, an offscreen limit of 2 keeps every page's fragment alive, so
        // applyFilter's loop over the fragment manager reaches all three.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets only its sort and duration as arguments; the tag is read from
                // currentTag each time the page loads.
                return UGCMainListFragment.newInstance(TAB_SORTS[position][0], TAB_SORTS[position][1]);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });
        ((SlidingTabLayout) findViewById(R.id.ugc_tabs)).setViewPager(pager, TAB_TITLES);
        // Tag groups are fetched at start so the filter can open at once; showFilter starts
        // another fetch if this one has not filled tagGroups.
        new TagTask().start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens or closes the same popup as the action bar button, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void toggleFilter() {
        if (this.filterWindow != null && this.filterWindow.isShowing()) {
            this.filterWindow.dismiss();
        } else {
            showFilter();
        }
    }

    public final void showFilter() {
        // Until tags have loaded, a toast asks the user to wait and a new fetch starts, so a
        // failed first fetch is retried on the next tap.
        if (this.tagGroups == null) {
            ToastUtil.showToast(this, "正在加载标签，请稍候");
            new TagTask().start();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.popup_ugc_filter, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UgcGroupAdapter adapter = new UgcGroupAdapter(this, this.tagGroups);
        // With a tag chosen, the adapter adds a header row for it at position 0.
        adapter.expanded = this.selectedTag != null;
        recyclerView.setAdapter(adapter);
        // Builds a new focusable popup on each show, full width and wrapping its content, dropped
        // below the filter bar.
        this.filterWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside close the popup,
        // which fires the dismiss listener.
        this.filterWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.filterWindow.setOutsideTouchable(true);
        this.filterWindow.setOnDismissListener(new FilterDismissListener(this));
        this.filterWindow.showAsDropDown(this.filterText);
    }

    final void selectTag(String tag) {
        // Tapping the chosen tag again clears the choice, and any other tag replaces it; the popup
        // is dismissed either way.
        this.selectedTag = tag.equals(this.selectedTag) ? null : tag;
        if (this.filterWindow != null) {
            this.filterWindow.dismiss();
        }
    }

    public final void applyFilter(String defaultTag) {
        // The popup is already closed, so the reference is dropped and toggleFilter builds a new
        // one next time.
        this.filterWindow = null;
        // A pending choice wins over the caller's default. For example, with no choice and a
        // default of "", the filter returns to all lists, and nothing happens if currentTag is
        // already "".
        String tag = this.selectedTag != null ? this.selectedTag : defaultTag;
        if (tag.equals(this.currentTag)) {
            return;
        }
        this.currentTag = tag;
        this.filterText.setText(tag.length() == 0 ? "全部书单" : tag);
        // Only UGCMainListFragment instances are reloaded, and reload itself ignores fragments
        // that have no view.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UGCMainListFragment) {
                ((UGCMainListFragment) fragment).reload();
            }
        }
    }

    final void showMenu() {
        // A second request while the menu is open closes it instead; menuWindow is cleared in
        // onMenuDismissed, not here.
        if (this.menuWindow != null) {
            dismissMenu();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_ugc_menu, null);
        view.setOnClickListener(new CloseClickListener(this));
        // Focusable in touch mode so the key listener receives key presses while the popup has
        // focus.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new MenuKeyListener(this));
        view.findViewById(R.id.ugc_menu_mine).setOnClickListener(new UserUGCClickListener(this));
        view.findViewById(R.id.ugc_menu_create).setOnClickListener(new CreateCollectionClickListener(this));
        this.menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.menuWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.menuWindow.setOnDismissListener(new MenuDismissListener(this));
        // The menu button stays highlighted while the popup is open, and onMenuDismissed resets
        // it.
        this.menuAction.setSelected(true);
        this.menuWindow.showAsDropDown(this.menuAction);
    }

    public final void dismissMenu() {
        if (this.menuWindow != null) {
            this.menuWindow.dismiss();
        }
    }

    public final void onMenuDismissed() {
        // Clearing the reference makes the next showMenu build a new popup rather than treat the
        // menu as still open.
        this.menuWindow = null;
        this.menuAction.setSelected(false);
    }

    private final class TagTask extends BaseAsyncTask2<Void, Void, UGCTagRoot> {
        @Override
        protected UGCTagRoot doInBackground(Void... params) {
            try {
                // A network error yields null, which onPostExecute treats like a failed answer.
                return ApiClient.getInstance().getUGCTags();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UGCTagRoot root) {
            // Only a successful answer with data replaces tagGroups. A failure keeps earlier
            // groups, or leaves null so that showFilter retries.
            if (root != null && root.isOk() && root.getData() != null) {
                UGCMainActivity.this.tagGroups = root.getData();
            }
        }
    }

    /**
     * Rows of the filter popup: an optional header row showing the chosen tag, then one row per
     * tag group with its tags as selectable chips.
     */
    static final class UgcGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final UGCMainActivity activity;
        private final List<UGCTagRoot.TagGroup> groups;
        /**
         * Set by showFilter before the adapter is attached; when true it shifts every group row
         * down by one.
         */
        boolean expanded;

        UgcGroupAdapter(UGCMainActivity activity, List<UGCTagRoot.TagGroup> groups) {
            this.activity = activity;
            this.groups = groups;
        }

        @Override
        public int getItemCount() {
            // For example, three groups and a chosen tag give four rows.
            return this.groups.size() + (this.expanded ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the chosen-tag header and type 1 is a tag group.
            return this.expanded && position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new FilterItemHolder(inflater.inflate(R.layout.list_item_ugc_filter_selected, parent, false));
            }
            return new FilterGroupHolder(inflater.inflate(R.layout.list_item_ugc_filter_group, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Group rows are offset past the header: with expanded set, position 2 binds
            // groups.get(1).
            if (holder instanceof FilterItemHolder) {
                ((FilterItemHolder) holder).bind(this.activity.selectedTag);
            } else {
                ((FilterGroupHolder) holder).bind(this.groups.get(position - (this.expanded ? 1 : 0)));
            }
        }

        final class FilterItemHolder extends RecyclerView.ViewHolder {
            final UgcGroupAdapter adapter = UgcGroupAdapter.this;
            /**
             * Keeps the bound tag alongside the text shown.
             */
            String text;
            private final TextView textView;

            FilterItemHolder(View view) {
                super(view);
                this.textView = (TextView) view.findViewById(R.id.ugc_filter_selected);
                // The remove button's listener receives both this holder and its adapter.
                view.findViewById(R.id.ugc_filter_remove).setOnClickListener(new FilterItemRemoveClickListener(this, this.adapter));
            }

            void bind(String tag) {
                this.text = tag;
                this.textView.setText(tag);
            }
        }

        final class FilterGroupHolder extends RecyclerView.ViewHolder {
            final UgcGroupAdapter adapter = UgcGroupAdapter.this;
            private final TextView nameView;
            private final ViewGroup tagsView;

            FilterGroupHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.ugc_filter_group_name);
                this.tagsView = (ViewGroup) view.findViewById(R.id.ugc_filter_group_tags);
            }

            void bind(UGCTagRoot.TagGroup group) {
                this.nameView.setText(group.getName());
                // Holders are recycled, so old chip views are removed before this group's tags are
                // added.
                this.tagsView.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this.tagsView.getContext());
                for (String tag : group.getTags()) {
                    UgcFilterTextView tagView = (UgcFilterTextView) inflater.inflate(R.layout.list_item_ugc_filter_tag, this.tagsView, false);
                    tagView.setText(tag);
                    // The chip matching the chosen tag is shown selected and gets a different
                    // click listener from the others.
                    boolean selected = tag.equals(this.adapter.activity.selectedTag);
                    tagView.setSelected(selected);
                    tagView.setOnClickListener(selected ? new FilterGroupSelectAltClickListener(this, tag) : new FilterGroupSelectClickListener(this, tag));
                    this.tagsView.addView(tagView);
                }
            }
        }
    }
}
