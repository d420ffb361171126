/*
 * Opens the system picker for images in external media storage under request code 888, so the
 * chosen result comes back to onActivityResult with that code.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class PictureClickListener implements View.OnClickListener {
    private AddBookHelpActivity activity;

    PictureClickListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 888);
    }
}
