// Stand-in for the Ximalaya open SDK: requests answer from a small made-up catalogue read from the asset ximalaya_catalogue.json.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    private static final String CATALOGUE = "ximalaya_catalogue.json";
    private static final CommonRequest INSTANCE = new CommonRequest();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Catalogue catalogue;
    private int defaultPageSize = 20;

    private static class Catalogue {
        List<Tag> tags;
        List<Album> albums;
        List<Track> tracks;
    }

    public static CommonRequest getInstance() {
        return INSTANCE;
    }

    /**
     * The app secret is ignored and nothing is registered with Ximalaya's servers; a catalogue
     * that fails to load leaves every request answering onError(-1).
     */
    public void init(Context context, String appSecret) {
        if (catalogue != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(CATALOGUE), "UTF-8")) {
            catalogue = new Gson().fromJson(reader, Catalogue.class);
        } catch (Exception e) {
            catalogue = null;
        }
    }

    public void setDefaultPagesize(int pageSize) {
        defaultPageSize = pageSize;
    }

    // category_id, type
    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callback) {
        Catalogue c = INSTANCE.catalogue;
        if (c == null) {
            notAvailable(callback);
            return;
        }
        // category_id and type are ignored, so every tag in the catalogue comes back for any
        // category, unlike the Ximalaya SDK, which lists only that category's tags.
        answer(callback, new TagList(new ArrayList<>(c.tags)));
    }

    // category_id, tag_name, calc_dimension (1 hottest, 2 newest, 3 most played), page, count
    public static void getAlbums(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        Catalogue c = INSTANCE.catalogue;
        if (c == null) {
            notAvailable(callback);
            return;
        }
        String tag = params.get("tag_name");
        List<Album> found = new ArrayList<>();
        for (Album album : c.albums) {
            if (tag == null || Arrays.asList(album.getAlbumTags().split(",")).contains(tag)) {
                found.add(album);
            }
        }
        String dimension = params.get("calc_dimension");
        // Only calc_dimension 2 changes the order; 1, 3 or none all sort by play count, and
        // category_id is never read, so albums of any category can come back.
        Comparator<Album> order = "2".equals(dimension)
                ? (a, b) -> Long.compare(b.getUpdatedAt(), a.getUpdatedAt())
                : (a, b) -> Long.compare(b.getPlayCount(), a.getPlayCount());
        Collections.sort(found, order);
        int count = intParam(params, "count", INSTANCE.defaultPageSize);
        int page = intParam(params, "page", 1);
        int totalPage = (found.size() + count - 1) / count;
        answer(callback, new AlbumList(totalPage, pageOf(found, page, count)));
    }

    // ids: album ids joined by ','
    public static void getBatch(Map<String, String> params, IDataCallBack<BatchAlbumList> callback) {
        Catalogue c = INSTANCE.catalogue;
        if (c == null) {
            notAvailable(callback);
            return;
        }
        List<String> ids = Arrays.asList(params.get("ids").split(","));
        List<Album> found = new ArrayList<>();
        for (Album album : c.albums) {
            if (ids.contains(String.valueOf(album.getId()))) {
                found.add(album);
            }
        }
        answer(callback, new BatchAlbumList(found));
    }

    // album_id, sort (asc or desc), page, count
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        Catalogue c = INSTANCE.catalogue;
        if (c == null) {
            notAvailable(callback);
            return;
        }
        String albumId = params.get("album_id");
        List<Track> found = new ArrayList<>();
        for (Track track : c.tracks) {
            if (String.valueOf(track.getAlbum().getAlbumId()).equals(albumId)) {
                found.add(track);
            }
        }
        if ("desc".equals(params.get("sort"))) {
            Collections.reverse(found);
        }
        int count = intParam(params, "count", INSTANCE.defaultPageSize);
        answer(callback, new TrackList(pageOf(found, intParam(params, "page", 1), count)));
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        String value = params.get(key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static <T> List<T> pageOf(List<T> all, int page, int count) {
        int from = Math.min((page - 1) * count, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
    }

    private static <T> void answer(IDataCallBack<T> callback, T result) {
        HANDLER.post(() -> callback.onSuccess(result));
    }

    private static void notAvailable(IDataCallBack<?> callback) {
        HANDLER.post(() -> callback.onError(-1, "catalogue not loaded"));
    }
}
