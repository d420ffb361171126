/*
 * Mixes toast helpers with unrelated statics: a two-pass box blur for bitmaps, an intent for a
 * user's page, image loading through Universal Image Loader, event recording, and backTo, which
 * brings an activity to the front from the application context. Every toast entry point funnels
 * into show(Context, String, int), which drops a null context or null text; the resource-id
 * variants resolve the string first.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

public final class ToastUtil {
    /**
     * The only instance method is backTo; everything else is static.
     */
    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    /**
     * Uses the short duration; each alias below reaches one of the show overloads.
     */
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // Only a null context is filtered; getString throws Resources.NotFoundException for an
            // unknown id.
            show(context, context.getString(resId));
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    public static void show(String text) {
        // Uses the application context, so it works without an activity.
        show(MyApplication.getAppContext(), text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showTimedToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showForActivity(Activity activity, String text) {
        // Also skips activities that are finishing, on top of the null check in show.
        if (activity != null && !activity.isFinishing()) {
            show(activity, text);
        }
    }

    public static void showOnActivity(Activity activity, String text) {
        showForActivity(activity, text);
    }

    public static void showActivityToast(Activity activity, String text) {
        showForActivity(activity, text);
    }

    public static void showForContext(Context context, String text) {
        show(context, text);
    }

    /**
     * Returns a blurred, mutable ARGB_8888 copy and leaves source untouched. Blurring rows and
     * then columns with one radius equals a (2*radius+1)-square box average clipped at the edges,
     * apart from rounding down after each pass. radius must be zero or more, because a negative
     * radius leaves the window empty and divides by zero.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, w, h, radius, true);
        boxBlur(pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap blurBitmap(Bitmap source, int radius) {
        return blur(source, radius);
    }

    private static void boxBlur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        // Results go to a separate buffer so each window reads unblurred input; writing in place
        // would feed already averaged pixels into later windows.
        int[] out = new int[pixels.length];
        // The horizontal pass walks h rows of w pixels; the vertical pass walks w columns of h
        // pixels, stepping by w in the flat array.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so it shrinks there: with radius 1, red
                // values 0, 30, 60 in a row become 15, 30 and 45.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = pixels[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0..255; the signed shifts for the other
                    // channels are masked instead.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Each channel is the floor of its window mean, repacked in ARGB order.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        System.arraycopy(out, 0, pixels, 0, pixels.length);
    }

    public static Intent createAuthorIntent(Context context, Author author) {
        Intent intent = OtherUserActivity.createIntent(context);
        // Reads the id and nickname from author, so a null author throws here.
        intent.putExtra("USER_ID", author.get_id());
        intent.putExtra("USER_NAME", author.getNickname());
        return intent;
    }

    public static Intent getUserPageIntent(Context context, Author author) {
        return createAuthorIntent(context, author);
    }

    public static void loadImage(String url, final AdCallback callback) {
        // Loads asynchronously; success and failure reach callback, and a cancelled load reaches
        // neither.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailure(failReason);
            }
        });
    }

    public static void recordEvent(String event) {
        com.umeng.a.b_2.a(MyApplication.getAppContext(), event);
    }

    public void backTo(Class<? extends Activity> target) {
        Intent intent = new Intent(MyApplication.getAppContext(), target);
        // NEW_TASK is required when starting from the application context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of target and finishes the activities above it
        // instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MyApplication.getAppContext().startActivity(intent);
    }
}
