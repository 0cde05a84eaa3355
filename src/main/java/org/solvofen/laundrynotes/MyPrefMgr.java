/*
 * Keeps the app language code in private SharedPreferences. On the first read it chooses the
 * device's primary language if the app offers it, otherwise "en", and saves that choice.
 */
package org.solvofen.laundrynotes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefMgr {
    private static final String PREFS_NAME = "a6c4a6af-8602-43a4-83cf-fb18e7926270";
    private static final String KEY_LANG = "b8e68bee-e4d9-4925-a452-8a0b4af83c64";

    public static String getPrefLng(Context context) {
        String outStr;
        final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        outStr = preferences.getString(KEY_LANG, "");
        // An empty value means nothing is stored yet. The fallback is saved so later reads return
        // it directly.
        if (outStr.isEmpty()) {
            outStr = getAppLanguage(context);
            setPrefLng(context, outStr);
        }

        return outStr;
    }

    public static void setPrefLng(Context context, String newLanguage) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putString(KEY_LANG, newLanguage);
        editor.apply();
    }

    private static String getAppLanguage(Context context) {
        // Any Context that is neither an Activity nor an Application, such as a Service, throws
        // ClassCastException.
        if (!(context instanceof Activity) && !(context instanceof Application)) throw new ClassCastException("Context errato");
        String outStr = context.getResources().getConfiguration().getLocales().get(0).getLanguage();

        for (String language : Utilities.lingueDisponibiliInApp(context))
            if (outStr.equals(language)) return outStr;

        return "en";
    }
}
