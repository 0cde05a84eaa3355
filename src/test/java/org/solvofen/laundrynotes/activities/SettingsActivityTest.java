/*
 * Tests the settings screen: choosing the language, exporting a backup and importing one. Document
 * pickers are answered through a DocumentiProvider that is set up before each test: its uri(name)
 * is returned as the chosen document and its file(uri) gives the file behind it. esporta and
 * importa click the matching button and answer the picker. An export yields a zip holding the
 * database and the images. An import restarts the list from that zip, while a file with the wrong
 * name or an unknown database is refused and the data stays as it was.
 */
package org.solvofen.laundrynotes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.solvofen.laundrynotes.AppTest;
import org.solvofen.laundrynotes.DocumentiProvider;
import org.solvofen.laundrynotes.MyPrefMgr;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.Utilities;
import org.solvofen.laundrynotes.adapters.LanguageSpinnerAdapter;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTest {
    private DocumentiProvider documenti;
    /**
     * Written as an image's content and compared byte for byte after import.
     */
    private final byte[] foto = {1, 2, 3, 4};

    @Before
    public void picker() {
        // A fresh provider for each test, registered under DocumentiProvider.AUTHORITY so the URIs
        // from uri(...) resolve to it.
        documenti = Robolectric.setupContentProvider(DocumentiProvider.class, DocumentiProvider.AUTHORITY);
    }

    private SettingsActivity apriImpostazioni() {
        MainActivity main = avvia();
        main.findViewById(R.id.fab_main_set).performClick();
        // The settings button starts SettingsActivity; the test checks the target and builds it
        // fully from that intent.
        Intent intent = avviata(main);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The picker answers with the document the user chose; the intents of other starts are passed over. */
    private static Intent scegli(Activity set, String azione, String nome) {
        Intent picker;
        // Skips started-for-result intents until one has the wanted action. If none has it, the
        // queue runs out and the loop ends in an exception.
        do {
            picker = shadowOf(set).getNextStartedActivityForResult().intent;
        } while (!azione.equals(picker.getAction()));
        // The result carries the provider URI for the given name as its data, as a document picker
        // returns it.
        shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(DocumentiProvider.uri(nome)));
        return picker;
    }

    private void esporta(SettingsActivity set, String nome) {
        set.findViewById(R.id.imb_set_exp).performClick();
        Intent picker = scegli(set, Intent.ACTION_CREATE_DOCUMENT, nome);
        // The suggested file name must end in .bkp. The export finishes later, so the helper waits
        // for database_esportato.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).endsWith(".bkp"));
        attendi(() -> mostra(set, R.string.database_esportato));
    }

    private void importa(SettingsActivity set, String nome) {
        set.findViewById(R.id.imb_set_imp).performClick();
        // Import asks for confirmation first. After the positive button, the main looper is idled
        // so pending main-thread tasks run before scegli looks for the picker intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        scegli(set, Intent.ACTION_OPEN_DOCUMENT, nome);
    }

    private File immagine(String nome) {
        // Creates the images directory if needed and returns the file named there, without
        // creating the file.
        new File(app.getFilesDir(), "images").mkdirs();
        return new File(app.getFilesDir(), "images/" + nome);
    }

    @Test
    public void choosingItalianSwitchesTheAppAndSurvivesARestart() {
        SettingsActivity set = apriImpostazioni();
        Spinner lingue = set.findViewById(R.id.spn_set_lng);
        LanguageSpinnerAdapter adapter = (LanguageSpinnerAdapter) lingue.getAdapter();
        // English is offered and selected before any change.
        assertTrue(adapter.getPosition("en") >= 0);
        assertEquals("en", adapter.getItem(lingue.getSelectedItemPosition()));

        lingue.setSelection(adapter.getPosition("it"));
        // Idling lets the selection take effect: it is saved in the preferences and applied as the
        // app locale.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("italiano", ((TextView) lingue.getSelectedView()).getText().toString());
        assertEquals("it", MyPrefMgr.getPrefLng(app));
        assertEquals("it", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // the next start: the locales are gone with the process, MyApp applies the saved one
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        app.onCreate();
        assertEquals("it", Utilities.getLanguage(app));
        // The qualifiers switch the test's resources to Italian, so the new screen's strings come
        // out in Italian.
        RuntimeEnvironment.setQualifiers("it");
        SettingsActivity italiana = apriImpostazioni();
        assertEquals("Lingua", italiana.getString(R.string.lingua));
        assertTrue(mostra(italiana, R.string.lingua));
    }

    @Test
    public void exportWritesTheDatabaseAndTheImages() throws Exception {
        salva(articolo("Apron", 6));
        Files.write(immagine("img_1.jpg").toPath(), foto);
        SettingsActivity set = apriImpostazioni();

        esporta(set, "backup.bkp");

        List<String> voci = new ArrayList<>();
        // Entries are read in stored order: the database file first, then each image under
        // images/.
        try (ZipFile zip = new ZipFile(documenti.file(DocumentiProvider.uri("backup.bkp")))) {
            zip.stream().forEach(voce -> voci.add(voce.getName()));
        }
        assertEquals(Arrays.asList("database/lavanderia.db", "images/img_1.jpg"), voci);
        // The progress bar is hidden again once the export is done.
        assertEquals(View.GONE, set.findViewById(R.id.prb_set_load).getVisibility());
    }

    @Test
    public void importBringsBackTheExportedItemsAndImages() throws Exception {
        salva(articolo("Apron", 6), articolo("Jeans", 2));
        Files.write(immagine("img_1.jpg").toPath(), foto);
        SettingsActivity set = apriImpostazioni();
        esporta(set, "backup.bkp");
        // A new item and a deleted image after the export; the import must undo both.
        salva(articolo("Cap", 6));
        assertTrue(immagine("img_1.jpg").delete());

        importa(set, "backup.bkp");
        // While the import runs, back is ignored and attendi is shown. When it is done the screen
        // starts MainActivity, which lists only the exported items, shows database_importato and
        // has the image back with its original bytes.
        set.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(set.isFinishing());
        assertTrue(mostra(set, R.string.attendi));

        Intent riavvio = avviata(set);
        assertEquals(MainActivity.class.getName(), riavvio.getComponent().getClassName());
        MainActivity main = avvia(riavvio);
        assertEquals(Arrays.asList("Apron", "Jeans"), nomiInLista(main));
        assertTrue(mostra(main, R.string.database_importato));
        assertArrayEquals(foto, Files.readAllBytes(immagine("img_1.jpg").toPath()));
    }

    @Test
    public void importRefusesOtherFiles() throws Exception {
        salva(articolo("Apron", 6));
        SettingsActivity set = apriImpostazioni();
        // The same export saved as .zip is refused with file_non_riconosciuto, so the name alone
        // decides here, before any content is read.
        esporta(set, "backup.zip");
        importa(set, "backup.zip");
        assertTrue(mostra(set, R.string.file_non_riconosciuto));

        // A .bkp with the expected entry name, whose lavanderia table has only an id column. It
        // passes the name check but is refused with file_non_valido after the content is read. The
        // progress bar hides and Apron is still the only item.
        File estraneo = new File(app.getCacheDir(), "estraneo.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(estraneo, null);
        db.execSQL("CREATE TABLE lavanderia (id_articolo INTEGER PRIMARY KEY)");
        db.close();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(documenti.file(DocumentiProvider.uri("altro.bkp"))))) {
            zip.putNextEntry(new ZipEntry("database/lavanderia.db"));
            zip.write(Files.readAllBytes(estraneo.toPath()));
        }
        importa(set, "altro.bkp");
        attendi(() -> mostra(set, R.string.file_non_valido));
        assertEquals(View.GONE, set.findViewById(R.id.prb_set_load).getVisibility());
        assertEquals(List.of("Apron"), nomiInLista(avvia()));
    }
}
