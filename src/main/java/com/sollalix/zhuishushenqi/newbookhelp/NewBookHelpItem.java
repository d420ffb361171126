/*
 * List adapter that binds one question bean per row into a fixed set of views and attaches this
 * package's click listeners. bindData fills in the title with any search highlight and the tag
 * chips. It then binds either the best answer (author, linked content, upvote box) or an
 * add-answer prompt, followed by the follow, read and answer counts. The listeners read context,
 * activity and layoutType from this adapter and start the nested tasks. Those tasks call the API
 * in the background and show a toast with the outcome. Views are reached by index into the
 * getViewIds array, so the indices in bindData must match that order.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.AttentionChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.util.List;

public final class NewBookHelpItem extends BaseListAdapter
{
  /**
   * Taken from the inflater, not the activity; every listener uses it to start screens and log
   * events.
   */
  Context context;
  /**
   * Needed where a result is expected: QuestionDetailResultClickListener calls
   * startActivityForResult through it.
   */
  Activity activity;
  /**
   * Chooses which event, if any, the listeners log; they handle the values 0 to 3.
   */
  int layoutType;
  /**
   * When set, it is passed to the answer content in place of the title as the fifth linkify
   * argument.
   */
  private String keyword;
  private String source;
  private String from;
  /**
   * When set and not visible to the user, answer content is bound without the title, keyword,
   * source and from values.
   */
  private Fragment fragment;

  /**
   * paramInt becomes layoutType; the context comes from the inflater.
   */
  public NewBookHelpItem(LayoutInflater paramLayoutInflater, int paramInt, Activity paramActivity)
  {
    super(paramLayoutInflater, R.layout.newbookhelp_item);
    this.context = paramLayoutInflater.getContext();
    this.layoutType = paramInt;
    this.activity = paramActivity;
  }

  public final void setKeyword(String paramString)
  {
    this.keyword = paramString;
  }

  public final void setSource(String paramString)
  {
    this.source = paramString;
  }

  public final void setFrom(String paramString)
  {
    this.from = paramString;
  }

  public final void setFragment(Fragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  protected final void bindData(int paramInt, Object paramObject) {
    // The cast assumes every list item is a QuestionsBean; a row whose title is null gets nothing
    // bound at all.
    NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)paramObject;
    String title = localQuestionsBean.getTitle();
    if (title != null)
    {
      setText(0, title);
      List localList = localQuestionsBean.getTagList();
      // Index 15 is the tag container; it is hidden when the tag list is null or empty.
      if ((localList == null) || (localList.size() == 0)) {
        setGone(15, true);
      }
      else
      {
        setGone(15, false);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
        setGone(16, false);
        int tagCount = localList.size();
        int tagSpacing = c.dpToPx(this.context, 5.0F);

        // Index 16 is the tag root; the TagsLayout inside it receives one chip per tag.
        TagsLayout localTagsLayout = (TagsLayout)findView(16, View.class).findViewById(R.id.tags_layout_empty);

        // Two sets of seven backgrounds, where the seventh repeats the first; the dark drawables
        // are used when the call returns true.
        int[] arrayOfInt = c.getPreference(this.context, "", false) ? new int[] { R.drawable.bg_book_info_tag1_dark, R.drawable.bg_book_info_tag2_dark, R.drawable.bg_book_info_tag3_dark, R.drawable.bg_book_info_tag4_dark, R.drawable.bg_book_info_tag5_dark, R.drawable.bg_book_info_tag6_dark, R.drawable.bg_book_info_tag1_dark } : new int[] { R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2, R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5, R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1 };

        // Clears chips from a previous binding so a reused row does not pile up tags.
        localTagsLayout.removeAllViews();
        int bgIndex = 0;
        for (int k = 0; k < tagCount; k++)
        {
          TextView localTextView = (TextView)localLayoutInflater.inflate(R.layout.book_info_tags_item, localTagsLayout, false).findViewById(R.id.tag_text);

          localTextView.setTextColor(Color.parseColor("#222222"));

          QuestionDetailBean.QuestionBean.TagListBean localTagListBean = (QuestionDetailBean.QuestionBean.TagListBean)localList.get(k);
          localTextView.setText(localTagListBean.getName());
          // tag backgrounds cycle through the seven drawables
          if (bgIndex >= 7)
            bgIndex = 0;
          // Example: the eighth tag (k = 7) finds bgIndex at 7, resets it to 0 and gets the first
          // background again.
          localTextView.setBackgroundResource(arrayOfInt[bgIndex]);
          // Each chip gets its own listener bound to its own tag.
          localTextView.setOnClickListener(new TagClickListener(this, localTagListBean));
          localTagsLayout.addView(localTextView, new ViewGroup.LayoutParams(tagSpacing, tagSpacing));
          bgIndex++;
        }
      }
      NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean localBestAnswerBean = localQuestionsBean.getBestAnswer();
      // Index 11 is the other-answers view; it is fetched here because the no-answer branch hides
      // it before the answer-count check below sets its final state.
      TextView answerCountView = findView(11, TextView.class);

      String highlightedTitle;
      try
      {
        // Any exception here, including a null highlight object, is caught and printed, and the
        // plain title set above stays.
        String[] arrayOfString = localQuestionsBean.getHighlight().getTitle();

        if ((arrayOfString != null) && (arrayOfString.length > 0))
        {
          // Only a non-empty highlight array replaces the title, and then with HTML built by
          // UserManager.highlight.
          highlightedTitle = UserManager.highlight(localQuestionsBean.getTitle(), arrayOfString);

          setText(0, Html.fromHtml(highlightedTitle));
        }
      } catch (Exception localException) {
        localException.printStackTrace();
      }

      // Index 17 is the look-answers view, which shows the read count.
      TextView readCountView = findView(17, TextView.class);

      // With a best answer, the author, content and upvote views (indices 1, 2 and 5) are shown
      // and the add-answer view (8) is hidden; without one it is the reverse, and the add-answer
      // listener is attached.
      if (localBestAnswerBean != null)
      {
        setGone(1, false);
        setGone(2, false);
        setGone(5, false);
        setGone(8, true);
        // If the best answer has no author, none of the content, upvote or listener binding below
        // happens, even though those views were just made visible.
        if (localBestAnswerBean.getAuthor() != null)
        {
          setText(1, localBestAnswerBean.getAuthor().getNickname() + "");

          String content = c.formatContent(localBestAnswerBean.getContent());

          LinkifyTextView contentView = findView(2, LinkifyTextView.class);

          // The question and answer author ids are passed only when the question also has an
          // author.
          if (localQuestionsBean.getAuthor() != null) {
            contentView.setQuestionUserAndAnswerUser(localQuestionsBean.getAuthor().get_id(), localBestAnswerBean.getAuthor().get_id());
          }

          // The full linkify call runs only when there is no fragment or the fragment is visible
          // to the user; if keyword is null, the title is used in its place.
          if ((this.fragment == null) || (this.fragment.getUserVisibleHint()))
          {
            if (this.keyword == null)
              contentView.setLinkifyText(content, false, false, title, title, this.source, this.from);
            else
              contentView.setLinkifyText(content, false, false, title, this.keyword, this.source, this.from);
          }
          else
            contentView.setLinkifyText(content, false, false);

          contentView.setOnClickListener(new AnswerClickListener(this, localBestAnswerBean, localQuestionsBean));

          // Index 14 is the second content view; it gets the same content with the third flag
          // true.
          findView(14, LinkifyTextView.class).setLinkifyText(content, false, true);

          TextView upvoteCountView = findView(4, TextView.class);
          // A zero count hides the count view rather than showing zero.
          if (localBestAnswerBean.getUpvoteCount() == 0)
          {
            upvoteCountView.setVisibility(View.GONE);
          } else {
            upvoteCountView.setVisibility(View.VISIBLE);
            upvoteCountView.setText(String.format("", new Object[] { c.formatCount(localBestAnswerBean.getUpvoteCount()) }));
          }

          CheckBox localCheckBox = findView(3, CheckBox.class);

          // An answer already upvoted locks the box so it cannot be upvoted again; otherwise the
          // box is re-enabled, which matters when a reused row last showed an upvoted answer.
          if (localBestAnswerBean.isIsUpvote()) {
            localCheckBox.setChecked(true);
            localCheckBox.setEnabled(false);
            localCheckBox.setClickable(false);
          } else {
            localCheckBox.setChecked(false);
            localCheckBox.setEnabled(true);
            localCheckBox.setClickable(true);
          }

          localCheckBox.setOnClickListener(new UpvoteClickListener(this, localCheckBox, upvoteCountView, localBestAnswerBean));
        }
      } else {
        setGone(1, true);
        setGone(2, true);
        setGone(5, true);
        setGone(8, false);
        findView(8, LinearLayout.class).setOnClickListener(new AddAnswerClickListener(this, localQuestionsBean));

        // Hidden here, but the answer-count check below shows it again when the count is positive.
        answerCountView.setVisibility(View.GONE);
      }
      TextView followCountView = findView(10, TextView.class);

      // Index 10 shows the follow count, and index 9 is the follow box, checked from isIsFollow.
      followCountView.setText(String.format("", new Object[] { c.formatCount(localQuestionsBean.getFollowCount()) }));

      CheckBox followCheckBox = findView(9, CheckBox.class);

      followCheckBox.setChecked(localQuestionsBean.isIsFollow());
      followCheckBox.setOnClickListener(new FollowClickListener(this, followCheckBox, followCountView, localQuestionsBean));

      readCountView.setText(String.format("", new Object[] { c.formatCount(localQuestionsBean.getReadCount()) }));

      // Example: an answer count of 3 shows the view with text formatted from 3; a count of 0
      // hides it.
      if (localQuestionsBean.getAnswerCount() > 0) {
        answerCountView.setVisibility(View.VISIBLE);
        answerCountView.setText(String.format("", new Object[] { c.formatCount(localQuestionsBean.getAnswerCount()) }));
      }
      else
      {
        answerCountView.setVisibility(View.GONE);
      }
      // Both the answer-count view and the whole item (index 13) open the question detail. Only
      // the item tap waits for a result and respects the userTouching flag.
      answerCountView.setOnClickListener(new QuestionDetailClickListener(this, localQuestionsBean));

      findView(13, LinearLayout.class).setOnClickListener(new QuestionDetailResultClickListener(this, localQuestionsBean));
    }
  }

  @Override
  protected final int[] getViewIds()
  {
    // This order defines the indices used in bindData: title is 0, author 1, content 2, and so on
    // up to look_answers at 17.
    return new int[] { R.id.title, R.id.author, R.id.content, R.id.prise, R.id.prise_count, R.id.prise_view, R.id.answer, R.id.answer_count, R.id.answer_view, R.id.attention, R.id.attention_count, R.id.other_answers, R.id.attention_view, R.id.item, R.id.content2, R.id.ll_tags_container_empty, R.id.book_info_tags_root_empty, R.id.look_answers };
  }

  /**
   * Sends an unfollow in the background, using the question id and token passed as params 0 and 1.
   */
  final class UnfollowQuestionTask extends BaseAsyncTask2
  {
    private Context context;

    public UnfollowQuestionTask(NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean, Context paramContext)
    {
      this.context = paramContext;
    }

    /**
     * Returns null when the API call throws IOException, and onPostExecute treats null as failure.
     */
    private static AttentionResult unfollow(String[] paramArrayOfString) {
      AttentionResult localAttentionResult = null;
      try {
        ApiClient.init();
        localAttentionResult = ApiClient.getApi().unfollowQuestion(paramArrayOfString[0], paramArrayOfString[1]);
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
      return localAttentionResult;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      // The cast requires start to be given a String array, as FollowClickListener does.
      return unfollow((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      AttentionResult localAttentionResult = (AttentionResult)paramObject;
      super.onPostExecute(localAttentionResult);
      // Only a non-null, ok result posts AttentionChangedEvent to the default EventBus; both
      // outcomes show a toast.
      if ((localAttentionResult != null) && (localAttentionResult.isOk())) {
        EventBus.getDefault().post(new AttentionChangedEvent());
        ToastUtil.showToast(this.context, "", 0);
      } else {
        ToastUtil.showToast(this.context, "", 0);
      }
    }
  }

  /**
   * Same shape as UnfollowQuestionTask, but it posts no event when it succeeds.
   */
  final class FollowQuestionTask extends BaseAsyncTask2
  {
    private Context context;

    public FollowQuestionTask(NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean, Context paramContext)
    {
      this.context = paramContext;
    }

    /**
     * Returns null on IOException, which onPostExecute reports as failure.
     */
    private static AttentionResult follow(String[] paramArrayOfString) {
      AttentionResult localAttentionResult = null;
      try {
        ApiClient.init();
        localAttentionResult = ApiClient.getApi().followQuestion(paramArrayOfString[0], paramArrayOfString[1]);
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
      return localAttentionResult;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return follow((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      AttentionResult localAttentionResult = (AttentionResult)paramObject;
      super.onPostExecute(localAttentionResult);
      if ((localAttentionResult != null) && (localAttentionResult.isOk()))
        ToastUtil.showToast(this.context, "", 0);
      else
        ToastUtil.showToast(this.context, "", 0);
    }
  }

  /**
   * Sends an upvote for an answer in the background, using the answer id and token as params 0 and
   * 1; UpvoteClickListener starts it.
   */
  final class PriseAnswerTask extends BaseAsyncTask2
  {
    private Context context;

    public PriseAnswerTask(NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean paramBestAnswerBean, Context paramContext)
    {
      this.context = paramContext;
    }

    private static PriseAnswerResult upvoteAnswer(String[] paramArrayOfString) {
      PriseAnswerResult localPriseAnswerResult = null;
      try {
        ApiClient.init();
        localPriseAnswerResult = ApiClient.getApi().upvoteAnswer(paramArrayOfString[0], paramArrayOfString[1]);
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
      return localPriseAnswerResult;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return upvoteAnswer((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      PriseAnswerResult localPriseAnswerResult = (PriseAnswerResult)paramObject;
      super.onPostExecute(localPriseAnswerResult);
      // A null result (from an IOException) and a not-ok result both lead to the second toast.
      if ((localPriseAnswerResult != null) && (localPriseAnswerResult.isOk()))
        ToastUtil.showToast(this.context, "", 0);
      else
        ToastUtil.showToast(this.context, "", 0);
    }
  }
}
