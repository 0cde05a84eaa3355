/*
 * Static helpers used across the app: they read typed arrays and theme attributes into resource
 * ids, colors and drawables, switch and list the app languages, show error snackbars that copy a
 * stack trace, tint the system bars and copy streams. The methods share no state and may be called
 * in any order. The language helpers rely on AppCompatDelegate's per-app locale list, which is
 * empty when the system locale is in use.
 */
package org.solvofen.laundrynotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.os.LocaleListCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressWarnings("unused")
public class Utilities {

    public static final String DB_NAME = "lavanderia.db";

    public static List<Integer> getArrayListID(Context context, int strArrayID) {
        TypedArray imgsArray = context.getResources().obtainTypedArray(strArrayID);
        List<Integer> resultListID = new ArrayList<>();
        try {
            for (int i = 0; i < imgsArray.length(); i++) {
                // An entry that is not a resource reference is stored as -1, so the list keeps the
                // array's length and order.
                int resId = imgsArray.getResourceId(i, -1);
                resultListID.add(resId);
            }
        } finally {
            // The recycle sits in finally so the TypedArray is released even if reading throws.
            imgsArray.recycle();
        }
        return resultListID;
    }

    public static Drawable getDrawableFromID(Context context, int imgID) {
        TypedValue typedValue = new TypedValue();
        // imgID is resolved as a theme attribute, and the drawable loaded is the resource that
        // attribute points to.
        context.getTheme().resolveAttribute(imgID, typedValue, true);
        int iconID = typedValue.resourceId;
        return AppCompatResources.getDrawable(context, iconID);
    }

    public static int getIntColorFromID(Context context, int colorID) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorID, typedValue, true);
        // This returns the referenced color's resource id, not a packed color value as
        // getIntColorFromAttr does.
        return typedValue.resourceId;
    }

    public static float getFloatFromID(Context context, int floatID) {
        TypedValue res = new TypedValue();
        context.getResources().getValue(floatID, res, true);
        // getFloat reads the value's raw data as a float, so the resource should be stored as a
        // float.
        return res.getFloat();
    }

    public static int getIntColorFromAttr(Context context, int colorAttr) {
        //Restituisce il colore in intera di un colore tema
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttr, typedValue, true);
        return typedValue.data;
    }

    public static void setLanguage(String lang) {
        LocaleListCompat localeList = LocaleListCompat.forLanguageTags(lang);
        AppCompatDelegate.setApplicationLocales(localeList);
    }

    public static String getLanguage(Context context) {
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        // Only the language part of the first locale is returned, e.g. "it" for it-IT.
        if (!appLocales.isEmpty()) return Objects.requireNonNull(appLocales.get(0)).getLanguage();

        //Se non c'è override di lingua (getApplicationLocales vuoto) usa quella di sistema
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static List<String> lingueDisponibiliInApp(Context context) {
        try {
            // Prendo iniziali (es. "en", "it", ...) disponibili negli asset
            String[] initials = context.getAssets().getLocales();
            LinkedHashSet<String> result = new LinkedHashSet<>();

            if (initials == null || initials.length == 0) return new ArrayList<>();

            for (String initial : initials) {
                if (initial == null || initial.isEmpty()) continue;
                // Locale.forLanguageTag expects hyphens, so "en_US" becomes "en-US".
                initial = initial.replace('_','-');                     //per sicurezza
                Locale locale = Locale.forLanguageTag(initial);

                // Crea una Configuration temporanea per forzare la lingua
                Configuration conf = new Configuration(context.getResources().getConfiguration());
                conf.setLocales(new LocaleList(locale));

                // Crea un Context temporaneo con la nuova Configuration
                Context langContext = context.createConfigurationContext(conf);

                // Leggi la stringa "app_language" in quella lingua
                String value;
                try {
                    // Each locale is probed through its own configuration context, so the value
                    // read is that translation's display name, not the locale code.
                    value = langContext.getString(R.string.app_language);
                } catch (Resources.NotFoundException NFE) {
                    continue; //Se manca la traduzione, la salta
                }
                // The LinkedHashSet drops duplicate names while keeping asset order; if two
                // locales resolve to the same text, only one entry is kept.
                if (!value.isEmpty()) result.add(value);
            }
            return new ArrayList<>(result);
        } catch (Exception e) {
            // Any other failure is rethrown unchecked, so callers get no partial list.
            throw new RuntimeException("Impossibile ottenere codici lingue", e);
        }
    }

    public static Snackbar getCopyErrSnb(View view, String show, String stacktrace) {
        // The snackbar is returned without being shown; the caller must call show().
        return Snackbar.make(view, show, Snackbar.LENGTH_LONG).setAction(R.string.copia_errore, new View.OnClickListener() {
            @Override public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Errore", stacktrace);
                clipboard.setPrimaryClip(clip);
                // A second snackbar confirms the copy on the view that was clicked.
                Snackbar.make(v, R.string.errore_copiato, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    public static String extractStackTrace(StackTraceElement[] stackTrace) {
        // Estrai lo StackTrace da `stackTrace`
        StringBuilder stackTraceBuilder = new StringBuilder();
        for (StackTraceElement element : stackTrace)
            stackTraceBuilder.append(element.toString()).append("\n");
        return stackTraceBuilder.toString();
    }

    @SuppressWarnings("deprecation")
    public static void setSystemBarsAppearance(Window window, int resColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final View rootView = window.getDecorView();
            // On these API levels the decor view is painted with the color and padded by the bar
            // insets, so the content sits between the bars and the color shows behind them; this
            // replaces any listener already on the decor view.
            rootView.setOnApplyWindowInsetsListener((v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
                v.setBackgroundColor(resColor);
                v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), systemBars.bottom);
                return insets;
            });
        } else {
            // resColor is used directly as a color value here and above, not as a resource id.
            window.setStatusBarColor(resColor);
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Both streams are flushed but left open; closing them is up to the caller.
        out.flush();
    }
}
