/*
 * Shows one item's card and lets the user create or edit it. onCreate fills nine icon spinners and
 * reads the item id from the intent; a saved item is read on a single background thread and put on
 * screen on the main thread. The photo goes through three fields: the camera writes into
 * immCattura, a successful shot becomes immTemp, and removing the saved photo only sets
 * immEliminata. salva applies those photo changes, writes the row on the background thread and
 * returns to MainActivity. The name of the extra tells the outcome, with value 1 after a save and
 * 2 when unsaved input is discarded on leaving.
 */
package org.solvofen.laundrynotes.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.solvofen.laundrynotes.GestoreFileImm;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.Utilities;
import org.solvofen.laundrynotes.adapters.DetailSpinner2IconsAdapter;
import org.solvofen.laundrynotes.adapters.DetailSpinnerAdapter;
import org.solvofen.laundrynotes.data.ArticoloDAO;
import org.solvofen.laundrynotes.data.ArticoloEntity;
import org.solvofen.laundrynotes.data.LavanderiaDB;
import org.solvofen.laundrynotes.databinding.ActivityDetailBinding;

/**
 * Scheda di un articolo: senza extra ne crea uno nuovo, con EXTRA_ID_ARTICOLO mostra quello
 * salvato e lo modifica dopo che la modifica è stata attivata.
 */
public class DetailActivity extends AppCompatActivity implements GestoreFileImm.OnErrorListener {
    /**
     * Key of the long extra with the item id; MainRecyclerAdapter sets it when a row is tapped,
     * and a missing extra reads as 0, a new item.
     */
    public static final String EXTRA_ID_ARTICOLO = "ID_ARTICOLO";
    /**
     * Handed to GestoreFileImm with getFilesDir(), which together place the photo files this
     * activity creates and reads.
     */
    private static final String PROVIDER_AUTHORITY = "org.solvofen.laundrynotes.fileprovider";

    ActivityDetailBinding binding;
    GestoreFileImm mGestFileImm;
    /**
     * Static, so every instance of this screen shares one worker thread: a load and a later save
     * run one after the other, never on the main thread.
     */
    static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    ActivityResultLauncher<Uri> mArlFoto;
    /**
     * Walked by setModifica and datiInseriti; position 0 of each spinner is the hint entry,
     * meaning nothing chosen.
     */
    Spinner[] spinners;
    /** 0 for a new item */
    long idArticolo;
    /** The saved item, null for a new one and while it loads. */
    ArticoloEntity articolo;
    /**
     * True: the fields are enabled and the button saves. False: the fields are read-only and the
     * button turns editing on.
     */
    boolean inModifica;
    /** The file the camera is writing into. */
    Uri immCattura;
    /** A photo taken and not saved yet, in images/temp. */
    Uri immTemp;
    /** The saved photo is to be removed at the next save. */
    boolean immEliminata;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        int barsColor = Utilities.getIntColorFromAttr(this, android.R.attr.statusBarColor);
        Utilities.setSystemBarsAppearance(getWindow(), barsColor);

        // This activity is the error listener, so failures inside GestoreFileImm reach onError and
        // show as a snackbar.
        mGestFileImm = new GestoreFileImm(this, PROVIDER_AUTHORITY, getFilesDir(), this);
        spinners = new Spinner[] {binding.spnDetTipo, binding.spnDetLavAcqua, binding.spnDetLavSecco,
                binding.spnDetTemp, binding.spnDetCand, binding.spnDetLavAvv, binding.spnDetAsciugatura,
                binding.spnDetAsciugatrice, binding.spnDetStir};
        // candeggio and asciugatura show two icons per entry and use the two-icon adapter with a
        // second icon array.
        setSpinner(binding.spnDetTipo, R.array.tipologia_testo, R.array.tipologia_icone);
        setSpinner(binding.spnDetLavAcqua, R.array.lavaggio_acqua_testo, R.array.lavaggio_acqua_icone);
        setSpinner(binding.spnDetLavSecco, R.array.lavaggio_secco_testo, R.array.lavaggio_secco_icone);
        setSpinner(binding.spnDetTemp, R.array.temperatura_testo, R.array.temperatura_icone);
        setSpinner2Icone(binding.spnDetCand, R.array.candeggio_testo, R.array.candeggio_icone, R.array.candeggio_icone_2);
        setSpinner(binding.spnDetLavAvv, R.array.avvertenze_testo, R.array.avvertenze_icone);
        setSpinner2Icone(binding.spnDetAsciugatura, R.array.asciugatura_testo, R.array.asciugatura_icone, R.array.asciugatura_icone_2);
        setSpinner(binding.spnDetAsciugatrice, R.array.asciugatrice_testo, R.array.asciugatrice_icone);
        setSpinner(binding.spnDetStir, R.array.stiratura_testo, R.array.stiratura_icone);

        // Registered in onCreate because the Activity Result API accepts registration only before
        // the activity is started; the camera's boolean result goes to fotoAcquisita.
        mArlFoto = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::fotoAcquisita);
        registerForContextMenu(binding.imwDetImage);
        // A plain tap opens the same menu as a long press.
        binding.imwDetImage.setOnClickListener(v -> openContextMenu(v));
        binding.fabDetSalva.setOnClickListener(v -> {
            if (inModifica) salva();
            else setModifica(true);
        });
        // Back goes through chiudi, so unsaved input is confirmed before it is lost.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                chiudi();
            }
        });

        idArticolo = getIntent().getLongExtra(EXTRA_ID_ARTICOLO, 0);
        // A new item starts in edit mode; a saved one starts read-only and is read off the main
        // thread, since Room refuses the main thread.
        setModifica(idArticolo == 0);
        if (idArticolo != 0) {
            executorService.execute(() -> {
                ArticoloEntity letto = getDAO().getArticolo(idArticolo);
                runOnUiThread(() -> mostraArticolo(letto));
            });
        }
        // articolo is still null here, so a saved item shows the hint until mostraArticolo loads
        // it and calls this again.
        mostraImmagine();
    }

    @Override
    public void onError(Exception e) {
        // The exception message and the extracted stack trace are joined into the text given to
        // Utilities.getCopyErrSnb.
        String stackTrace = Utilities.extractStackTrace(e.getStackTrace());
        Utilities.getCopyErrSnb(binding.getRoot(), getString(R.string.errore_generico), e.getMessage() + stackTrace).show();
    }

    private ArticoloDAO getDAO() {
        return LavanderiaDB.getInstance(getApplicationContext()).getArticoloDAO();
    }

    private void setSpinner(Spinner spinner, int descArrayID, int iconArrayID) {
        spinner.setAdapter(new DetailSpinnerAdapter(this, getResources().getStringArray(descArrayID),
                Utilities.getArrayListID(this, iconArrayID), R.layout.spinner_item));
    }

    private void setSpinner2Icone(Spinner spinner, int descArrayID, int iconArrayID, int icon2ArrayID) {
        spinner.setAdapter(new DetailSpinner2IconsAdapter(this, getResources().getStringArray(descArrayID),
                Utilities.getArrayListID(this, iconArrayID), Utilities.getArrayListID(this, icon2ArrayID), R.layout.spinner_item_2_ic));
    }

    /**
     * Con la modifica disattivata i campi sono in sola lettura e il pulsante la attiva; con la
     * modifica attiva il pulsante salva.
     */
    private void setModifica(boolean attiva) {
        inModifica = attiva;
        binding.etxDetNome.setEnabled(attiva);
        binding.etmDetNote.setEnabled(attiva);
        for (Spinner spinner : spinners) spinner.setEnabled(attiva);
        binding.fabDetSalva.setImageResource(attiva ? R.drawable.ic_ui_save : R.drawable.ic_ui_edit);
        binding.fabDetSalva.setContentDescription(getString(attiva ? R.string.salva_modifiche : R.string.attiva_la_modifica));
    }

    /**
     * A null result, meaning no row with that id, leaves the fields empty and articolo null. Each
     * stored int is a spinner position, so temperatura 3 selects the fourth entry.
     */
    private void mostraArticolo(ArticoloEntity letto) {
        if (letto == null) return;
        articolo = letto;
        binding.etxDetNome.setText(letto.getNome());
        binding.etmDetNote.setText(letto.getNote());
        binding.spnDetTipo.setSelection(letto.getTipologia());
        binding.spnDetLavAcqua.setSelection(letto.getLavaggioAcqua());
        binding.spnDetLavSecco.setSelection(letto.getLavaggioSecco());
        binding.spnDetTemp.setSelection(letto.getTemperatura());
        binding.spnDetCand.setSelection(letto.getCandeggio());
        binding.spnDetLavAvv.setSelection(letto.getAvvertenze());
        binding.spnDetAsciugatura.setSelection(letto.getAsciugatura());
        binding.spnDetAsciugatrice.setSelection(letto.getAsciugatrice());
        binding.spnDetStir.setSelection(letto.getStiratura());
        mostraImmagine();
    }

    /**
     * Shows the photo just taken, else the saved one unless it was removed, else the hint.
     */
    private void mostraImmagine() {
        // Priority: the unsaved photo first, then the saved one if it was not removed and its file
        // still exists; otherwise null, which shows the hint.
        Uri immagine = immTemp;
        if (immagine == null && !immEliminata && articolo != null && articolo.getImmURI() != null) {
            immagine = Uri.parse(articolo.getImmURI());
            if (!mGestFileImm.esisteFile(immagine)) immagine = null;
        }
        // ImageView ignores a URI equal to the one it already shows, so clearing it first forces a
        // reload of a file rewritten in place.
        binding.imwDetImage.setImageURI(null);
        binding.imwDetImage.setImageURI(immagine);
        // The hint's visibility is also the record of whether a photo is shown; haImmagine reads
        // it back.
        binding.txwDetAggImm.setVisibility(immagine == null ? View.VISIBLE : View.GONE);
    }

    private boolean haImmagine() {
        return binding.txwDetAggImm.getVisibility() != View.VISIBLE;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // In read-only mode nothing is added, so a tap on the image offers no actions.
        if (!inModifica) return;
        getMenuInflater().inflate(R.menu.context_imageview, menu);
        menu.setHeaderTitle(R.string.come_acquisire);
        menu.findItem(R.id.cmi_imw_acquisisci).setTitle(haImmagine() ? R.string.ripeti_foto : R.string.nuova_foto);
        menu.findItem(R.id.cmi_imw_elimina).setVisible(haImmagine());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cmi_imw_acquisisci) {
            // Each shot gets a new file under images/temp. The URI is kept in a field because the
            // result callback only receives a boolean; a null URI means the camera is not
            // launched.
            immCattura = mGestFileImm.creaFileTemp("images/temp", "img");
            if (immCattura != null) mArlFoto.launch(immCattura);
            return true;
        }
        if (item.getItemId() == R.id.cmi_imw_elimina) {
            // An unsaved photo's file is deleted at once, while the saved photo is only flagged
            // and deleted in salva, so leaving without saving keeps it.
            if (immTemp != null) mGestFileImm.eliminaFile(immTemp);
            immTemp = null;
            immEliminata = true;
            mostraImmagine();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void fotoAcquisita(boolean acquisita) {
        // Nothing happens when no capture is pending.
        if (immCattura == null) return;
        if (acquisita) {
            // La foto viene riscritta sullo stesso file entro i limiti di dimensione e ruotata
            mGestFileImm.copiaContenutoFileConLimiti(immCattura, immCattura);
            // A new shot replaces an earlier unsaved one, whose file is deleted.
            if (immTemp != null) mGestFileImm.eliminaFile(immTemp);
            immTemp = immCattura;
            mostraImmagine();
        } else {
            // On a cancelled or failed shot the empty file is removed.
            mGestFileImm.eliminaFile(immCattura);
            Snackbar.make(binding.getRoot(), R.string.no_cattura_img, Snackbar.LENGTH_SHORT).show();
        }
        // Cleared so a later callback cannot reuse this file.
        immCattura = null;
    }

    private void salva() {
        String nome = binding.etxDetNome.getText().toString().trim();
        // A name that is blank after trimming blocks the save and keeps editing open.
        if (nome.isEmpty()) {
            Snackbar.make(binding.getRoot(), R.string.riempi_campi, Snackbar.LENGTH_SHORT).show();
            return;
        }
        final boolean nuovo = idArticolo == 0;
        // A new entity keeps id 0, so the database assigns one; an existing item is changed in
        // place on the loaded entity.
        final ArticoloEntity daSalvare = nuovo ? new ArticoloEntity() : articolo;
        daSalvare.setNome(nome);
        daSalvare.setNote(binding.etmDetNote.getText().toString());
        daSalvare.setTipologia(binding.spnDetTipo.getSelectedItemPosition());
        daSalvare.setLavaggioAcqua(binding.spnDetLavAcqua.getSelectedItemPosition());
        daSalvare.setLavaggioSecco(binding.spnDetLavSecco.getSelectedItemPosition());
        daSalvare.setTemperatura(binding.spnDetTemp.getSelectedItemPosition());
        daSalvare.setCandeggio(binding.spnDetCand.getSelectedItemPosition());
        daSalvare.setAvvertenze(binding.spnDetLavAvv.getSelectedItemPosition());
        daSalvare.setAsciugatura(binding.spnDetAsciugatura.getSelectedItemPosition());
        daSalvare.setAsciugatrice(binding.spnDetAsciugatrice.getSelectedItemPosition());
        daSalvare.setStiratura(binding.spnDetStir.getSelectedItemPosition());

        // La foto salvata lascia il posto a quella nuova, o viene rimossa
        if ((immTemp != null || immEliminata) && daSalvare.getImmURI() != null) {
            Uri vecchia = Uri.parse(daSalvare.getImmURI());
            if (mGestFileImm.esisteFile(vecchia)) mGestFileImm.eliminaFile(vecchia);
            daSalvare.setImmURI(null);
        }
        if (immTemp != null) {
            // The temp photo moves to images as img_ plus the current milliseconds; a null result
            // leaves the item without a photo.
            Uri definitiva = mGestFileImm.promuoviImmagine(immTemp, "images", "img_" + System.currentTimeMillis());
            daSalvare.setImmURI(definitiva == null ? null : definitiva.toString());
        }

        // Any exception from the DAO becomes the FALLITO outcome instead of reaching the thread.
        executorService.execute(() -> {
            boolean fallito = false;
            try {
                if (nuovo) getDAO().creaArticolo(daSalvare);
                else getDAO().aggiornaArticolo(daSalvare);
            } catch (Exception e) {
                fallito = true;
            }
            final boolean esito = fallito;
            // The extra's name carries the outcome and value 1 marks a save, so a failed update
            // sends FALLITO=1 and a new item sends NUOVO=1.
            runOnUiThread(() -> tornaAllaLista(esito ? "FALLITO" : (nuovo ? "NUOVO" : "AGGIORNA"), (short) 1));
        });
    }

    /**
     * Asks before leaving with unsaved input; leaving then counts as cancelled (value 2).
     */
    private void chiudi() {
        boolean nuovo = idArticolo == 0;
        // Leaves without asking when read-only, or when a new item has no input yet.
        if (!inModifica || (nuovo && !datiInseriti())) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.conferma_chiusura)
                .setMessage(R.string.conferma_chiusura_text)
                .setPositiveButton(R.string.si, (dialog, which) -> {
                    // Confirming drops the unsaved photo; a flagged removal of the saved photo is
                    // forgotten, because only salva acts on it.
                    if (immTemp != null) mGestFileImm.eliminaFile(immTemp);
                    tornaAllaLista(nuovo ? "NUOVO" : "AGGIORNA", (short) 2);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private boolean datiInseriti() {
        // Any spinner past position 0, a name, notes or a pending photo counts as input.
        for (Spinner spinner : spinners) {
            if (spinner.getSelectedItemPosition() > 0) return true;
        }
        return immTemp != null || binding.etxDetNome.length() > 0 || binding.etmDetNote.length() > 0;
    }

    /**
     * MainActivity legge gli extra solo in onCreate: CLEAR_TOP la ricrea al posto di questa
     * activity.
     */
    private void tornaAllaLista(String extra, short valore) {
        Intent toMainActivity = new Intent(getApplicationContext(), MainActivity.class);
        toMainActivity.putExtra(extra, valore);
        toMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMainActivity);
        finish();
    }
}
