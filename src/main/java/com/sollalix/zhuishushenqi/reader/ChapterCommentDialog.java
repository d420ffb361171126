/*
 * Shows a full-screen dialog of one chapter's comments, loaded from the server twenty at a time,
 * where the user can send a comment or like one. loadComments starts each request and showComments
 * handles every reply: a start of 0 replaces the list and the title count, and any other start
 * appends. Paging runs through CommentLoadHolder, whose show() is called when the last item
 * becomes visible and hasMore is set. Sending and liking open the login page when there is no
 * account, and a successfully sent comment reloads the list from the start.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.chaptercomment.ChapterCommentListApi;
import com.sollalix.zhuishushenqi.api.chaptercomment.PraiseChapterCommentApi;
import com.sollalix.zhuishushenqi.api.chaptercomment.SendChapterCommentApi;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentParams;
import com.sollalix.zhuishushenqi.model.PriseChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

/**
 * A chapter's comments, pulled to refresh and paged at the bottom, each with its likes, and a box
 * to send one.
 */
final class ChapterCommentDialog extends Dialog
{
  /**
   * Page size; a reply with fewer than LIMIT comments ends paging.
   */
  private static final int LIMIT = 20;
  /**
   * Sent as the type of every request, with the chapter number as its typevalue.
   */
  private static final int TYPE_CHAPTER = 1;

  private final Activity activity;
  private final String bookId;
  private final int chapter;
  private final String title;
  private int count;
  private final PullToRefreshListView listView;
  private final TextView titleView;
  private final TextView emptyView;
  private final EditText input;
  private final CommentAdapter adapter;
  private final CommentLoadHolder loadHolder;
  /**
   * loading, nextStart and hasMore are package visible and carry the paging state from one reply
   * to the next request.
   */
  boolean loading;
  int nextStart;
  boolean hasMore;

  ChapterCommentDialog(Activity activity, String bookId, String chapterKey, String title, int count)
  {
    super(activity);
    this.activity = activity;
    this.bookId = bookId;
    // The chapter number is the text after the last underscore of chapterKey, so book_12 gives 12.
    // With no underscore, lastIndexOf gives -1 and the whole key is parsed; a tail that is not a
    // number throws NumberFormatException here.
    this.chapter = Integer.parseInt(chapterKey.substring(chapterKey.lastIndexOf('_') + 1));
    this.title = title;
    // The starting total for the title; the first successful reply replaces it with the server's
    // count.
    this.count = count;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_chapter_comment);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.titleView = (TextView) findViewById(R.id.chapter_comment_title);
    this.emptyView = (TextView) findViewById(R.id.chapter_comment_empty);
    this.input = (EditText) findViewById(R.id.chapter_comment_input);
    this.listView = (PullToRefreshListView) findViewById(R.id.chapter_comment_list);
    ListView list = this.listView.getRefreshableView();
    View footer = LayoutInflater.from(activity).inflate(R.layout.list_footer_ugc_loading, list, false);
    // The footer is not selectable; the loading view inside it is what CommentLoadHolder shows and
    // hides.
    list.addFooterView(footer, null, false);
    this.loadHolder = new CommentLoadHolder(this, footer.findViewById(R.id.ugc_footer_loading));
    this.adapter = new CommentAdapter(LayoutInflater.from(activity));
    list.setAdapter(this.adapter);
    this.listView.setOnRefreshListener(new CommentRefreshListener(this));
    this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
    {
      public void onLastItemVisible()
      {
        // Only after a reply that came back full is the next page asked for.
        if (hasMore)
          loadHolder.show();
      }
    });
    findViewById(R.id.chapter_comment_send).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        send();
      }
    });
    showTitle();
    // The first load uses start 0, so its reply sets both the list and the title count.
    loadComments(this, 0);
  }

  private void showTitle()
  {
    this.titleView.setText(this.title + "（" + this.count + "条章评）");
  }

  static void loadComments(final ChapterCommentDialog dialog, final int start)
  {
    // loading is set here and cleared in showComments however the request ends, because failures
    // also reach showComments, with a null bean.
    dialog.loading = true;
    ChapterCommentParams params = new ChapterCommentParams();
    params.setUserid(UserManager.getUserId());
    params.setBookid(dialog.bookId);
    params.setType(TYPE_CHAPTER);
    params.setTypevalue(dialog.chapter);
    params.setStart(start);
    params.setLimit(LIMIT);
    ChapterCommentListApi.fetchChapterComments(new AdCallback()
    {
      public void onSuccess(Object result)
      {
        dialog.showComments(start, (ChapterCommentBean) result);
      }

      public void onFailure(Object error)
      {
        dialog.showComments(start, null);
      }
    }, params);
  }

  static void reloadComments(ChapterCommentDialog dialog)
  {
    // A refresh always starts over from 0, which replaces the list rather than appending to it.
    loadComments(dialog, 0);
  }

  private void showComments(int start, ChapterCommentBean bean)
  {
    // The refresh and footer indicators are cleared first, so a failed reply still stops both.
    this.loading = false;
    this.listView.onRefreshComplete();
    this.loadHolder.hide();
    if (bean == null || bean.getCode() != 200 || bean.getInfo() == null || bean.getInfo().getBloglist() == null)
    {
      // The failure text shows only for a first-page load with nothing listed yet; a failed later
      // page leaves the list and hasMore as they were.
      if (start == 0 && this.adapter.getCount() == 0)
      {
        this.emptyView.setText("加载失败，请下拉重试");
        this.emptyView.setVisibility(View.VISIBLE);
      }
      return;
    }
    List<ChapterCommentBean.BlogBean> blogs = bean.getInfo().getBloglist();
    if (start == 0)
    {
      this.adapter.setItems(blogs);
      // The server's blogcount replaces the count the dialog was opened with.
      this.count = bean.getInfo().getBlogcount();
      showTitle();
    }
    else
    {
      // New comments go after those already shown, so 40 shown plus 20 new gives 60 items.
      List<Object> items = this.adapter.getItems();
      items.addAll(blogs);
      this.adapter.setItems(items);
    }
    // nextStart equals the item count, so after 20 comments the next page asks from 20; hasMore
    // stays true only for a page of 20 or more.
    this.nextStart = this.adapter.getCount();
    this.hasMore = blogs.size() >= LIMIT;
    this.emptyView.setText("本章还没有评论，来说两句吧");
    this.emptyView.setVisibility(this.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
  }

  private void send()
  {
    String content = this.input.getText().toString().trim();
    // Input that is empty or only whitespace is rejected before the login check.
    if (content.length() == 0)
    {
      ToastUtil.show(this.activity, "请输入评论内容");
      return;
    }
    if (UserManager.getAccount() == null)
    {
      // Without an account the login page opens and the text stays in the box for a later send.
      this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
      return;
    }
    SendChapterCommentParams params = new SendChapterCommentParams();
    params.setUserid(UserManager.getUserId());
    params.setBookid(this.bookId);
    params.setType(TYPE_CHAPTER);
    params.setTypevalue(this.chapter);
    params.setContent(content);
    SendChapterCommentApi.postChapterComment(new AdCallback()
    {
      public void onSuccess(Object result)
      {
        SendChapterCommentRespone response = (SendChapterCommentRespone) result;
        if (response != null && response.getCode() == 200)
        {
          // Only a code 200 reply clears the box and reloads from the first page, which also
          // refreshes the title count.
          input.setText("");
          ToastUtil.show(activity, "发布成功");
          reloadComments(ChapterCommentDialog.this);
        }
        else
        {
          ToastUtil.show(activity, "发布失败，请重试");
        }
      }

      public void onFailure(Object error)
      {
        ToastUtil.show(activity, "发布失败，请检查网络或稍后再试");
      }
    }, params);
  }

  /**
   * Likes a comment once; the server counts it and the row shows the new count.
   */
  private void praise(final ChapterCommentBean.BlogBean blog)
  {
    // A comment already marked as liked is ignored, so each loaded comment is sent at most one
    // successful like.
    if (blog.isPraise())
      return;
    if (UserManager.getAccount() == null)
    {
      this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
      return;
    }
    PriseChapterCommentParams params = new PriseChapterCommentParams();
    params.setUserid(UserManager.getUserId());
    params.setBlogid(blog.getBlogid());
    PraiseChapterCommentApi.postPraise(new AdCallback()
    {
      public void onSuccess(Object result)
      {
        SendChapterCommentRespone response = (SendChapterCommentRespone) result;
        if (response != null && response.getCode() == 200)
        {
          // The like is applied locally rather than reloaded: a count of 5 becomes 6 and the row
          // shows the liked label.
          blog.setIspraise(true);
          blog.setPraisecount(blog.getPraisecount() + 1);
          adapter.notifyDataSetChanged();
        }
        else
        {
          ToastUtil.show(activity, "点赞失败，请重试");
        }
      }

      public void onFailure(Object error)
      {
        ToastUtil.show(activity, "点赞失败，请检查网络或稍后再试");
      }
    }, params);
  }

  /**
   * Binds each comment row; the indexes 0 to 4 used in bindData follow the order of the ids in
   * getViewIds.
   */
  final class CommentAdapter extends BaseListAdapter
  {
    CommentAdapter(LayoutInflater inflater)
    {
      super(inflater, R.layout.list_item_chapter_comment);
    }

    @Override
    protected int[] getViewIds()
    {
      return new int[] { R.id.avatar, R.id.user, R.id.time, R.id.content, R.id.praise };
    }

    @Override
    protected void bindData(int position, Object item)
    {
      final ChapterCommentBean.BlogBean blog = (ChapterCommentBean.BlogBean) item;
      findView(0, SmartImageView.class).setImageUrl(blog.getAvatar(), R.drawable.avatar_default);
      setText(1, blog.getNickname());
      setText(2, DateUtil.formatTime(DateUtil.parseDate(blog.getCreatetime())));
      setText(3, blog.getContent());
      setText(4, (blog.isPraise() ? "已赞 " : "赞 ") + blog.getPraisecount());
      // A new listener is set on each bind, so the praise button acts on the comment now bound to
      // that row.
      findView(4, TextView.class).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          praise(blog);
        }
      });
    }
  }
}
