package com.sollalix.zhuishushenqi.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the input listener about typed text only: a change made through setTextByCode clears the
 * flag and is not reported.
 */
final class SearchEditTextWatcher implements TextWatcher
{
    private SearchEditText editText;

    SearchEditTextWatcher(SearchEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        if (editText.programmaticChange)
        {
            editText.programmaticChange = false;
        }
        else if (editText.userInputListener != null)
        {
            editText.userInputListener.onUserInput();
        }
    }
}
