/*
 * Queries the resolver with the given URI and selection and returns the DATA column string of the
 * first row. It returns "" when the cursor is null or has no rows, and closes the cursor whenever
 * one was returned.
 */
package app.dictionary;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaPathResolver {

    public static String queryDataPath(final ContentResolver cr, Uri uri, String query) {
        Cursor cursor = cr.query(uri, null, query, null, null);
        String filePath = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String columnName;
                if (uri == android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        || uri == android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        || uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    columnName = MediaStore.MediaColumns.DATA;
                } else columnName = MediaStore.MediaColumns.DATA;
                int column_index = cursor.getColumnIndex(columnName);
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return filePath;
    }
}
