/*
 * Builds the audio book player screen. It sets the title from the extras, gets a cover bitmap
 * either decoded from resources or loaded from the cover URL, and passes it to a
 * BlurBitmapCallback for the background. On a fresh start it adds the player fragment with all
 * intent extras. onBlurError resets the background to the default audio cover.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * The audio book player: the blurred album cover behind the player fragment. Extras album_id,
 * album_tag, url_middle (cover), album_title and shelf_flag (1 when the album is on the shelf).
 */
public class AudioReaderBookPlayActivity extends BaseActivity {
    ImageView backgroundImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_reader_book_play);
        backgroundImage = (ImageView) findViewById(R.id.audio_play_background);
        String title = getIntent().getStringExtra("album_title");
        // A missing title extra becomes an empty title instead of null.
        setCustomTitle(title == null ? "" : title);
        // Runs before the fragment is added, and so before the fragment's view registers its
        // status listener with the player manager.
        AudioPlayerManager.init();
        BlurBitmapCallback blurCallback = new BlurBitmapCallback(this);
        String cover = getIntent().getStringExtra("url_middle");
        // With no cover URL, the default cover is decoded locally and fed straight to the
        // callback, so both paths end in the same onSuccess handling.
        if (TextUtils.isEmpty(cover)) {
            blurCallback.onSuccess(BitmapFactory.decodeResource(getResources(), R.drawable.cover_default_audio));
        } else {
            ToastUtil.loadImage(cover, blurCallback);
        }
        // After recreation, the fragment manager restores the existing fragment, so adding one
        // here again would stack a second player.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.audio_play_container, AudioReaderBookPlayFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    void onBlurError() {
        backgroundImage.setImageResource(R.drawable.cover_default_audio);
    }
}
