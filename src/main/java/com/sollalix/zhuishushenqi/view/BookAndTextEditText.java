/*
 * EditText that drops focus and hides the soft keyboard as soon as a touch is dragged vertically.
 * It can also insert a book as an image drawn over a text token, placed on its own line. The
 * context and InputMethodManager are kept from construction for both jobs.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.sollalix.zhuishushenqi.model.AddBookItem;

public class BookAndTextEditText extends AppCompatEditText
{
  private Context context;
  private InputMethodManager inputMethodManager;
  /**
   * Y of the last ACTION_DOWN, against which each move is measured.
   */
  private float mDownY = 0.0F;

  public BookAndTextEditText(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public BookAndTextEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  public BookAndTextEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }

  private void init(Context paramContext)
  {
    this.context = paramContext;
    // "input_method" is Context.INPUT_METHOD_SERVICE.
    this.inputMethodManager = ((InputMethodManager)paramContext.getSystemService("input_method"));
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. getAction is unmasked, so multi-touch actions
    // fall to default.
    case 0:
      this.mDownY = paramMotionEvent.getY();
      break;
    case 2:
    {
      // Hide the keyboard once the finger moves vertically
      float f = paramMotionEvent.getY();
      // Threshold of 1 pixel: down at y 200 and a move at 201.5 give 1.5, which hides the
      // keyboard.
      if (Math.abs(this.mDownY - f) > 1.0F)
      {
        clearFocus();
        this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
      }
      break;
    }
    default:
      break;
    }
    // Every event still reaches super, so cursor placement and scrolling keep working.
    return super.onTouchEvent(paramMotionEvent);
  }

  public final void insertBookImage(Bitmap paramBitmap, AddBookItem paramAddBookItem)
  {
    // A null bitmap inserts nothing.
    if (paramBitmap != null)
    {
      ImageSpan localImageSpan = new ImageSpan(this.context, paramBitmap);
      try
      {
        // The book is stored as a placeholder token rendered by the image span, on its own line
        SpannableString localSpannableString1 = new SpannableString("{{type:book,id:" + paramAddBookItem.getBookId() + "}}");
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join the
        // image span.
        localSpannableString1.setSpan(localImageSpan, 0, localSpannableString1.length(), 33);
        Editable localEditable = getText();
        SpannableString localSpannableString2 = new SpannableString("\n");
        localEditable.insert(getSelectionStart(), localSpannableString2);
        // The selection is read again after the first newline, since that insert can move the
        // cursor. For example, cursor 5 moves to 6, a 20-character token fills 6 to 26, and the
        // newline sits at 26.
        int i = getSelectionStart();
        localEditable.insert(i, localSpannableString1);
        localEditable.insert(i + localSpannableString1.length(), "\n");
        setText(localEditable);
        // Puts the cursor after the closing newline, 27 in that example.
        setSelection(i + 1 + localSpannableString1.length());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
