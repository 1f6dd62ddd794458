// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): loads the device's pictures and videos from the media store, grouped by folder.
package com.lzy.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 0;
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION};

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    private final Context context;
    private final String path;
    private final OnImagesLoadedListener listener;
    private LoaderManager loaderManager;
    private ContentObserver observer;

    /** path limits the load to one directory; null loads everything. */
    public ImageDataSource(Context context, String path, OnImagesLoadedListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    public void initLoader(Activity activity, Bundle args) {
        loaderManager = activity.getLoaderManager();
        loaderManager.initLoader(LOADER_ID, args, this);
    }

    /** Reloads whenever the media store changes, until destroyLoader. */
    public void registerDataChange() {
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                loaderManager.restartLoader(LOADER_ID, null, ImageDataSource.this);
            }
        };
        context.getContentResolver().registerContentObserver(FILES, true, observer);
    }

    public void destroyLoader(LoaderManager loaderManager) {
        loaderManager.destroyLoader(LOADER_ID);
        if (observer != null) context.getContentResolver().unregisterContentObserver(observer);
        observer = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String selection = "(" + type + "=? OR " + type + "=?)";
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        if (path != null) {
            selection += " AND " + MediaStore.MediaColumns.DATA + " LIKE ?";
            selectionArgs.add(path + "%");
        }
        return new CursorLoader(context, FILES, PROJECTION, selection, selectionArgs.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ImageFolder all = new ImageFolder();
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                File file = item.path == null ? null : new File(item.path);
                if (file == null || !file.exists() || file.length() <= 0) continue;
                item.name = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.duration = cursor.getLong(3);
                item.isVideo = item.mimeType != null && item.mimeType.startsWith("video");
                all.images.add(item);
                File dir = file.getParentFile();
                String key = dir == null ? "/" : dir.getAbsolutePath();
                ImageFolder folder = folders.get(key);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = dir == null ? "/" : dir.getName();
                    folder.path = key;
                    folders.put(key, folder);
                }
                folder.images.add(item);
            } while (cursor.moveToNext());
        }
        List<ImageFolder> result = new ArrayList<>();
        if (!all.images.isEmpty()) {
            all.name = "全部图片";
            all.path = "/";
            result.add(all);
        }
        result.addAll(folders.values());
        ImagePicker.getInstance().setImageFolders(result);
        if (listener != null) listener.onImagesLoaded(result);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
