/*
 * Closes the sequence dialog when the drag view reports that it was dismissed, so the two
 * disappear together.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import com.sollalix.zhuishushenqi.view.EasyTipDragView;

final class BookCityDismissListener
    implements EasyTipDragView.OnDismissListener
{

    BookCityDismissListener(BookCitySequenceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss()
    {
        dialog.dismiss();
    }

    private BookCitySequenceDialog dialog;
}
