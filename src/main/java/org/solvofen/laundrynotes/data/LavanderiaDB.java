/*
 * Declares the Room database holding the lavanderia table at schema version 2 and hands out one
 * shared instance. getInstance builds it lazily with the version 1 upgrade registered.
 * closeInstance closes it and clears the reference, so the next getInstance opens a fresh one. The
 * upgrade rewrites the lavaggio_secco, avvertenze and asciugatura codes in place, then rebuilds
 * the table without the all_ombra column.
 */
package org.solvofen.laundrynotes.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.solvofen.laundrynotes.Utilities;

/**
 * Version 2 must match the schema Room checks on open; an existing version 1 file goes through
 * MIGRATION_1_2.
 */
@Database(entities = ArticoloEntity.class, version = 2)
public abstract class LavanderiaDB extends RoomDatabase {

    public abstract ArticoloDAO getArticoloDAO();

    /**
     * Single shared instance, read and written only inside the two synchronized methods.
     */
    private static LavanderiaDB db;

    /**
     * Static synchronized, so concurrent first calls still build only one database; later calls
     * return the same one.
     */
    public static synchronized LavanderiaDB getInstance(Context appContext) {
        if (db == null) {
            db = Room.databaseBuilder(appContext,
                    LavanderiaDB.class, Utilities.DB_NAME).addMigrations(MIGRATION_1_2).build();
        }
        return db;
    }

    public static synchronized void closeInstance () {
        if (db != null) {
            db.close();
            // Without resetting, getInstance would keep returning a closed database.
            db = null;
        }
    }

    /**
     * Both UPDATEs run before the rebuild because they read all_ombra, which the new table drops.
     * In the first UPDATE both CASEs see the old row: lavaggio_secco 0 with avvertenze 2 becomes
     * lavaggio_secco 4 with avvertenze 0, and lavaggio_secco 4 becomes 6 and 5 becomes 9. Drying
     * pairs (asciugatura, all_ombra) fold into 2×asciugatura+all_ombra for asciugatura 0 to 4 and
     * all_ombra 0 or 1, so (3,1) gives 7; other pairs keep asciugatura.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            // rimappa i valori di lavaggio_secco e sposta avvertenze = 2 in lavaggio_secco = 4
            database.execSQL("UPDATE lavanderia SET " +
                    "lavaggio_secco = CASE " +
                    "   WHEN lavaggio_secco = 4 THEN 6 " +
                    "   WHEN lavaggio_secco = 5 THEN 9 " +
                    "   WHEN avvertenze = 2 THEN 4 " +
                    "   ELSE lavaggio_secco END, " +
                    "avvertenze = CASE " +
                    "WHEN avvertenze = 2 THEN 0 " +
                    "ELSE avvertenze END");

            // unisce all_ombra in asciugatura (valori da 0 a 9)
            database.execSQL("UPDATE lavanderia SET asciugatura = CASE " +
                    "   WHEN asciugatura = 0 AND all_ombra = 1 THEN 1 " +
                    "   WHEN asciugatura = 1 AND all_ombra = 0 THEN 2 " +
                    "   WHEN asciugatura = 1 AND all_ombra = 1 THEN 3 " +
                    "   WHEN asciugatura = 2 AND all_ombra = 0 THEN 4 " +
                    "   WHEN asciugatura = 2 AND all_ombra = 1 THEN 5 " +
                    "   WHEN asciugatura = 3 AND all_ombra = 0 THEN 6 " +
                    "   WHEN asciugatura = 3 AND all_ombra = 1 THEN 7 " +
                    "   WHEN asciugatura = 4 AND all_ombra = 0 THEN 8 " +
                    "   WHEN asciugatura = 4 AND all_ombra = 1 THEN 9 " +
                    "   ELSE asciugatura END");


            // creo una tabella provvisoria
            database.execSQL("CREATE TABLE lavanderia_new (" +
                    "id_articolo INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "nome TEXT, " +
                    "tipologia INTEGER NOT NULL, " +
                    "lavaggio_acqua INTEGER NOT NULL, " +
                    "lavaggio_secco INTEGER NOT NULL, " +
                    "temperatura INTEGER NOT NULL, " +
                    "candeggio INTEGER NOT NULL, " +
                    "avvertenze INTEGER NOT NULL, " +
                    "asciugatura INTEGER NOT NULL, " +
                    "asciugatrice INTEGER NOT NULL, " +
                    "stiratura INTEGER NOT NULL, " +
                    "note TEXT, " +
                    "immURI TEXT)");

            // passo i dati a tabella provvisoria
            database.execSQL("INSERT INTO lavanderia_new (" +
                    "id_articolo, " +
                    "nome, " +
                    "tipologia, " +
                    "lavaggio_acqua, " +
                    "lavaggio_secco, " +
                    "temperatura, " +
                    "candeggio, " +
                    "avvertenze, " +
                    "asciugatura, " +
                    "asciugatrice, " +
                    "stiratura, " +
                    "note, " +
                    "immURI) " +
                    "SELECT " +
                    "id_articolo, " +
                    "nome, " +
                    "tipologia, " +
                    "lavaggio_acqua, " +
                    "lavaggio_secco, " +
                    "temperatura, " +
                    "candeggio, " +
                    "avvertenze, " +
                    "asciugatura, " +
                    "asciugatrice, " +
                    "stiratura, " +
                    "note, " +
                    "immURI FROM lavanderia");


            // annullo la vecchia tabella e assegno il nome della nuova
            database.execSQL("DROP TABLE lavanderia");
            // The rebuilt table must end up named lavanderia with exactly the columns Room
            // expects, or opening the upgraded database fails schema validation.
            database.execSQL("ALTER TABLE lavanderia_new RENAME TO lavanderia");
        }
    };

}
