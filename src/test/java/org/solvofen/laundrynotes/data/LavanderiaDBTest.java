/*
 * Tests opening a database written at schema version 1. versione1 creates lavanderia.db directly
 * with SQLite, with the old all_ombra column and a Room master table row, and sets its version to
 * 1 before the app opens it. Opening the list or reading through the DAO then runs the migration.
 * One test checks that an old row is still listed. The other checks how lavaggio_secco,
 * avvertenze, asciugatura and all_ombra turn into new values while the other columns keep theirs.
 */
package org.solvofen.laundrynotes.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import org.solvofen.laundrynotes.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LavanderiaDBTest extends AppTest {

    /** A lavanderia.db of version 1, with all_ombra; each row: name, lavaggio_secco, avvertenze, asciugatura, all_ombra. */
    private void versione1(Object[]... righe) {
        File file = app.getDatabasePath("lavanderia.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE lavanderia (id_articolo INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, nome TEXT, "
                + "tipologia INTEGER NOT NULL, lavaggio_acqua INTEGER NOT NULL, lavaggio_secco INTEGER NOT NULL, "
                + "temperatura INTEGER NOT NULL, candeggio INTEGER NOT NULL, avvertenze INTEGER NOT NULL, "
                + "asciugatura INTEGER NOT NULL, all_ombra INTEGER NOT NULL, asciugatrice INTEGER NOT NULL, "
                + "stiratura INTEGER NOT NULL, note TEXT, immURI TEXT)");
        // Room keeps its identity hash in room_master_table, so a row is written there as in a
        // database Room created.
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table VALUES (42, 'version1')");
        for (Object[] riga : righe) {
            // The array fills nome, lavaggio_secco, avvertenze, asciugatura and all_ombra in that
            // order. The other columns are fixed: tipologia 1, lavaggio_acqua 2, temperatura 3,
            // candeggio 1, asciugatrice 4, stiratura 5, note 'old'.
            db.execSQL("INSERT INTO lavanderia (nome, tipologia, lavaggio_acqua, lavaggio_secco, temperatura, candeggio, "
                    + "avvertenze, asciugatura, all_ombra, asciugatrice, stiratura, note) VALUES (?, 1, 2, ?, 3, 1, ?, ?, ?, 4, 5, 'old')", riga);
        }
        // Sets SQLite's user_version, which Room compares with its own version to choose the
        // migration to run.
        db.setVersion(1);
        db.close();
    }

    @Test
    public void aVersion1DatabaseOpensAtTheStart() {
        // Opening the app on this file must migrate it without failing, so the old row is listed.
        versione1(new Object[] {"Shirt", 1, 0, 2, 1});
        assertEquals(List.of("Shirt"), nomiInLista(avvia()));
    }

    @Test
    public void migrationMapsTheOldValues() throws Exception {
        versione1(new Object[] {"a", 0, 2, 0, 1}, new Object[] {"b", 4, 2, 1, 0}, new Object[] {"c", 5, 1, 1, 1},
                new Object[] {"d", 3, 0, 3, 1}, new Object[] {"e", 1, 0, 4, 0}, new Object[] {"f", 0, 0, 0, 0},
                new Object[] {"g", 2, 0, 4, 1});
        List<ArticoloEntity> articoli = inBackground(() -> dao().listaCompleta());

        // Each triple is lavaggio_secco, avvertenze and asciugatura after the migration, in row
        // order a to g. For example "a" (0, 2, 0, all_ombra 1) becomes {4, 0, 1}, "c" (5, 1, 1, 1)
        // becomes {9, 1, 3}, and "f" with all zeros stays {0, 0, 0}.
        int[][] attesi = {{4, 0, 1}, {6, 0, 2}, {9, 1, 3}, {3, 0, 7}, {1, 0, 8}, {0, 0, 0}, {2, 0, 9}};
        for (int i = 0; i < attesi.length; i++) {
            ArticoloEntity articolo = articoli.get(i);
            // The row name is the assertion message, so a failure says which row mapped wrongly.
            assertArrayEquals(articolo.getNome(), attesi[i],
                    new int[] {articolo.getLavaggioSecco(), articolo.getAvvertenze(), articolo.getAsciugatura()});
        }
        // Columns the migration does not map keep the fixed values from the insert, checked on the
        // first row.
        ArticoloEntity primo = articoli.get(0);
        assertArrayEquals(new int[] {1, 2, 3, 1, 4, 5}, new int[] {primo.getTipologia(), primo.getLavaggioAcqua(),
                primo.getTemperatura(), primo.getCandeggio(), primo.getAsciugatrice(), primo.getStiratura()});
        assertEquals("old", primo.getNote());
    }
}
