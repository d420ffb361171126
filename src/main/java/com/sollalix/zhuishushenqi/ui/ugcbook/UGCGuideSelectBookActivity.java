/*
 * Lets the user pick books from their shelf records for the collection being built, which lives in
 * a static field of UGCGuideAddCollectionActivity. onCreate loads the non-deleted records,
 * pre-checks those whose book id already appears in that collection, and binds them to a list with
 * a footer; with no records it shows only the empty view. The checked array, indexed by list
 * position, drives the rest: toggleSelection flips an entry and notifies the adapter, and getView
 * then brings selectedRecords, the collection's books and the OK button's count in line with it.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

public class UGCGuideSelectBookActivity extends BaseActivity {
	private ListView listView;
	private Button cancelButton;
	Button okButton;
	BookSelectAdapter adapter; // 书籍选择列表的适配器
	private List<BookReadRecord> allRecords; // 用户书架上所有记录
	List<BookReadRecord> selectedRecords; // 勾选的记录
	/**
	 * Indexed like allRecords; getView grows it when asked for a position past its end.
	 */
	boolean[] checked; // 记录是否勾选过
	private View emptyView;
	private View selectBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ugc_shelf);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setCustomTitle("书架添加");
		allRecords = BookReadRecord.getAllNotDeleted();

		this.listView = ((ListView) findViewById(R.id.ugc_add_shelf_list));
		this.cancelButton = ((Button) findViewById(R.id.select_cancel));
		this.okButton = ((Button) findViewById(R.id.select_ok));
		this.emptyView = findViewById(R.id.empty_text);
		this.selectBar = findViewById(R.id.select_bar);
		
		
		//如果书架上没有记录则显示空视图
		if(allRecords.size() == 0){
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			this.selectBar.setVisibility(View.GONE);
			
		}else{
			this.selectedRecords = new ArrayList<BookReadRecord>();
			this.checked = new boolean[allRecords.size()];
	
			// 获得当前书单中已选中的书籍
			UGCNewCollection currentUgc = getUgcCollection();
			// 如果有选中的书籍，则将其放入selectedRecords中
			if (currentUgc != null && currentUgc.getBooks() != null) {
				List<BookSummary> currentUgcBooks = currentUgc.getBooks();
				List<String> currentUgcBookIds = new ArrayList<String>();
				for (BookSummary tempSum : currentUgcBooks) {
					currentUgcBookIds.add(tempSum.getId());
				}
				// Records whose book id is already in the collection start checked, e.g.
				// collection ids [a, c] over shelf records a, b, c check positions 0 and 2.
				for (int i = 0; i < allRecords.size(); i++) {
					BookReadRecord tempRec = allRecords.get(i);
					if (currentUgcBookIds.contains(tempRec.getBookId())) {
						this.selectedRecords.add(tempRec);
						checked[i] = true;
					}
				}
			}
	
			// 将所有的书籍记录显示在列表中
			LayoutInflater inflater = LayoutInflater.from(this);
			this.adapter = new BookSelectAdapter(inflater, this.allRecords);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(new SelectBookItemClickListener(this));
	
			// 在列表结尾加上页脚
			View footer = inflater.inflate(R.layout.layout_shelf_footer, this.listView, false);
			this.listView.addFooterView(footer);
	
			// 按钮的点击监听器
			this.cancelButton.setOnClickListener(new FinishClickListener(this));
			this.okButton.setOnClickListener(new SubmitSelectedBooksClickListener(this));
		}

	}

	public final class BookSelectAdapter extends BaseAdapter {

		/**
		 * True only while getView applies the stored checked state to a row's checkbox.
		 */
		boolean updating = false;

		final UGCGuideSelectBookActivity activity = UGCGuideSelectBookActivity.this;

		private List<BookReadRecord> records;

		private LayoutInflater inflater;

		public BookSelectAdapter(LayoutInflater inflater, List<BookReadRecord> records) {
			this.inflater = inflater;
			this.records = records;
		}

		@Override
		public final int getCount() {
			return this.records.size();
		}

		@Override
		public final Object getItem(int position) {
			return this.records.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			BookSelectViewHolder holder;
			if (convertView == null) {
				holder = new BookSelectViewHolder();
				convertView = this.inflater.inflate(R.layout.list_item_ugc_shelf, null);
				holder.titleView = ((TextView) convertView.findViewById(R.id.title));
				holder.descView = ((TextView) convertView.findViewById(R.id.desc));
				holder.coverView = ((CoverView) convertView.findViewById(R.id.cover));
				holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checked));

				convertView.setTag(holder);
			} else {
				holder = (BookSelectViewHolder) convertView.getTag();
			}

			BookReadRecord record = this.records.get(position);
			holder.titleView.setText(record.getTitle());
			holder.coverView.setImageUrl(record.getFullCover(), R.drawable.cover_default);
			holder.descView.setText(record.buildDesc());
			CheckBox checkBox = holder.checkBox;
			// Marks the span in which the checkbox is set by code rather than by the user.
			this.updating = true;

			// Grows checked to reach the requested position and keeps existing flags: with length
			// 3 and position 3, a length-4 array is made and index 3 starts false.
			if (checked.length <= position) {
				boolean[] newChecked = new boolean[position + 1];
				for (int i = 0; i < checked.length; i++) {
					newChecked[i] = checked[i];
				}
				checked = newChecked;
			}
			checkBox.setChecked(checked[position]);
			// 根据勾选状态更新已选记录和当前书单中的书籍
			if (checked[position]) {
				// The contains check stops a record from being added twice when the same row is
				// drawn again.
				if (!selectedRecords.contains(adapter.getItem(position))) {
					selectedRecords.add((BookReadRecord) adapter.getItem(position));
				}
			} else {
				// An unchecked row also drops its book from the shared collection after clearing
				// the summary's selected flag, so unchecking removes the book from the collection
				// being built, not just from this screen's selection.
				BookReadRecord tempRecord = (BookReadRecord) adapter.getItem(position);
				selectedRecords.remove(tempRecord);
				UGCNewCollection currentUgc = UGCGuideSelectBookActivity.this.getUgcCollection();
				BookSummary sum = null;
				if (currentUgc != null && currentUgc.getBooks() != null) {
					for (BookSummary tempSum : currentUgc.getBooks()) {
						if (tempSum.getId().equals(tempRecord.getBookId())) {
							sum = tempSum;
							break;
						}
					}
				}
				if (sum != null) {
					sum.setSelected(false);
					currentUgc.getBooks().remove(sum);
				}
			}

			// The label shows the current selection size, e.g. two selected records give 已选中(2).
			if (selectedRecords.size() > 0) {
				UGCGuideSelectBookActivity.this.okButton.setText("已选中" + "(" + selectedRecords.size() + ")");
			} else {
				UGCGuideSelectBookActivity.this.okButton.setText("已选中");
			}
			this.updating = false;

			// Set after setChecked, replacing any listener left on a recycled row, so later
			// changes are reported for this position.
			checkBox.setOnCheckedChangeListener(new BookCheckChangeListener(this, position));
			return convertView;
		}

		public final class BookSelectViewHolder {
			TextView titleView;

			TextView descView;

			CoverView coverView;

			CheckBox checkBox;
		}

	}

	/**
	 * Flips one row's state; the redraw triggered by notifyDataSetChanged is what updates
	 * selectedRecords and the button, not this method.
	 */
	public final void toggleSelection(int position) {
		this.checked[position] = !this.checked[position];
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the static collection held by UGCGuideAddCollectionActivity, so changes made here
	 * are seen there; callers check it for null.
	 */
	final UGCNewCollection getUgcCollection() {
		return UGCGuideAddCollectionActivity.collection;
	}
}
