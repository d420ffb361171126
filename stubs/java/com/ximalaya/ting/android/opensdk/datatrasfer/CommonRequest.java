// Stand-in for the Ximalaya open SDK: the audio service is not available, every request answers onError.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.Map;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    public static CommonRequest getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
    }

    public void setDefaultPagesize(int pageSize) {
    }

    public static void getAlbums(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        notAvailable(callback);
    }

    public static void getBatch(Map<String, String> params, IDataCallBack<BatchAlbumList> callback) {
        notAvailable(callback);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        notAvailable(callback);
    }

    private static void notAvailable(IDataCallBack<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "not available"));
    }
}
