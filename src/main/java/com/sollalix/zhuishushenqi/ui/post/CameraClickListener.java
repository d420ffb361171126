/*
 * Starts a camera capture into a new file under the app's image directory, and records on the
 * activity where the photo will be written.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {
    private AddBookHelpActivity activity;

    CameraClickListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File dir = new File(AppConstants.IMAGE_DIR);
        dir.mkdirs();
        // The file name is the current epoch time in milliseconds plus ".jpg". The name and its
        // URI are kept on the activity so later code can find the photo once the camera returns.
        activity.cameraFilePath = System.currentTimeMillis() + ".jpg";
        activity.cameraUri = AddBookHelpActivity.getUriForFile(activity, new File(dir, activity.cameraFilePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
        // This flag lets the camera app write into the content URI; the result comes back to the
        // activity under request code 889.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 889);
    }
}
