package org.solvofen.laundrynotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.solvofen.laundrynotes.activities.MainActivity;
import org.solvofen.laundrynotes.data.ArticoloDAO;
import org.solvofen.laundrynotes.data.ArticoloEntity;
import org.solvofen.laundrynotes.data.LavanderiaDB;

/** What the tests share: the app's start, its worker threads, the database and the screen. */
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void chiudi() throws Exception {
        LavanderiaDB.closeInstance();
        // Each test has its own filesDir and main looper, where these singletons keep the first
        // test's folders and a snackbar whose timeout is gone.
        ((Map<?, ?>) campo(FileProvider.class, "sCache").get(null)).clear();
        campo(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
    }

    private static Field campo(Class<?> classe, String nome) throws Exception {
        Field campo = classe.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    protected static void attendi(BooleanSupplier condizione) {
        long fine = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condizione.getAsBoolean()) return;
            if (System.currentTimeMillis() > fine) fail("condition not reached");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Room refuses the main thread, which is the test's. */
    protected static <T> T inBackground(Callable<T> lavoro) throws Exception {
        return Executors.newSingleThreadExecutor().submit(lavoro).get();
    }

    protected ArticoloDAO dao() {
        return LavanderiaDB.getInstance(app).getArticoloDAO();
    }

    protected static ArticoloEntity articolo(String nome, int tipologia) {
        ArticoloEntity articolo = new ArticoloEntity();
        articolo.setNome(nome);
        articolo.setTipologia(tipologia);
        return articolo;
    }

    protected void salva(ArticoloEntity... articoli) throws Exception {
        for (ArticoloEntity articolo : articoli) inBackground(() -> dao().creaArticolo(articolo));
    }

    /** Starts the app as the launcher does and waits for the list. */
    protected MainActivity avvia() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return avvia(launch);
    }

    protected static MainActivity avvia(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        attendi(() -> ((RecyclerView) main.findViewById(R.id.rcw_main_lista)).getAdapter() != null);
        return main;
    }

    protected static List<String> nomiInLista(Activity main) {
        RecyclerView lista = main.findViewById(R.id.rcw_main_lista);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nomi = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            nomi.add(((TextView) lista.getChildAt(i).findViewById(R.id.txw_ril_nome)).getText().toString());
        }
        return nomi;
    }

    /** The next activity started with a component, passing over other apps' intents. */
    protected static Intent avviata(Activity activity) {
        Intent[] intent = new Intent[1];
        attendi(() -> {
            intent[0] = shadowOf(activity).getNextStartedActivity();
            return intent[0] != null && intent[0].getComponent() != null;
        });
        return intent[0];
    }

    /**
     * Whether the screen shows this text, as a snackbar does. Snackbars queue one after another,
     * across activities too, so the clock moves on until an earlier one has gone.
     */
    protected static boolean mostra(Activity activity, int stringa) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (trova(activity.getWindow().getDecorView(), activity.getString(stringa))) return true;
        }
        return false;
    }

    private static boolean trova(View view, String testo) {
        if (view instanceof TextView && testo.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (trova(((ViewGroup) view).getChildAt(i), testo)) return true;
            }
        }
        return false;
    }
}
