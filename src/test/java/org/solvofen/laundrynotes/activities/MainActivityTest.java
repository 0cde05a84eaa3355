/*
 * Tests the list screen. Items stored before start appear sorted by name, and a leftover file
 * under images/temp is gone once the screen is up. The search box and the category spinner narrow
 * the list, a long press deletes an item after two dialog steps, and the adapter's name and type
 * filters combine. Tests store rows with salva, start MainActivity with avvia and read the shown
 * names with nomiInLista. Changes made through the spinner or by deleting appear later, so those
 * checks wait with attendi. The first test also draws the whole window into
 * target/main-screen.png, which NATIVE graphics mode renders with real pixels.
 */
package org.solvofen.laundrynotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.solvofen.laundrynotes.AppTest;
import org.solvofen.laundrynotes.MyApp;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.adapters.MainRecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    /** The start: README's start command runs this test and looks at target/main-screen.png. */
    @Test
    public void startShowsTheSavedItemsSortedByName() throws Exception {
        salva(articolo("Wool sweater", 1), articolo("Apron", 6), articolo("Jeans", 2));
        // A file under images/temp before start must no longer exist once the activity is up.
        File temp = new File(app.getFilesDir(), "images/temp/old.jpg");
        assertTrue(temp.getParentFile().mkdirs() && temp.createNewFile());

        MainActivity main = avvia();

        assertTrue(app instanceof MyApp);
        assertEquals(Arrays.asList("Apron", "Jeans", "Wool sweater"), nomiInLista(main));
        assertTrue(!temp.exists());

        // The bitmap takes the size of the laid-out decor view; the window is drawn into it and
        // written as a lossless PNG.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    @Test
    public void searchNarrowsTheListByNameAndClosingItShowsAll() throws Exception {
        salva(articolo("Wool sweater", 1), articolo("Apron", 6), articolo("Cotton sweater", 1));
        MainActivity main = avvia();
        EditText cerca = main.findViewById(R.id.edt_main_cerca);
        assertEquals(View.GONE, cerca.getVisibility());

        main.findViewById(R.id.imb_main_cerca).performClick();
        // Search matches part of the name regardless of case: "SWEAT" keeps both sweaters in name
        // order and drops Apron.
        cerca.setText("SWEAT");
        assertEquals(View.VISIBLE, cerca.getVisibility());
        assertEquals(Arrays.asList("Cotton sweater", "Wool sweater"), nomiInLista(main));

        // Pressing the search button again hides the box, empties it and shows all three items
        // again.
        main.findViewById(R.id.imb_main_cerca).performClick();
        assertEquals(View.GONE, cerca.getVisibility());
        assertEquals("", cerca.getText().toString());
        assertEquals(3, nomiInLista(main).size());
    }

    @Test
    public void categorySpinnerNarrowsTheList() throws Exception {
        salva(articolo("Wool sweater", 1), articolo("Apron", 6), articolo("Jeans", 2));
        MainActivity main = avvia();
        Spinner tipo = main.findViewById(R.id.spn_main_tipo);
        // The spinner has 10 entries. Position 2 keeps only Jeans, which was stored with type 2,
        // and position 0 brings back all three items.
        assertEquals(10, tipo.getAdapter().getCount());

        tipo.setSelection(2);
        attendi(() -> nomiInLista(main).size() == 1);
        assertEquals(List.of("Jeans"), nomiInLista(main));

        tipo.setSelection(0);
        attendi(() -> nomiInLista(main).size() == 3);
    }

    @Test
    public void longPressDeletesAnItemAfterConfirming() throws Exception {
        salva(articolo("Apron", 6), articolo("Jeans", 2));
        MainActivity main = avvia();
        RecyclerView lista = main.findViewById(R.id.rcw_main_lista);
        nomiInLista(main);

        // The list is sorted, so the second row is Jeans. Item 0 of the long-press dialog leads to
        // a confirmation whose positive button deletes; the removal shows later, so the test waits
        // for it.
        lista.getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        attendi(() -> nomiInLista(main).size() == 1);
        assertEquals(List.of("Apron"), nomiInLista(main));
        assertTrue(mostra(main, R.string.articolo_eliminato));
        assertEquals(1, inBackground(() -> dao().listaCompleta()).size());
    }

    @Test
    public void filtersMatchIgnoringCaseAndCombine() throws Exception {
        // The null name is stored too. With the "WOOL" filter there are 2 items, and adding type 1
        // leaves only Wool Sweater. Clearing the name gives 2 again, Wool Sweater and the nameless
        // type 1 item. Type 0 shows all 4, "sweat" keeps Wool Sweater and Sweatpants, and type 9
        // matches none.
        salva(articolo("Wool Sweater", 1), articolo("wool socks", 3), articolo("Sweatpants", 2), articolo(null, 1));
        MainActivity main = avvia();
        MainRecyclerAdapter adapter = (MainRecyclerAdapter) ((RecyclerView) main.findViewById(R.id.rcw_main_lista)).getAdapter();

        adapter.filtraByNome("WOOL");
        assertEquals(2, adapter.getItemCount());
        adapter.filtraByTipo(1);
        assertEquals(1, adapter.getItemCount());
        adapter.filtraByNome("");
        assertEquals(2, adapter.getItemCount());
        adapter.filtraByTipo(0);
        assertEquals(4, adapter.getItemCount());
        adapter.filtraByNome("sweat");
        assertEquals(2, adapter.getItemCount());
        adapter.filtraByTipo(9);
        assertEquals(0, adapter.getItemCount());
    }
}
