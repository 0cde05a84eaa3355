/*
 * Exports and imports the app's SQLite database, together with the files in the private images
 * folder, as a zip archive reached through a content Uri. Both operations run on one single-thread
 * executor, so they execute one at a time in the order they are submitted, and each reports
 * through Callback with null on success or an exception on failure. Each first forces a WAL
 * checkpoint so the main database file holds all committed data, then closes the LavanderiaDB
 * singleton so the file can be read or replaced, and reopens it before reporting success. Export
 * stamps APP_ID into the database header, and import accepts an archive only if its extracted
 * database carries the same id.
 */
package org.solvofen.laundrynotes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.solvofen.laundrynotes.data.LavanderiaDB;

/**
 * Si occupa di importare ed esportare il database
 */
public class BackupDBManager {

    // singolo thread worker per operazioni DB
    private final Executor ioExec = Executors.newSingleThreadExecutor();

    /**
     * Source of the database path, the files and cache directories and the content resolver used
     * to open the Uris.
     */
    private final Context context;
    /**
     * Open handle used only for the checkpoint and for writing the application id, both before the
     * singleton is closed.
     */
    private final LavanderiaDB db;
    private final String dbName;

    /**
     * onComplete is invoked on the executor thread, not the caller's thread; a null error means
     * success.
     */
    public interface Callback {
        void onComplete(@Nullable Exception error);
    }

    /**
     * These codes travel as exception messages: import hands the callback either an exception
     * whose message is EXC_NOT_VALID_FILE or EXC_CORRUPT_DB, or a new exception with EXC_GENERIC
     * whose cause is the original failure.
     */
    public static final String EXC_NOT_VALID_FILE = "not_valid_file";
    public static final String EXC_GENERIC = "generic_error";
    public static final String EXC_CORRUPT_DB = "corrupt_database";

    /**
     * Written into SQLite's application_id header field on export and compared on import to
     * recognise the app's own backups.
     */
    private static final int APP_ID = 142857913;

    public BackupDBManager(Context context, LavanderiaDB db, String dbName) {
        this.context = context;
        this.db = db;
        this.dbName = dbName;
    }

    /**
     * Esporta il database laundry notes in uno zip
     * @param destinationUri Uri di destinazione
     */
    public void asyncExportDB(final Uri destinationUri, final Callback callback) {
        // The checkpoint and setAppID need the open database, so they must run before
        // closeDatabase.
        ioExec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runWalCheckpoint();
                    setAppID();
                    closeDatabase();

                    // Archive layout: one entry "database/<db file name>" followed by one
                    // "images/<name>" entry per regular file in the images folder; subfolders are
                    // skipped.
                    File dbFile = context.getDatabasePath(dbName);
                    File imagesDir = new File(context.getFilesDir(), "images");

                    // Usiamo try-with-resources per gestire correttamente ZIP e streams
                    try (ParcelFileDescriptor pfd =
                                 context.getContentResolver().openFileDescriptor(destinationUri, "w")) {
                        if (pfd == null) throw new Exception("Impossibile aprire destinazione ZIP - pfd is null");
                        try (FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                             ZipOutputStream zipOut = new ZipOutputStream(fos)) {
                            addFileToZip(zipOut, dbFile, "database/" + dbFile.getName());
                            // aggiungi immagini (se esiste la cartella)
                            File[] images = imagesDir.listFiles();
                            if (images != null) {
                                for (File imgFile : images) {
                                    if (imgFile.isFile()) {
                                        addFileToZip(zipOut, imgFile, "images/" + imgFile.getName());
                                    }
                                }
                            }
                        }
                    }
                    // Riapro il db prima di restituire success
                    reopenDatabase();
                    runOnSuccess(callback);
                } catch (Exception e) {
                    // Unlike import, export passes the raw exception to the callback without
                    // mapping it to an error code.
                    runOnError(callback, e);
                }

            }
        });
    }

    /**
     * Importa un database da uno zip
     * @param sourceUri l'uri dello zip sorgente
     */
    public void asyncImportDB(final Uri sourceUri, final Callback callback) {
        ioExec.execute(new Runnable() {
            @Override
            public void run() {
                // Il file del database
                File dbFile = context.getDatabasePath(dbName);
                // Il file temporaneo
                File tempDb = new File(context.getCacheDir(), "import_tmp.db");
                // La cartella delle immagini
                File imagesDir = new File(context.getFilesDir(), "images");

                // The zip is read in two passes because ZipInputStream only moves forward: the
                // first pass extracts and checks the database before any image is deleted, the
                // second restores the images.
                try {
                    runWalCheckpoint();
                    // chiudo il db
                    closeDatabase();
                    // Estraiamo dallo ZIP il database, poi ne controlliamo l'app id
                    try (ParcelFileDescriptor pfd =
                                 context.getContentResolver().openFileDescriptor(sourceUri, "r")) {
                        if (pfd == null) throw new Exception("Impossibile aprire destinazione ZIP - pfd is null");
                        try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                             ZipInputStream zis = new ZipInputStream(fis)) {

                            // Cerca il database
                            ZipEntry entry;
                            // Only the first entry whose name starts with "database/" is
                            // extracted; if there is none, the temporary file is not written, the
                            // read-only open in verifyAppID fails and the callback receives an
                            // error.
                            while ((entry = zis.getNextEntry()) != null) {
                                if (entry.getName().startsWith("database/")) {
                                    // copia il db temporaneo
                                    try (FileOutputStream fos = new FileOutputStream(tempDb)) {
                                        Utilities.copyStream(zis, fos);
                                    }
                                    zis.closeEntry();
                                    break;
                                } else zis.closeEntry();
                            }
                        }
                    }

                    // verifico la correttezza dell'app id
                    if (!verifyAppID(tempDb)) throw new IllegalArgumentException(EXC_NOT_VALID_FILE);

                    // Sostituire il database
                    copyFile(tempDb, dbFile);
                    // elimina file wal e shm
                    File walFile = new File(dbFile.getAbsolutePath() + "-wal");
                    File shmFile = new File(dbFile.getAbsolutePath() + "-shm");

                    boolean deletedSuccessfully = true;

                    if (walFile.exists())
                        deletedSuccessfully = walFile.delete();

                    if (shmFile.exists())
                        deletedSuccessfully = shmFile.delete();

                    if (!deletedSuccessfully)
                        throw new RuntimeException("Impossibile eliminare file wal o shm - delete() failed");


                    // The Uri is opened again to restart reading from the first entry.
                    try (ParcelFileDescriptor pfd =
                                 context.getContentResolver().openFileDescriptor(sourceUri, "r")) {
                        if (pfd == null) throw new Exception("Impossibile aprire destinazione ZIP - pfd2 is null");
                        try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                             ZipInputStream zis = new ZipInputStream(fis)) {

                            boolean imagesDeletedSuccessfully = true;
                            boolean imagesDirCreatedSuccessfully = true;

                            // Elimina tutte le immagini esistenti
                            if (imagesDir.exists()) {
                                File[] oldImages = imagesDir.listFiles();
                                if (oldImages != null) {
                                    for (File oldImg : oldImages) {
                                        if (oldImg.isFile()) imagesDeletedSuccessfully = oldImg.delete();
                                    }
                                }
                            } else imagesDirCreatedSuccessfully = imagesDir.mkdirs();

                            if (!imagesDeletedSuccessfully)
                                throw new RuntimeException("Impossibile eliminare file immagini - delete() failed");

                            if (!imagesDirCreatedSuccessfully)
                                throw new RuntimeException("Impossibile creare cartella immagini - mkdirs() failed");


                            // copiamo tutto dalla cartella images
                            ZipEntry entry;
                            while ((entry = zis.getNextEntry()) != null) {
                                if (entry.getName().startsWith("images/") && !entry.isDirectory()) {
                                    // Only the last path component is kept, so "images/a/b.jpg" is
                                    // written as imagesDir/b.jpg and entries sharing a final name
                                    // overwrite each other.
                                    File outFile = new File(imagesDir, new File(entry.getName()).getName());
                                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                                        Utilities.copyStream(zis, fos);
                                    }
                                    zis.closeEntry();
                                } else zis.closeEntry();
                            }
                        }
                    }


                    // riapro il db
                    reopenDatabase();
                    runOnSuccess(callback);
                } catch (Exception e) {
                    // Messages that are already error codes pass through unchanged; anything else
                    // is wrapped with EXC_GENERIC.
                    String msg = e.getMessage();
                    // se il messaggio è un messaggio di errore valido, passa l'eccezione
                    // alla callback
                    if (msg != null && (msg.equals(EXC_NOT_VALID_FILE) || msg.equals(EXC_CORRUPT_DB)))
                        runOnError(callback, e);
                    // altrimenti metti generic error
                    else runOnError(callback, new Exception(EXC_GENERIC, e));
                } finally {
                    // Runs on success and on failure, removing the extracted copy and any -wal or
                    // -shm files SQLite may have created beside it while verifyAppID had it open.
                    if (tempDb.exists()) tempDb.delete();
                    // camcella il file temp
                    File tmp = new File(context.getCacheDir(), "import_tmp");
                    if (tmp.exists()) tmp.delete();

                    File tempWalFile = new File(tempDb.getAbsolutePath() + "-wal");
                    File tempShmFile = new File(tempDb.getAbsolutePath() + "-shm");

                    if (tempWalFile.exists()) tempWalFile.delete();
                    if (tempShmFile.exists()) tempShmFile.delete();

                }
            }
        });
    }

    /**
     * FULL copies every WAL frame into the main file so the single database file copied or
     * replaced afterwards is complete; any failure is rethrown as a RuntimeException, which import
     * maps to EXC_GENERIC.
     */
    private void runWalCheckpoint() throws Exception {
        // eseguo il checkpoint del wal
        SupportSQLiteDatabase sqliteDb = db.getOpenHelper().getWritableDatabase();
        try {
            Cursor walCursor = sqliteDb.query("PRAGMA wal_checkpoint(FULL);", new Object[0]);
            if (walCursor != null) walCursor.close();
        } catch (Exception e) {
            throw new RuntimeException("wal_checkpoint fallito.", e);
        }
    }

    /**
     * Closing the singleton releases its connection so the file can be read or overwritten
     * directly.
     */
    private void closeDatabase() {
        // chiudo il singleton, così da poter sostituire il file db senza problemi
        LavanderiaDB.closeInstance();
    }

    /**
     * Getting the instance again creates a new connection on whatever file is now at the database
     * path.
     */
    private void reopenDatabase() {
        // riapro la singleton
        LavanderiaDB.getInstance(context);
    }

    // Aggiunge "file" al file ZIP "zos"
    private void addFileToZip(ZipOutputStream zos, File file, String entryName) throws IOException {
        // Each call writes exactly one entry, named by the caller, with the full contents of the
        // file.
        try (FileInputStream fis = new FileInputStream(file)) {
            ZipEntry entry = new ZipEntry(entryName);
            zos.putNextEntry(entry);
            Utilities.copyStream(fis, zos);
            zos.closeEntry();
        }
    }
    /**
     * The destination is truncated and overwritten with the source bytes.
     */
    private void copyFile(File src, File dest) throws IOException {
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest)) {
            Utilities.copyStream(fis, fos);
        }
    }

    /**
     * A null callback is allowed; the result is then discarded.
     */
    private void runOnSuccess(Callback cbk) {
        if (cbk != null) cbk.onComplete(null);
    }

    private void runOnError(Callback cbk, Exception e) {
        if (cbk != null) cbk.onComplete(e);
    }

    /**
     * Opens the candidate read-only and returns true only when the header's application_id equals
     * APP_ID; no result row yields false, and corruption is rethrown as IllegalArgumentException
     * with EXC_CORRUPT_DB, which import forwards unchanged.
     */
    private boolean verifyAppID(File dbfile) {
        SQLiteDatabase dbCon = null;
        try {
            dbCon = SQLiteDatabase.openDatabase(dbfile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor c = dbCon.rawQuery("PRAGMA application_id;", null)) {
                if (c.moveToFirst()) {
                    return c.getInt(0) == APP_ID;
                } else return false;
            }
        } catch (SQLiteDatabaseCorruptException e) {
            throw new IllegalArgumentException(EXC_CORRUPT_DB, e);
        } finally {
            if (dbCon != null) dbCon.close();
        }
    }
    /**
     * Writes the id into the live database before export closes it, so the copied file carries the
     * id that import checks.
     */
    private void setAppID() {
        SupportSQLiteDatabase sqliteDb = db.getOpenHelper().getWritableDatabase();
        sqliteDb.execSQL("PRAGMA application_id = " + APP_ID);
    }

}
