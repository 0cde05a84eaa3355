package org.solvofen.laundrynotes.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.android.material.snackbar.Snackbar;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.solvofen.laundrynotes.BackupDBManager;
import org.solvofen.laundrynotes.MyPrefMgr;
import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.Utilities;
import org.solvofen.laundrynotes.adapters.LanguageSpinnerAdapter;
import org.solvofen.laundrynotes.data.LavanderiaDB;

public class SettingsActivity extends AppCompatActivity {
    /**
     * This is used both for the name suggested at export and for the import check. Changing it
     * makes existing backups unrecognized on import.
     */
    private static final String BACKUP_EXTENSION = ".bkp";
    private ActivityResultLauncher<Intent> mArlExp, mArlImp;
    OnBackPressedCallback mNoBackCallback;
    View mSetView;
    Spinner mSpnLng;
    ProgressBar mPrbLoad;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        int barsColor = Utilities.getIntColorFromAttr(this, android.R.attr.statusBarColor);
        Utilities.setSystemBarsAppearance(getWindow(), barsColor);

        mSetView = findViewById(android.R.id.content);
        mSpnLng = findViewById(R.id.spn_set_lng);
        mPrbLoad = findViewById(R.id.prb_set_load);

        setSpinnerLingue();
        // registerForActivityResult has to be called before the activity is started, which is why
        // both launchers are registered in onCreate.
        setActivityResult();
        setBackupListener();
        // mNoBackCallback is created here, before any button can start an export or import that
        // enables it.
        setBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // This reverses the transition MainActivity uses to open this screen and is applied after
        // super.finish.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_left);
    }

    private void setSpinnerLingue() {
        LanguageSpinnerAdapter adpLng = new LanguageSpinnerAdapter(this, Utilities.lingueDisponibiliInApp(this));
        mSpnLng.setAdapter(adpLng);
        adpLng.setSelectionByCode(mSpnLng, MyPrefMgr.getPrefLng(this));

        mSpnLng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LanguageSpinnerAdapter lsAdp = (LanguageSpinnerAdapter) parent.getAdapter();
                String newLng = lsAdp.getItem(position);
                if (newLng == null) {
                    Utilities.getCopyErrSnb(mSetView, getString(R.string.errore_generico), "Impossibile ottenere la lingua selezionata dalla spinner - newLng is null").show();
                    return;
                }

                // onItemSelected also fires when the initial selection is set, and again after the
                // activity is recreated for the new locale. Returning when the code equals the
                // stored one stops a save and a locale switch on every such call.
                if (newLng.equals(MyPrefMgr.getPrefLng(SettingsActivity.this))) {
                    return;
                }

                // The code is saved before the locale switch so that, when the activity is
                // rebuilt, setSelectionByCode reads the new code.
                MyPrefMgr.setPrefLng(SettingsActivity.this, newLng);

                //Modifica la lingua usata dall'applicazione
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(newLng));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Imposta la gestione del risultato dei sottomenù richiamati per le operazioni di import ed export
     */
    private void setActivityResult() {
        //ActivityResultLauncher per l'intent di invio di una richiesta di scrittura
        mArlExp = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelling the picker, or a result without data or a URI, does nothing.
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Uri fileUri = data.getData();
                                if (fileUri != null) {
                                    startExportToUri(fileUri);
                                }
                            }
                        }
                    }
                }
        );

        //ActivityResultLauncher per l'intent di invio di una richiesta di lettura
        mArlImp = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Uri fileUri = data.getData();
                                String fileName = queryName(SettingsActivity.this, fileUri);
                                // A file is accepted only when both a URI and a display name exist
                                // and the name ends with BACKUP_EXTENSION. The comparison is
                                // case-sensitive, so a name ending in ".BKP" is rejected.
                                if (fileUri != null && fileName != null && fileName.endsWith(BACKUP_EXTENSION)) {
                                    startImportFromUri(fileUri);
                                } else {
                                    Snackbar.make(mSetView, R.string.file_non_riconosciuto, Snackbar.LENGTH_LONG).show();
                                    mPrbLoad.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Definisce le operazioni da svolgere quando i due ImageButton per l'importazione e l'esportazione del
     * database vengono cliccati
     */
    private void setBackupListener() {
        findViewById(R.id.imb_set_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent expIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                expIntent.addCategory(Intent.CATEGORY_OPENABLE);
                expIntent.setType("*/*");
                // EXTRA_TITLE is only a suggestion, for example
                // laundryNotes_db_yyyyMMdd_HHmmss.bkp. The user can rename the file in the picker,
                // and the import check applies to whatever name it ends up with.
                String name = "laundryNotes_db_" + getTimeStamp(null) + BACKUP_EXTENSION;
                expIntent.putExtra(Intent.EXTRA_TITLE, name);

                mArlExp.launch(expIntent);
            }
        });

        findViewById(R.id.imb_set_imp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document picker opens only after the user confirms. No just dismisses the
                // dialog.
                SettingsActivity.this.confermaImport(new Runnable() {
                    @Override
                    public void run() {
                        Intent impIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        impIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        impIntent.setType("*/*");

                        mArlImp.launch(impIntent);
                    }
                });
            }
        });
    }

    /**
     * Restituisce un timestamp della data e dell'ora presenti se {@code time} indica
     * un valore {@code null}. Il metodo usa come pattern la stringa "yyyyMMdd_HHmmss".
     * @param time La data di riferimento
     * @return timestamp come stringa nel formato {@code yyyyMMdd_HHmmss}
     */
    private String getTimeStamp(LocalDateTime time) {
        if(time == null) {
            time = LocalDateTime.now();
        }
        // This is local time with no zone on a 24-hour clock: eight date digits, an underscore and
        // six time digits, 15 characters in all.
        return time.format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
    }

    /**
     * Avvia, tramite la classe {@link BackupDBManager}, l'esportazione asincrona
     * del database nel file destinato
     * @param desFileUri il file che riceverà il database
     */
    private void startExportToUri(Uri desFileUri) {
        mPrbLoad.setVisibility(View.VISIBLE);
        // The callback is enabled while the work runs, so Back shows a wait message instead of
        // closing the screen. It is disabled again in the completion callback.
        mNoBackCallback.setEnabled(true);

        // The same database file name is passed for export and for import, and both calls must
        // agree on it.
        BackupDBManager mgrDB = new BackupDBManager(this, LavanderiaDB.getInstance(this), Utilities.DB_NAME);
        mgrDB.asyncExportDB(desFileUri, new BackupDBManager.Callback() {
            @Override
            public void onComplete(Exception exceptionIfAny) {
                // onComplete is not assumed to run on the UI thread, so the snackbar and views are
                // updated through runOnUiThread.
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (exceptionIfAny == null) {
                            Snackbar.make(mSetView, R.string.database_esportato, Snackbar.LENGTH_LONG).show();
                        } else if(exceptionIfAny.getCause() != null) {
                            Utilities.getCopyErrSnb(mSetView, getString(R.string.impossibile_esportare), exceptionIfAny.getCause().getMessage()).show();
                        }

                        mPrbLoad.setVisibility(View.GONE);
                        mNoBackCallback.setEnabled(false);
                    }
                });
            }
        });
    }

    /**
     * Avvia, tramite la classe {@link BackupDBManager}, l'importazione asincrona
     * del database dal file selezionato.
     * @param sourceFileUri il file che contiene il database
     */
    private void startImportFromUri(Uri sourceFileUri) {
        mPrbLoad.setVisibility(View.VISIBLE);
        mNoBackCallback.setEnabled(true);
        BackupDBManager mgrDB = new BackupDBManager(this, LavanderiaDB.getInstance(this), Utilities.DB_NAME);
        mgrDB.asyncImportDB(sourceFileUri, new BackupDBManager.Callback() {
            @Override
            public void onComplete(Exception exceptionIfAny) {
                SettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (exceptionIfAny == null) {
                            Intent backupIntent = new Intent(getApplicationContext(), MainActivity.class);
                            backupIntent.putExtra("DB_AGGIORNATO", true);

                            // NEW_TASK together with CLEAR_TASK drops this activity and the old
                            // MainActivity. A fresh MainActivity then reads DB_AGGIORNATO, reloads
                            // the list and shows the import message. For that reason the progress
                            // bar and back callback are not reset on this path.
                            backupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(backupIntent);
                        } else if(exceptionIfAny.getMessage() == null) {
                            // No code to match; the reset below still runs.
                        } else if (exceptionIfAny.getMessage().equals(BackupDBManager.EXC_NOT_VALID_FILE)) {
                            Snackbar.make(mSetView, R.string.file_non_valido, Snackbar.LENGTH_LONG).show();
                        } else if (exceptionIfAny.getMessage().equals(BackupDBManager.EXC_CORRUPT_DB)) {
                            Snackbar.make(mSetView, R.string.file_non_riconosciuto, Snackbar.LENGTH_LONG).show();
                        } else if (exceptionIfAny.getMessage().equals(BackupDBManager.EXC_GENERIC)) {
                            if(exceptionIfAny.getCause() != null) {
                                Utilities.getCopyErrSnb(mSetView, getString(R.string.impossibile_importare), exceptionIfAny.getCause().getMessage()).show();
                            }
                        }

                        mPrbLoad.setVisibility(View.GONE);
                        mNoBackCallback.setEnabled(false);
                    }
                });
            }
        });
    }

    /**
     * Restituisce il nome del file selezionato
     * @param context il contesto in cui eseguire il metodo
     * @param uri la localizzazione del file
     * @return il nome del file, {@code null} se non viene trovato nessun risultato
     */
    private String queryName(Context context, Uri uri) {
        Cursor returnCursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (returnCursor != null) {
            try {
                // Only DISPLAY_NAME is projected, so it is column 0. No row gives null. The cursor
                // is closed in finally even though the value is returned from the try.
                return returnCursor.moveToFirst() ? returnCursor.getString(0) : null;
            } finally {
                returnCursor.close();
            }
        }

        return null;
    }

    /**
     * Mostra un {@code AlertDialog} all'utente per domandargli se vuole proseguire con l'importazione del database
     * @param onConfirmAction operazioni da eseguire in caso di conferma
     */
    private void confermaImport(Runnable onConfirmAction) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.conferma)
            .setMessage(getString(R.string.conferma_importazione))

            .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onConfirmAction.run();
                }
            })
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
        .show();
    }

    /**
     * Registra un {@link OnBackPressedCallback} personalizzato per intercettare la pressione del tasto indietro
     * da parte dell'utente e far apparire una snackbar al posto che terminare l'activity.
     * Il callback è disattivato di default e viene attivato durante le operazioni di import o export,
     * per poi essere disattivato al loro termine.
     */
    private void setBackPressed() {
        // The callback starts disabled so Back works normally. addCallback ties it to this
        // activity's lifecycle.
        mNoBackCallback =  new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                Snackbar.make(mSetView, R.string.attendi, Snackbar.LENGTH_SHORT).show();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, mNoBackCallback);
    }
}
