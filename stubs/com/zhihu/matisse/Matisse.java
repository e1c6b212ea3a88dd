/*
 * Stand-in for com.zhihu.matisse.Matisse (the Matisse media picker): a plain replacement so the
 * app's code runs; the picking is left to the system's document picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the picker: from(activity).choose(types)... .forResult(requestCode), then
 * obtainPathResult(data) in the activity's onActivityResult.
 */
public final class Matisse {

    /**
     * The application context of the last from() call; obtainPathResult resolves content Uris
     * through its ContentResolver.
     */
    private static Context sContext;

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * The paths of the picked items: every item of the result's ClipData, or else its single
     * Uri. A file Uri gives its path, a content Uri the media store's _data column (its Uri path
     * when the provider has none), and a Uri without a scheme is taken as a path as it is.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(toPath(uri));
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri.toString();
        }
        if ("content".equals(scheme)) {
            String path = null;
            Cursor cursor = sContext.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column);
                }
                cursor.close();
            }
            if (path != null) {
                return path;
            }
        }
        return uri.getPath();
    }
}
