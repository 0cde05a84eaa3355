/*
 * Builds the main screen. It colors the window bars, empties the temporary image folder, and reads
 * the full article list from the database on a background thread to show it in a RecyclerView. The
 * search field and type spinner are wired only once that list's adapter exists, and both filter
 * through it, so filtering depends on the load finishing first. Extras in the launching intent
 * pick a one-time snackbar message, and a database-import flag starts a second load.
 */
package org.solvofen.laundrynotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.solvofen.laundrynotes.GestoreFileImm;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.Utilities;
import org.solvofen.laundrynotes.adapters.DetailSpinnerAdapter;
import org.solvofen.laundrynotes.adapters.MainRecyclerAdapter;
import org.solvofen.laundrynotes.data.ArticoloEntity;
import org.solvofen.laundrynotes.data.LavanderiaDB;

/**
 * Implements GestoreFileImm.OnErrorListener, so errors delivered to onError appear as a snackbar
 * whose details can be copied.
 */
public class MainActivity extends AppCompatActivity implements GestoreFileImm.OnErrorListener {
    View mainView;
    GestoreFileImm mGestFileImm;
    /**
     * Null until the first background load posts its result; each later call to setLista replaces
     * it.
     */
    MainRecyclerAdapter adpRecycler;
    /**
     * Reassigned by each setLista call; each executor is shut down right after its single task is
     * queued.
     */
    ExecutorService executorService;
    @Override protected void onCreate(Bundle savedInstanceState) {
        //Setup iniziale della finestra / activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int barsColor = Utilities.getIntColorFromAttr(this, android.R.attr.statusBarColor);
        Utilities.setSystemBarsAppearance(getWindow(), barsColor);
        // Must be set before leggiExtraDaActivity and the load callbacks, which anchor their
        // snackbars on it.
        mainView = findViewById(android.R.id.content);

        //Istanziazione variabili
        mGestFileImm = new GestoreFileImm(this);

        //Svuotamento cartella temporanea delle immagini
        mGestFileImm.svuotaCartella(new File(getFilesDir()+"/images/temp"));

        //Set del recyclerView il quale carica anche la spinner nel metodo setToolbar()
        setLista();

        //Lettura extra e impostazione snackbar da intent
        leggiExtraDaActivity();

        //Impostazione floating action button che permette di inserire un nuovo articolo
        setFABaggiungi();

        //Impostazione floating action button che permette di accedere alle impostazioni dell'app
        setFABsettings();
    }

    @Override
    public void onError(Exception e) {
        // The message and the extracted stack trace are joined into the detail text; a null
        // message becomes the literal text "null" through string concatenation.
        String stackTrace = Utilities.extractStackTrace(e.getStackTrace());
        Utilities.getCopyErrSnb(mainView, getString(R.string.errore_generico), e.getMessage() + stackTrace).show();
    }

    /**
     * Loads every article off the UI thread, then on the UI thread builds the adapter, attaches it
     * and calls setToolbar, so the toolbar listeners are wired only after adpRecycler is set.
     */
    private void setLista() {
        RecyclerView rcwLista = findViewById(R.id.rcw_main_lista);

        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                //Lavoro in background
                List<ArticoloEntity> listaArticoli = LavanderiaDB.getInstance(getApplicationContext()).getArticoloDAO().listaCompleta();

                //Torna al thread ui
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load builds a new adapter, so a repeated load after a database
                        // import replaces the previous list entirely.
                        adpRecycler = new MainRecyclerAdapter(MainActivity.this, listaArticoli);
                        rcwLista.setAdapter(adpRecycler);
                        setToolbar();
                    }
                });
            }
        });
        // The queued load still runs; the thread then ends instead of idling.
        executorService.shutdown();
    }

    /**
     * Wires the search toggle, the live name filter and the type spinner; it runs from the load
     * callback, not from onCreate.
     */
    private void setToolbar() {
        final ImageButton imbCerca = findViewById(R.id.imb_main_cerca);
        final EditText edtCerca = findViewById(R.id.edt_main_cerca);
        final Spinner spnTipo = findViewById(R.id.spn_main_tipo);

        imbCerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's visibility is the only toggle state: GONE means search is closed, so
                // a click opens it; otherwise the click closes it.
                if(edtCerca.getVisibility() == View.GONE) {
                    imbCerca.setImageDrawable(Utilities.getDrawableFromID(getApplicationContext(), android.R.attr.actionModeCloseDrawable));
                    spnTipo.setVisibility(View.GONE);
                    spnTipo.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down));
                    edtCerca.setVisibility(View.VISIBLE);
                    edtCerca.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                } else {
                    // Clearing the text fires onTextChanged with an empty string, so the name
                    // filter is reapplied with "" before the field hides.
                    edtCerca.setText("");
                    imbCerca.setImageDrawable(Utilities.getDrawableFromID(getApplicationContext(), android.R.attr.actionModeWebSearchDrawable));
                    edtCerca.setVisibility(View.GONE);
                    edtCerca.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right));
                    // Resets the type filter to the first entry, whose label setSpinner replaces
                    // with the all-categories text.
                    spnTipo.setSelection(0);
                    spnTipo.setVisibility(View.VISIBLE);
                    spnTipo.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down));
                }
            }
        });

        edtCerca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adpRecycler != null) {
                    adpRecycler.filtraByNome(s.toString());
                } else {
                    Utilities.getCopyErrSnb(mainView, getString(R.string.errore_generico), "L'adapter della spinner non è ancora stato caricato - adpRecycler is null").show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        setSpinner(R.id.spn_main_tipo, R.array.tipologia_testo, R.array.tipologia_icone);
    }

    /**
     * Builds an icon spinner from a label array and a parallel icon array, and filters the list by
     * the selected position.
     */
    public void setSpinner(int spinnerID, int descArrayID, int iconArrayID) {
        Spinner spinner = findViewById(spinnerID);
        String[] tipi = getResources().getStringArray(descArrayID);
        List<Integer> icone = Utilities.getArrayListID(getApplicationContext(), iconArrayID);

        //Controllo sulle voci
        if(tipi.length != icone.size()) {
            // Nothing in this class catches it; on the main screen it is thrown inside the load
            // callback on the UI thread.
            throw new IllegalArgumentException("Il numero di voci non corrisponde al numero di icone.");
        }

        // Overwrites the first label, so both arrays need at least one entry; with two empty
        // arrays the size check passes and this index throws.
        tipi[0] = getString(R.string.tutte_le_categorie);
        DetailSpinnerAdapter adpTipologia = new DetailSpinnerAdapter(this, tipi, icone, R.layout.spinner_item, R.layout.spinner_item_light_text);
        spinner.setAdapter(adpTipologia);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (adpRecycler != null) {
                    // The spinner position is passed unchanged: for example, selecting the third
                    // entry filters with 2.
                    adpRecycler.filtraByTipo(position);
                } else {
                    Utilities.getCopyErrSnb(mainView, getString(R.string.errore_generico), "L'adapter della spinner non è ancora stato caricato - adpRecycler is null").show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }
    private void setFABaggiungi() {
        FloatingActionButton fabAdd = findViewById(R.id.fab_main_add);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // No extras are passed to DetailActivity.
                Intent toDetActivity = new Intent(getApplicationContext(), DetailActivity.class);
                startActivity(toDetActivity);
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            }
        });
    }

    private void setFABsettings() {
        FloatingActionButton fabSet = findViewById(R.id.fab_main_set);
        fabSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSetActivity = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(toSetActivity);
                // Mirrors the settings screen's finish(), which uses fade_in and slide_out_left
                // for the way back.
                overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            }
        });
    }

    /**
     * Reads status extras set by the screen that started this one and shows at most one snackbar.
     */
    private void leggiExtraDaActivity() {
        //Lettura intent extra per controllare se visualizzare un messaggio all'utente
        Intent intent = getIntent();
        // Missing extras default to 0 or false, which means no message.
        short nuovo = intent.getShortExtra("NUOVO", (short)0);
        short aggiorna = intent.getShortExtra("AGGIORNA", (short)0);
        short fallito = intent.getShortExtra("FALLITO", (short)0);
        boolean dbAggiornato = intent.getBooleanExtra("DB_AGGIORNATO", false);

        String mess = null;
        if(nuovo != 0) {
            // Only 1 means saved; any other non-zero value, such as 2 or -1, shows the cancelled
            // message.
            if (nuovo == 1) {
                mess = getString(R.string.nuovo_articolo);
            } else {
                mess = getString(R.string.nuovo_articolo_annullato);
            }
        }

        // Each later check overwrites mess, so the priority is database import, then failure, then
        // update, then new. With NUOVO 1 and FALLITO 1, the generic error is shown.
        if(aggiorna != 0) {
            if (aggiorna == 1) {
                mess = getString(R.string.articolo_aggiornato);
            } else {
                mess = getString(R.string.aggiornamento_articolo_annullato);
            }
        }

        if(fallito != 0) {
            mess = getString(R.string.errore_generico);
        }

        if(dbAggiornato) {
            // Starts a fresh load so the list reflects the imported database; each completed load
            // replaces the adapter and wires the toolbar again.
            setLista();
            mess = getString(R.string.database_importato);
        }

        //Reset intent per non ripetere il messaggio
        setIntent(new Intent());

        //Visualizzazione snackbar
        if(mess != null) {
            // When no flag is set, mess stays null and nothing is shown.
            Snackbar.make(mainView, mess, Snackbar.LENGTH_SHORT).show();
        }
    }
}
