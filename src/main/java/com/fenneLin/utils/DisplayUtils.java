/*
 * Helpers for pixel conversion, loading bitmaps from assets and files at reduced size, and
 * classifying the active network. dp reads the density from AppEnv's context. loadBitmap and
 * decodeBitmap decode twice: once for bounds only, then with the power-of-two sample size chosen
 * by sizeOptions. Asset loaders return null on any failure instead of throwing.
 */
package com.fenneLin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenneLin.app.AppEnv;

import java.io.File;
import java.io.InputStream;

public final class DisplayUtils {
    public static int dp(float value) {
        Context context = AppEnv.getContext();
        // Without a context the density falls back to 1, so dp values pass through unscaled.
        float density = context == null ? 1.0F : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, and 27.5 + 0.5 truncates to
        // 28 px.
        return (int) (value * density + 0.5F);
    }

    public static int dpToPx(float value) {
        return dp(value);
    }

    private static Bitmap loadAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadAsset(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadNinePatch(Context context, String name) {
        Bitmap bitmap = loadAsset(context, name);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        // Only a bitmap carrying a valid nine-patch chunk can stretch by its patches; otherwise it
        // is drawn as a plain bitmap.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static BitmapFactory.Options sizeOptions(BitmapFactory.Options bounds, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With no target size, or bounds that could not be read, default options decode at full
        // size.
        if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            int sample = 1;
            // The factor doubles while both halved sides still reach the target. For 4000×3000
            // into 1000×700, it goes 1, 2, 4 and stops before 8 (500 < 1000), decoding at
            // 1000×750.
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return options;
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This bounds-only pass returns no bitmap; it only fills outWidth and outHeight for
        // sizeOptions.
        BitmapFactory.decodeFile(path, bounds);
        return BitmapFactory.decodeFile(path, sizeOptions(bounds, width, height));
    }

    public static Bitmap decodeBitmap(byte[] data, int offset, int length, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, bounds);
        return BitmapFactory.decodeByteArray(data, offset, length, sizeOptions(bounds, width, height));
    }

    /**
     * 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 other mobile.
     */
    public static int getNetworkType() {
        // No context or no connected network is reported as 0.
        Context context = AppEnv.getContext();
        if (context == null) {
            return 0;
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                // Any mobile subtype not listed, including later 3G variants, falls into 5.
                default:
                    return 5;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
