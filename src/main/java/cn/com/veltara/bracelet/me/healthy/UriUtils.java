/*
 * Resolves a Uri to a path on disk in three steps. Storage-framework document Uris (KitKat and
 * later) are split by provider authority. Other content Uris are queried for their _data column,
 * and file Uris give their path directly; every other case returns null. getDataColumn is the
 * shared query helper and turns query failures into null. getVideoThumbnail stands apart and
 * forwards to ThumbnailUtils.
 */
package cn.com.veltara.bracelet.me.healthy;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked content, document or file Uri into a file path, and makes a video's thumbnail.
 */
public class UriUtils {

    /**
     * Returns the file path behind uri, or null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, so an id such as "image:42" splits into
            // "image" and "42".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    // Only the primary volume is mapped, to the external storage root plus the
                    // part after the colon: "primary:Download/a.jpg" becomes the root followed by
                    // /Download/a.jpg. Other volumes fall through to null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already holds the path after its four-character prefix, so
                    // "raw:/storage/x.pdf" gives "/storage/x.pdf".
                    return docId.substring(4);
                }
                try {
                    // Other download ids are read as numeric row ids under public_downloads. A
                    // non-numeric id throws NumberFormatException while it is parsed, and the
                    // method returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Stays null for any type other than video, image or audio, and getDataColumn then
                // returns null without querying.
                Uri contentUri = null;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The row is chosen by _id from the part after the colon, so "image:42" queries
                // the external images table for _id 42.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not documents are queried as they are, with no selection, and
            // the first row's _data is used.
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the _data column is asked for, and only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // Any exception from the resolver, including getColumnIndexOrThrow when the provider
            // has no _data column, gives null; finally still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A mini-kind frame of the video at path, or null when none can be made.
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
