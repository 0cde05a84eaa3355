/*
 * Tests the item detail screen by driving it from the list screen, as the app does. Each test
 * clicks on MainActivity and catches the intent it started. It builds DetailActivity from that
 * intent, works the form, and then checks three things: the intent sent back to the list, the rows
 * read through the DAO, and the image files under the files directory. The helpers chain together:
 * apriNuovo or apriPrimo open the screen, scatta acts as the camera, and ritorno checks that the
 * screen finished and hands back the intent for the list. The tests cover adding, viewing and then
 * editing, taking and removing a photo, a copy that fails, a cancelled capture, a blank name, and
 * leaving with unsaved input.
 */
package org.solvofen.laundrynotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.solvofen.laundrynotes.AppTest;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.data.ArticoloEntity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest extends AppTest {

    /**
     * Takes the next activity started by the given screen and asserts that it targets
     * DetailActivity. It then runs that intent through setup(), so the test gets a created,
     * started and resumed screen. Robolectric removes each started intent from its queue as it is
     * read, so one start can be opened only once.
     */
    private static DetailActivity apri(Activity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static DetailActivity apriNuovo(MainActivity main) {
        // The add button on the list opens an empty form for a new item.
        main.findViewById(R.id.fab_main_add).performClick();
        return apri(main);
    }

    private static DetailActivity apriPrimo(MainActivity main) {
        // Called before the click so the list has rows to click; the returned names are not used
        // here.
        nomiInLista(main);
        ((RecyclerView) main.findViewById(R.id.rcw_main_lista)).getChildAt(0).performClick();
        DetailActivity det = apri(main);
        // The item's fields are filled after the screen opens, so this waits for a non-empty name
        // before tests read or change the form.
        attendi(() -> testo(det, R.id.etx_det_nome).length() > 0);
        return det;
    }

    /** The intent the item screen goes back to the list with. */
    private static Intent ritorno(Activity det) {
        // Going back means starting MainActivity and finishing this screen; both are asserted, so
        // a screen that only finishes fails here.
        Intent intent = avviata(det);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(det.isFinishing());
        return intent;
    }

    private static EditText testo(Activity det, int id) {
        return det.findViewById(id);
    }

    private static Spinner spinner(Activity det, int id) {
        return det.findViewById(id);
    }

    private static void sceltaDelMenuImmagine(DetailActivity det, int voce) {
        // Clicking the image opens a dialog. Item 0 starts the camera capture (see scatta) and
        // item 1 removes the current image (see the photo test).
        det.findViewById(R.id.imw_det_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(voce);
    }

    /** Takes a photo as the camera app does: it writes into the file it was given. */
    private Uri scatta(DetailActivity det, boolean conFoto) throws Exception {
        sceltaDelMenuImmagine(det, 0);
        // The screen asks for a result with ACTION_IMAGE_CAPTURE. The URI it puts in EXTRA_OUTPUT
        // is where the picture must be written.
        Intent camera = shadowOf(det).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uscita = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (conFoto) {
            // With conFoto, a 64x48 red bitmap is written as JPEG at quality 90 through the
            // content resolver. The target file therefore exists and is non-empty before the
            // result arrives.
            Bitmap foto = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            foto.eraseColor(Color.RED);
            try (OutputStream out = app.getContentResolver().openOutputStream(uscita)) {
                foto.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The result is delivered only after the write, as a camera finishes its file before
        // returning. Without conFoto nothing is written and RESULT_CANCELED is sent.
        shadowOf(det).receiveResult(camera, conFoto ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        return uscita;
    }

    private File file(Uri uri) {
        // Maps a content URI onto the files directory by its path: a path such as /images/img_…
        // becomes filesDir/images/img_…. This holds only while the provider's URI paths mirror the
        // layout under getFilesDir().
        return new File(app.getFilesDir(), uri.getPath());
    }

    @Test
    public void addSavesTheFormAndReturnsToTheList() throws Exception {
        DetailActivity det = apriNuovo(avvia());
        // A new item's name field is editable at once, while an opened item starts read-only.
        assertTrue(testo(det, R.id.etx_det_nome).isEnabled());
        testo(det, R.id.etx_det_nome).setText("Linen shirt");
        spinner(det, R.id.spn_det_tipo).setSelection(1);
        spinner(det, R.id.spn_det_lav_secco).setSelection(9);
        spinner(det, R.id.spn_det_asciugatura).setSelection(7);
        spinner(det, R.id.spn_det_stir).setSelection(4);
        testo(det, R.id.etm_det_note).setText("Inside out");
        det.findViewById(R.id.fab_det_salva).performClick();

        Intent ritorno = ritorno(det);
        // NUOVO 1 marks a new item that was saved; the leaving test shows 2 for a cancelled one.
        assertEquals(1, ritorno.getShortExtra("NUOVO", (short) 0));
        MainActivity main = avvia(ritorno);
        assertEquals(List.of("Linen shirt"), nomiInLista(main));
        assertTrue(mostra(main, R.string.nuovo_articolo));

        // Spinner positions are stored as they are: each field equals the position chosen above
        // (1, 9, 7, 4). An untouched spinner stores 0, as temperatura shows.
        ArticoloEntity salvato = inBackground(() -> dao().listaCompleta()).get(0);
        assertEquals(1, salvato.getTipologia());
        assertEquals(9, salvato.getLavaggioSecco());
        assertEquals(7, salvato.getAsciugatura());
        assertEquals(4, salvato.getStiratura());
        assertEquals(0, salvato.getTemperatura());
        assertEquals("Inside out", salvato.getNote());
        assertNull(salvato.getImmURI());
    }

    @Test
    public void openShowsTheItemAndEditingSavesTheChange() throws Exception {
        // The second argument of articolo ends up in tipologia, as the type spinner's position 6
        // below confirms.
        ArticoloEntity sciarpa = articolo("Silk scarf", 6);
        sciarpa.setCandeggio(3);
        sciarpa.setNote("Hand only");
        salva(sciarpa);
        DetailActivity det = apriPrimo(avvia());
        View fab = det.findViewById(R.id.fab_det_salva);

        assertEquals("Silk scarf", testo(det, R.id.etx_det_nome).getText().toString());
        assertEquals("Hand only", testo(det, R.id.etm_det_note).getText().toString());
        assertEquals(6, spinner(det, R.id.spn_det_tipo).getSelectedItemPosition());
        assertEquals(3, spinner(det, R.id.spn_det_cand).getSelectedItemPosition());
        // An opened item starts read-only. The first press of the save button only unlocks the
        // form, and its content description changes from attiva_la_modifica to salva_modifiche to
        // show this.
        assertFalse(testo(det, R.id.etx_det_nome).isEnabled());
        assertEquals(det.getString(R.string.attiva_la_modifica), fab.getContentDescription());

        fab.performClick();
        assertTrue(spinner(det, R.id.spn_det_cand).isEnabled());
        assertEquals(det.getString(R.string.salva_modifiche), fab.getContentDescription());
        testo(det, R.id.etx_det_nome).setText("Blue silk scarf");
        spinner(det, R.id.spn_det_cand).setSelection(2);
        // The second press, now in edit mode, saves the change.
        fab.performClick();

        Intent ritorno = ritorno(det);
        // AGGIORNA 1 marks a saved edit; the leaving test shows 2 for a cancelled one.
        assertEquals(1, ritorno.getShortExtra("AGGIORNA", (short) 0));
        MainActivity main = avvia(ritorno);
        assertEquals(List.of("Blue silk scarf"), nomiInLista(main));
        assertTrue(mostra(main, R.string.articolo_aggiornato));
        assertEquals(2, inBackground(() -> dao().listaCompleta()).get(0).getCandeggio());
    }

    @Test
    public void aPhotoIsTakenSavedShownAndRemoved() throws Exception {
        DetailActivity det = apriNuovo(avvia());
        // The photo first goes to a temporary URI. Saving copies it under images/img_ with the
        // file provider authority and then deletes the temporary file.
        Uri temp = scatta(det, true);
        assertTrue(file(temp).exists());
        // The hint to add an image is hidden while a photo is set.
        assertEquals(View.GONE, det.findViewById(R.id.txw_det_agg_imm).getVisibility());
        testo(det, R.id.etx_det_nome).setText("Cap");
        det.findViewById(R.id.fab_det_salva).performClick();

        MainActivity main = avvia(ritorno(det));
        Uri salvata = Uri.parse(inBackground(() -> dao().listaCompleta()).get(0).getImmURI());
        assertEquals("org.solvofen.laundrynotes.fileprovider", salvata.getAuthority());
        assertTrue(salvata.getPath().startsWith("/images/img_"));
        assertTrue(file(salvata).length() > 0);
        assertFalse(file(temp).exists());

        // The reopened item is unlocked with the save button, item 1 removes the photo and the
        // hint reappears. Saving then clears the stored URI and deletes the copied file.
        det = apriPrimo(main);
        assertEquals(View.GONE, det.findViewById(R.id.txw_det_agg_imm).getVisibility());
        det.findViewById(R.id.fab_det_salva).performClick();
        sceltaDelMenuImmagine(det, 1);
        assertEquals(View.VISIBLE, det.findViewById(R.id.txw_det_agg_imm).getVisibility());
        det.findViewById(R.id.fab_det_salva).performClick();

        ritorno(det);
        assertNull(inBackground(() -> dao().listaCompleta()).get(0).getImmURI());
        assertFalse(file(salvata).exists());
    }

    @Test
    public void aPhotoThatCannotBeCopiedIsNotSaved() throws Exception {
        DetailActivity det = apriNuovo(avvia());
        Uri temp = scatta(det, true);
        // Deleting the temporary file before saving makes the copy fail. The item is still saved,
        // but with no image URI.
        assertTrue(file(temp).delete());
        testo(det, R.id.etx_det_nome).setText("Cap");
        det.findViewById(R.id.fab_det_salva).performClick();

        ritorno(det);
        assertNull(inBackground(() -> dao().listaCompleta()).get(0).getImmURI());
    }

    @Test
    public void aCaptureWithoutPhotoSaysSoAndLeavesNoFile() throws Exception {
        DetailActivity det = apriNuovo(avvia());
        // A cancelled capture shows no_cattura_img, leaves no file at the URI handed to the
        // camera, and keeps the hint visible.
        Uri temp = scatta(det, false);
        assertTrue(mostra(det, R.string.no_cattura_img));
        assertFalse(file(temp).exists());
        assertEquals(View.VISIBLE, det.findViewById(R.id.txw_det_agg_imm).getVisibility());
    }

    @Test
    public void anItemWithoutNameIsNotSaved() throws Exception {
        DetailActivity det = apriNuovo(avvia());
        // A name of only spaces counts as empty. Even with a type chosen, saving shows
        // riempi_campi, the screen stays open and nothing is stored.
        testo(det, R.id.etx_det_nome).setText("   ");
        spinner(det, R.id.spn_det_tipo).setSelection(2);
        det.findViewById(R.id.fab_det_salva).performClick();

        assertTrue(mostra(det, R.string.riempi_campi));
        assertFalse(det.isFinishing());
        assertTrue(inBackground(() -> dao().listaCompleta()).isEmpty());
    }

    @Test
    public void leavingWithUnsavedInputAsksAndReturnsAsCancelled() throws Exception {
        MainActivity main = avvia();
        DetailActivity vuoto = apriNuovo(main);
        // An untouched new form closes on back without asking and without starting the list again.
        vuoto.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(vuoto.isFinishing());
        assertNull(shadowOf(vuoto).getNextStartedActivity());

        DetailActivity nuovo = apriNuovo(main);
        // Any typed input, here only the notes, makes back ask for confirmation. The positive
        // button then returns to the list with NUOVO 2.
        testo(nuovo, R.id.etm_det_note).setText("Wash apart");
        nuovo.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(nuovo.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, ritorno(nuovo).getShortExtra("NUOVO", (short) 0));

        salva(articolo("Apron", 6));
        DetailActivity modifica = apriPrimo(avvia());
        // Once the save button has unlocked edit mode, back asks for confirmation even though
        // nothing was typed. The list then shows aggiornamento_articolo_annullato.
        modifica.findViewById(R.id.fab_det_salva).performClick();
        modifica.getOnBackPressedDispatcher().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent ritorno = ritorno(modifica);
        assertEquals(2, ritorno.getShortExtra("AGGIORNA", (short) 0));
        assertTrue(mostra(avvia(ritorno), R.string.aggiornamento_articolo_annullato));
    }
}
