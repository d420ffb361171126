/*
 * Lets the user write an answer to a question, with book cards shown as images inside the text,
 * and posts it. onCreate reads the question id, any earlier answer and its id from the intent,
 * along with the account token, and rebuilds a card for each {{...}} book block in that answer.
 * onActivityResult adds a card for a chosen book. postAnswer checks the text and starts
 * PostAnswerTask, whose result decides between an error toast and a success event followed by
 * finish(). The fields filled in onCreate are read by all the later steps.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.BookAndTextEditText;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAnswerActivity extends BaseActivity
{
  BookAndTextEditText answerEditor;
  RelativeLayout bookContainer;
  InputMethodManager inputMethodManager;
  private String myAnswer;
  String myAnswerId;
  private TextView addBookView;
  /**
   * questionId and myAnswerId are null when their intent extras are missing, and they are sent
   * unchanged to postBookAnswer.
   */
  String questionId;
  /**
   * Set only when an account is logged in during onCreate; otherwise it stays null and is still
   * sent with the post.
   */
  String token;
  private EditTextHelper textWatcher;
  private ImageButton visibilityButton;

  /**
   * The text is trimmed before both checks, so whitespace-only input gets the empty-content toast.
   */
  static void postAnswer(AddAnswerActivity activity)
  {
    String content = activity.answerEditor.getText().toString().trim();
    if (!TextUtils.isEmpty(content))
    {
      // An answer has to reference at least one book
      if (content.contains("type:book"))
        activity.new PostAnswerTask(activity, R.string.post_book_answer).start(new String[] { activity.questionId, content, activity.token, activity.myAnswerId });
      else
        ToastUtil.showToast(activity, "请添加一本相关书籍");
      return;
    }
    ToastUtil.showToast(activity, "回答内容不能为空");
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    AddBookItem bookItem;
    View view;
    CoverView coverView;
    TextView titleView;
    TextView authorView;
    TextView followerView;
    TextView wordCountView;
    TextView retentionView;
    Bitmap bitmap;
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 89 is handled, and within it only result code 88 with a non-null bookItem
    // extra adds a card. Any other result returns without changing the editor.
    if (requestCode != 89)
      return;
    switch (resultCode)
    {
    default:
      return;
    case 88:
      if ((data == null) || ((bookItem = (AddBookItem)data.getSerializableExtra("bookItem")) == null))
        return;
      view = View.inflate(this, R.layout.answer_detail_bookview2, null);
      coverView = (CoverView)view.findViewById(R.id.cover);
      titleView = (TextView)view.findViewById(R.id.title);
      authorView = (TextView)view.findViewById(R.id.author);
      followerView = (TextView)view.findViewById(R.id.followcount);
      wordCountView = (TextView)view.findViewById(R.id.book_count);
      retentionView = (TextView)view.findViewById(R.id.remain);
      coverView.setImageUrl(ApiService.IMAGE_BASE_URL + bookItem.getCover() + "-coverxxl", R.drawable.cover_default);
      titleView.setText(bookItem.getTitle());
      authorView.setText(bookItem.getAuthor());
      followerView.setText(String.format("%s人气", new Object[] { com.arcsoft.hpay100.b.c.formatCount(bookItem.getLateFollower()) }));
      wordCountView.setText(String.format("%s字", new Object[] { com.arcsoft.hpay100.b.c.formatCountRoundedDown(bookItem.getWordCount()) }));
      // The ".00" pattern always gives two decimals and no integer digit below one: 45.678 shows
      // as "45.68%留存" and 0.5 as ".50%留存".
      retentionView.setText(new DecimalFormat(".00").format(bookItem.getRetentionRatio()) + "%留存");
      // The card's width is ten elevenths of the first element of the getScreenSize array, and its
      // height comes from dpToPx with 130. The bitmap is inserted together with bookItem.
      bitmap = com.arcsoft.hpay100.b.c.createViewBitmap(view, 10 * com.arcsoft.hpay100.b.c.getScreenSize(this)[0] / 11, com.arcsoft.hpay100.b.c.dpToPx(this, 130.0F));
      this.answerEditor.insertBookImage(bitmap, bookItem);
      // Flag 2 is InputMethodManager.SHOW_FORCED, which brings the keyboard back on the editor
      // once the card is in.
      this.inputMethodManager.showSoftInput(this.answerEditor, 2);
    }
  }

  public void onBackPressed()
  {
    // Non-empty text opens a confirm dialog and returns, so the activity stays open and its fate
    // is left to LeaveConfirmListener.
    boolean bool = com.arcsoft.hpay100.b.c.isEmpty(this.answerEditor.getText().toString());
    if (!bool)
    {
      DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new LeaveConfirmListener(this));
      return;
    }
    // Only the empty-text path hides the soft keyboard before the default back handling.
    if (this.inputMethodManager.isActive())
      this.inputMethodManager.hideSoftInputFromWindow(this.answerEditor.getWindowToken(), 0);
    super.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_answer);
    this.questionId = getIntent().getStringExtra("questionId");
    this.myAnswer = getIntent().getStringExtra("myAnswer");
    this.myAnswerId = getIntent().getStringExtra("myAnswerId");
    if (AccountHelper.isLoggedIn())
      this.token = AccountHelper.getAccount().getToken();
    setCustomActionBar("回答", "发布", new PublishClickListener(this));
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    this.answerEditor = ((BookAndTextEditText)findViewById(R.id.et_add_answer));
    this.bookContainer = ((RelativeLayout)findViewById(R.id.add_book_container));
    this.visibilityButton = ((ImageButton)findViewById(R.id.action_visibility_p));
    this.addBookView = ((TextView)findViewById(R.id.add_book));
    if (!TextUtils.isEmpty(this.myAnswer))
    {
      String answer = this.myAnswer;
      ArrayList<BookDetailRange> ranges = new ArrayList<BookDetailRange>();
      // Book references are embedded in the answer as {{type:book,id:...,title:...}} blocks
      Matcher matcher = Pattern.compile("\\{\\{.+?\\}\\}").matcher(answer);
      while (matcher.find())
      {
        String block = answer.substring(matcher.start(0), matcher.end(0));
        // Blocks lacking either marker get no range and stay plain text.
        if ((block.contains("type:book")) && (block.contains("id:")))
        {
          BookDetailRange range = new BookDetailRange();
          // These offsets index into answer; they stay valid for the SpannableString below because
          // it wraps the same string.
          range.setFrom(matcher.start(0));
          range.setTo(matcher.end(0));
          // Fields are split on commas, and most values are the text between the first and second
          // colon. Cover instead takes everything after the first colon, so a colon inside it is
          // kept. Branches are tried in order and the first match wins; note that author is
          // matched without a colon.
          for (String field : block.split(","))
            if (field.contains("id:"))
              range.setBookId(field.split(":")[1]);
            else if (field.contains("title:"))
              range.setBookTitle(field.split(":")[1]);
            else if (field.contains("author"))
              range.setAuthor(field.split(":")[1]);
            else if (field.contains("cover:"))
              range.setCover(field.substring(1 + field.indexOf(":"), field.length()));
            else if (field.contains("latelyFollower:"))
              range.setLatelyFollower(Integer.parseInt(field.split(":")[1]));
            else if (field.contains("wordCount:"))
              range.setWordCount(Integer.parseInt(field.split(":")[1]));
            else if (field.contains("retentionRatio:"))
              range.setRetentionRatio(Double.parseDouble(field.split(":")[1].substring(0, -2 + field.split(":")[1].length())));
          ranges.add(range);
        }
      }
      SpannableString spannable = new SpannableString(answer);
      for (BookDetailRange range : ranges)
      {
        View view = View.inflate(this, R.layout.answer_detail_bookview, null);
        CoverView coverView = (CoverView)view.findViewById(R.id.cover);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        TextView authorView = (TextView)view.findViewById(R.id.author);
        TextView followerView = (TextView)view.findViewById(R.id.followcount);
        TextView wordCountView = (TextView)view.findViewById(R.id.book_count);
        TextView retentionView = (TextView)view.findViewById(R.id.remain);
        coverView.setImageUrl(ApiService.IMAGE_BASE_URL + range.getCover() + "-coverxxl", R.drawable.cover_default);
        titleView.setText(range.getBookTitle());
        authorView.setText(range.getAuthor());
        followerView.setText(String.format("%s人气", new Object[] { com.arcsoft.hpay100.b.c.formatCount(range.getLatelyFollower()) }));
        wordCountView.setText(String.format("%s字", new Object[] { com.arcsoft.hpay100.b.c.formatCountRoundedDown(range.getWordCount()) }));
        // Unlike onActivityResult, the ratio is printed without DecimalFormat, the layout is
        // answer_detail_bookview, and the width is nine tenths of the screen-size value.
        retentionView.setText(range.getRetentionRatio() + "%留存");
        Bitmap bitmap = com.arcsoft.hpay100.b.c.createViewBitmap(view, 9 * com.arcsoft.hpay100.b.c.getScreenSize(this)[0] / 10, com.arcsoft.hpay100.b.c.dpToPx(this, 130.0F));
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the card image covers exactly from..to, and
        // text typed at either edge is not pulled into the span.
        spannable.setSpan(new ImageSpan(this, bitmap), range.getFrom(), range.getTo(), 33);
      }
      Editable text = this.answerEditor.getText();
      int selectionStart = this.answerEditor.getSelectionStart();
      // For example, with the cursor at 0 and a 40-character answer, the answer fills 0–39, a
      // newline goes at 40, and the cursor ends at 41, after the prefilled text.
      text.insert(selectionStart, spannable);
      text.insert(selectionStart + spannable.length(), "\n");
      this.answerEditor.setText(text);
      this.answerEditor.setSelection(1 + (selectionStart + spannable.length()));
    }
    this.visibilityButton.setOnClickListener(new AddAnswerCloseListener(this));
    if (this.answerEditor != null)
    {
      this.textWatcher = new EditTextHelper(this.answerEditor);
      this.textWatcher.setListener(new AddAnswerVisibilityListener(this));
    }
    this.answerEditor.setOnFocusChangeListener(new InputFocusListener(this));
    this.addBookView.setOnClickListener(new AddBookClickListener(this));
  }

  final class PostAnswerTask extends BaseAsyncTask
  {
    private AddAnswerActivity activity;

    public PostAnswerTask(Activity parent, int messageResId)
    {
      super(parent, R.string.post_book_answer);
      this.activity = AddAnswerActivity.this;
    }

    /**
     * An IOException is printed and turned into null, which onResult reports as a failure.
     */
    private PostQuestionResult requestPostAnswer(String[] params)
    {
      PostQuestionResult result;
      try
      {
        ApiClient.getInstance();
        result = ApiClient.getApi().postBookAnswer(params[0], params[1], params[2], params[3]);
      }
      catch (IOException exception)
      {
        exception.printStackTrace();
        result = null;
      }
      return result;
    }

    @Override
    public final Object runInBackground(Object[] params)
    {
      // The cast succeeds only if the runtime array is a String[], as postAnswer passes; a plain
      // Object[] would throw ClassCastException.
      return requestPostAnswer((String[])params);
    }

    @Override
    public final void onResult(Object resultObject)
    {
      PostQuestionResult result = (PostQuestionResult)resultObject;
      // A null result and a response whose isOk() is false both end in the same network-error
      // toast, and the activity stays open.
      if ((result != null) && (result.isOk()))
      {
        ToastUtil.showToast(this.activity, "发布成功");
        // The success event is posted on the default EventBus before finish(), so it is sent even
        // though this screen then closes.
        EventBus.getDefault().post(new PostAnswerSuccessEvent());
        this.activity.finish();
        return;
      }
      ToastUtil.showToast(this.activity, "网络异常,请检查网络链接");
    }
  }
}
