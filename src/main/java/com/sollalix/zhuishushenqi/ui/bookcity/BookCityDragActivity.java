/*
 * Lets the user reorder book city entries by dragging and toggle whether each one is displayed.
 * onCreate loads every BookCityInfo row from the DAO into a DragSortListView, and drops go to
 * BookCityDragListener. removeCity and addCity edit the list by index and push it back into the
 * adapter. The dataChanged flag is set through setDataChanged and, when the screen is destroyed,
 * sent in a BookCityRefreshEvent so the book city screen knows whether to rebuild its tabs.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;
import com.sollalix.zhuishushenqi.event.BookCityRefreshEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

import java.util.ArrayList;

//自己进行BookCityDragListener拖动长按
//删除一个，添加一个BookCity
//自己创建BookCityDragAdapter适配器
public class BookCityDragActivity extends BaseActivity{
    private BookCityDragAdapter adapter;
    private DragSortListView listView;
    /**
     * This flag is the only signal sent to the book city screen on exit, so a change must set it
     * to be picked up.
     */
    boolean dataChanged;
    private ArrayList<BookCityInfo> cityList = new ArrayList<BookCityInfo>();
    /**
     * This listener is built during field initialisation, before onCreate runs, and it holds this
     * activity.
     */
    private  DragSortListView.DropListener dropListener = new BookCityDragListener(this);

    /**
     * This static helper sets the flag on the given activity from outside the instance.
     */
    static void setDataChanged(BookCityDragActivity activity, boolean changed) {
        activity.dataChanged = changed;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bookcity_drag);
        int color = getResources().getColor(R.color.bg_white_FF);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, color);
        // The title is set to an empty string.
        setCustomTitle("");
        //拖动控件
        listView = (DragSortListView)findViewById(R.id.dslvList);
        //设置适配器
        adapter = new BookCityDragAdapter(this,R.layout.book_city_drag_item);
        listView.setAdapter(adapter);

        listView.setDropListener(dropListener);

        // getInstance's return value is discarded, and the queries themselves are called
        // statically.
        BookCityInfoDao.getInstance();
        cityList = BookCityInfoDao.queryAll();

        // cityList is replaced by the query result, and that same list is what the adapter shows.
        adapter.setData(cityList);
    }

    /**
     * onDestroy posts the refresh event every time, carrying false when nothing changed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //通知刷新书城
        EventBus.getDefault().post(new BookCityRefreshEvent(dataChanged));
    }

    //移除请求
    public final void removeCity(ArrayList<BookCityInfo> list, int position) {
        // Removing by index shifts later entries down one place. A remove followed by addCity with
        // the same item moves it, for example from index 4 to index 1.
        list.remove(position);
        //更新数据
        adapter.setData(list);
    }

    /**
     * The item is inserted before the entry at position, and later entries shift up. A position
     * equal to the list size appends the item.
     */
    public final void addCity(ArrayList<BookCityInfo> list, BookCityInfo item, int position) {
        list.add(position, item);
        adapter.setData(list);

    }

    //内部类 自己定义listView的Item
    final class BookCityDragAdapter extends BaseListAdapter{
        final BookCityDragActivity activity = BookCityDragActivity.this;

        @Override
        protected final void bindItem(int position, Object o) {
            BookCityInfo item = (BookCityInfo)o;
            // Indices 0 to 3 follow getViewIds. Rows with Can_Edit 0 show the drag handle and the
            // display toggle and hide the edit icon; all other rows show the reverse.
            if(item != null)
            {
                //参数为getViewIds中的下标
                if (item.getCan_Edit() == 0) {
                    setVisible(1, true);
                    setVisible(0, false);
                    setVisible(3, true);
                }
                else
                {
                    setVisible(1, false);
                    setVisible(0, true);
                    setVisible(3, false);
                }
                setText(2, item.getBookCity_Title());

                // The check image shows ic_check_button_true when isStateOne is false for the
                // entry's id. A new click listener is attached on every bind so that a recycled
                // row always acts on its current item.
                ImageView image = findView(3, ImageView.class);
                BookCityInfoDao.getInstance();
                boolean state;
                state = BookCityInfoDao.isStateOne(item.getBookCity_Id());
                if(!state) {
                    image.setImageResource(R.drawable.ic_check_button_true);
                }
                else {
                    image.setImageResource(R.drawable.ic_check_button_false);
                }

                //点击按钮进行添加和移除
                image.setOnClickListener(new BookCityCheckClickListener(this, item, image));
            }
        }

        /**
         * The layoutId argument is not passed on; the layout is always book_city_drag_item.
         */
        public BookCityDragAdapter(Activity activity, int layoutId) {
            super(activity, R.layout.book_city_drag_item);
        }

        //子类必须重写的方法
        //编辑图标,任务处理图标，标题，显示图标
        @Override
        protected final int[] getViewIds() {
            // The order of this array sets the indices used in bindItem: 0 is the edit icon, 1 the
            // drag handle, 2 the title and 3 the display toggle.
            return new int[]{R.id.iv_can_edit, R.id.drag_handle, R.id.tvTitle, R.id.iv_display};
        }
    }
}
