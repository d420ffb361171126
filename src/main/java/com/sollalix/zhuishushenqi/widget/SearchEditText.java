/*
 * An EditText that attaches one text watcher, built around this view, as soon as it is
 * constructed. setTextByCode replaces the text and raises a flag that the watcher can read. A
 * separate listener can be stored for user input.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchEditText extends EditText
{
	  /**
	   * Set only through setOnUserInputListener. It is package-visible so the watcher in this
	   * package can reach it.
	   */
	  OnUserInputListener userInputListener;
	  boolean programmaticChange;

  public SearchEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setupTextWatcher();
  }

  public SearchEditText(Context paramContext)
  {
    super(paramContext);
    setupTextWatcher();
  }

  public void setTextByCode(String paramString)
  {
    // Null input is ignored, so both the text and the flag stay unchanged.
    if (paramString != null)
    {
      // The flag is raised before setText so it is already true when the attached watcher runs.
      // This class never clears it.
      this.programmaticChange = true;
      setText(paramString);
      // Puts the caret after the last character. For example, "abc" gives a selection at 3.
      setSelection(paramString.length());
    }
  }

  private void setupTextWatcher()
  {
    addTextChangedListener(new SearchEditTextWatcher(this));
  }

  public void setOnUserInputListener(OnUserInputListener paramOnUserInputListener)
  {
    this.userInputListener = paramOnUserInputListener;
  }

  public static abstract interface OnUserInputListener
  {
    public abstract void onUserInput();
  }
}
