/*
 * Gift list screen built around one flat row list. GiftLoadTask fetches a GameGiftRoot for the
 * optional game id; if it is valid and non-empty, the root is stored and buildRows fills rows with
 * tag headers and their gifts. GiftAdapter renders those rows with one holder per view type.
 * selectTag toggles the expanded tag and rebuilds the rows. handleSelectedGift sends the account
 * token and selectedGift's id through TakeGiftTask, whose answer becomes a toast or a dialog with
 * the code.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.GameGift;
import com.sollalix.zhuishushenqi.model.GameGiftCodeResult;
import com.sollalix.zhuishushenqi.model.GameGiftRoot;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Game gifts grouped by tag (all games, or one game's when game_id is given). Each tag shows its
 * first gifts; tapping a tag shows all of its gifts, tapping it again shows every tag. Taking a
 * gift asks the server for a code, which can be copied.
 */
public class GameGiftListActivity extends BaseLoadingActivity
{
    /**
     * Limit on gifts per tag while no tag is selected; a selected tag shows all of its gifts.
     */
    private static final int GIFTS_PER_TAG = 3;

    /**
     * Read by handleSelectedGift and by the code dialog's title, so it must be set before
     * handleSelectedGift is called.
     */
    GameGift selectedGift;
    private String gameId;
    /**
     * Null means every tag is listed; otherwise only this tag is.
     */
    private String selectedTag;
    /**
     * Set only after a valid, non-empty load. buildRows reads it, so rows can only be built after
     * that.
     */
    private GameGiftRoot giftRoot;
    /**
     * Holds a String for each tag header and a GameGift for each gift, in display order. The
     * adapter tells them apart by type.
     */
    private final List<Object> rows = new ArrayList<Object>();
    private GiftAdapter adapter;

    public static Intent createIntent(Context context, String gameId)
    {
        Intent intent = new Intent(context, GameGiftListActivity.class);
        intent.putExtra("game_id", gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        setCustomTitle("游戏礼包");
        gameId = getIntent().getStringExtra("game_id");
        adapter = new GiftAdapter();
        ((ListView) findViewById(R.id.content_list)).setAdapter(adapter);
        loadData();
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        new GiftLoadTask().start(gameId);
    }

    final void selectTag(String tag)
    {
        // Example: with nothing selected, tapping A selects it. Tapping A again clears the
        // selection, and tapping B while A is selected switches to B.
        selectedTag = tag.equals(selectedTag) ? null : tag;
        buildRows();
    }

    final void handleSelectedGift()
    {
        // Without an account it returns with no message and no request.
        Account account = UserManager.getAccount(this);
        if (account == null)
            return;
        showLoading("正在领取...");
        new TakeGiftTask().start(account.getToken(), selectedGift.get_id());
    }

    /**
     * Example: with tags [A, B] and gifts A1 to A5 and B1, no selection gives A, A1, A2, A3, B,
     * B1; with A selected it gives A, A1 to A5. A tag with no gifts still gets its header, and a
     * gift whose tag is not in the tag list is not shown.
     */
    private void buildRows()
    {
        rows.clear();
        for (String tag : giftRoot.getTags())
        {
            if (selectedTag != null && !selectedTag.equals(tag))
                continue;
            rows.add(tag);
            int shown = 0;
            for (GameGift gift : giftRoot.getGifts())
            {
                if (!tag.equals(gift.getTag()))
                    continue;
                if (selectedTag == null && shown == GIFTS_PER_TAG)
                    break;
                rows.add(gift);
                shown++;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showGiftCode(final String code)
    {
        // The title comes from selectedGift when the code arrives, and the code is captured for
        // the copy button.
        new AlertDialog.Builder(this).setTitle(selectedGift.getTitle()).setMessage("礼包码：" + code)
                .setPositiveButton("复制", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("gift", code));
                        ToastUtil.showToast(GameGiftListActivity.this, "已复制礼包码");
                    }
                }).setNegativeButton("关闭", null).show();
    }

    final class GiftAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return rows.size();
        }

        @Override
        public Object getItem(int position)
        {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            // String rows are headers with type 0; every other row is a gift with type 1.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        /**
         * Rows take no clicks themselves. Taps reach only the header texts and the take button,
         * through their own listeners.
         */
        @Override
        public boolean isEnabled(int position)
        {
            return false;
        }

        /**
         * The two view types keep recycled header and gift views apart, so the holder stored in
         * each view's tag matches the cast below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = LayoutInflater.from(GameGiftListActivity.this);
            if (getItemViewType(position) == 0)
            {
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.list_item_gift_category, parent, false);
                    convertView.setTag(new GiftCategoryHolder(convertView));
                }
                ((GiftCategoryHolder) convertView.getTag()).bind((String) rows.get(position));
            }
            else
            {
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.list_item_game_gift, parent, false);
                    convertView.setTag(new GameGiftListHolder(convertView));
                }
                ((GameGiftListHolder) convertView.getTag()).bind((GameGift) rows.get(position));
            }
            return convertView;
        }
    }

    /**
     * Binds a tag header. The name and the more label get new listeners carrying this tag on every
     * bind, so a recycled view does not keep an old tag.
     */
    final class GiftCategoryHolder
    {
        final GameGiftListActivity activity = GameGiftListActivity.this;
        private TextView name;
        private TextView more;

        GiftCategoryHolder(View view)
        {
            name = (TextView) view.findViewById(R.id.gift_category_name);
            more = (TextView) view.findViewById(R.id.gift_category_more);
        }

        void bind(String tag)
        {
            name.setText(tag);
            name.setOnClickListener(new GiftTagClickListener(this, tag));
            more.setText(tag.equals(selectedTag) ? "收起" : "更多");
            more.setOnClickListener(new GiftTagAltClickListener(this, tag));
        }
    }

    final class GameGiftListHolder
    {
        final GameGiftListActivity activity = GameGiftListActivity.this;
        private TextView title;
        private TextView content;
        private TextView remain;
        private TextView take;

        GameGiftListHolder(View view)
        {
            title = (TextView) view.findViewById(R.id.gift_item_title);
            content = (TextView) view.findViewById(R.id.gift_item_content);
            remain = (TextView) view.findViewById(R.id.gift_item_remain);
            take = (TextView) view.findViewById(R.id.gift_item_take);
        }

        void bind(GameGift gift)
        {
            title.setText(gift.getTitle());
            content.setText(gift.getContent());
            remain.setText("剩余" + gift.getRemain());
            // A gift whose remaining count is zero or below gets a disabled take button.
            take.setEnabled(gift.getRemain() > 0);
            take.setOnClickListener(new GiftSelectClickListener(this, gift));
        }
    }

    final class GiftLoadTask extends GameRequestTask<GameGiftRoot>
    {
        GiftLoadTask()
        {
            super(GameGiftListActivity.this);
        }

        @Override
        GameGiftRoot request(String... params) throws Exception
        {
            return ApiClient.getApi().getGameGifts(params[0]);
        }

        @Override
        void onAnswer(GameGiftRoot root)
        {
            // Checked in order. A missing root, a failed status or missing tags or gifts show the
            // error view, and an empty gift array shows the empty view; only after both checks is
            // giftRoot replaced. Example: tags present but gifts empty gives the empty view, and
            // giftRoot stays as it was.
            if (root == null || !root.isOk() || root.getTags() == null || root.getGifts() == null)
            {
                showError();
                return;
            }
            if (root.getGifts().length == 0)
            {
                showEmpty();
                return;
            }
            giftRoot = root;
            showContent();
            buildRows();
        }
    }

    final class TakeGiftTask extends GameRequestTask<GameGiftCodeResult>
    {
        TakeGiftTask()
        {
            super(GameGiftListActivity.this);
        }

        @Override
        GameGiftCodeResult request(String... params) throws Exception
        {
            // The params are the account token, then the gift id, as passed by handleSelectedGift.
            return ApiClient.getApi().takeGameGift(params[0], params[1]);
        }

        @Override
        void onAnswer(GameGiftCodeResult codeResult)
        {
            // Hidden first so every outcome clears the progress shown by handleSelectedGift.
            hideLoading();
            // Null is read as a network failure. A failed status shows the server's message, or a
            // fallback when it has none.
            if (codeResult == null)
                ToastUtil.showToast(GameGiftListActivity.this, "领取失败，请检查网络");
            else if (!codeResult.isOk())
                ToastUtil.showToast(GameGiftListActivity.this, codeResult.getMsg() != null ? codeResult.getMsg() : "领取失败");
            else
                showGiftCode(codeResult.getGiftCode());
        }
    }
}
