/*
 * A ContentProvider serves media-store inserts during tests. insert hands out a URI numbered with
 * the next id. openFile maps that id to a file in the app's cache directory and creates the file
 * if it is absent, so the app can write an image through the returned descriptor. update always
 * reports one changed row, query returns null, delete changes nothing, and every type is
 * image/jpeg.
 */
package in.peldeto.freschopsbar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** The device's media store, as far as saving a shared image goes: each insert gets a file. */
public final class MediaStoreProvider extends ContentProvider {
    private long next = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, next++);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // A URI ending in 5 maps to cache file media-5, so opening the same URI twice reaches
            // the same file.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
