/*
 * Serves files under the authority test.documenti, mapping each URI's last path segment to a file
 * in cache/docs. query returns one row whose display name is that segment, and openFile opens the
 * file in the requested mode. uri builds matching URIs from a name. The insert, delete, update and
 * type methods do nothing.
 */
package org.solvofen.laundrynotes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;

/** Stands for the document picker's provider: files of cache/docs, each with its name as display name. */
public class DocumentiProvider extends ContentProvider {
    public static final String AUTHORITY = "test.documenti";

    public static Uri uri(String nome) {
        return Uri.parse("content://" + AUTHORITY + "/" + nome);
    }

    /**
     * Creates the folder on each call so it exists before opening. Only the last segment counts,
     * so a/b.jpg maps to cache/docs/b.jpg.
     */
    public File file(Uri uri) {
        File cartella = new File(getContext().getCacheDir(), "docs");
        cartella.mkdirs();
        return new File(cartella, uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection, selection and sort are ignored, and the single display-name column is
        // always returned.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[] {uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // parseMode turns mode strings such as "r" or "rw" into flags; opening a missing file for
        // reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
