/*
 * At startup, applies the stored language preference when it differs from the app's current
 * language.
 */
package org.solvofen.laundrynotes;

import android.app.Application;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Forza lingua applicazione al momento dell'apertura
        String prefLng = MyPrefMgr.getPrefLng(this);
        if (!prefLng.isEmpty() && !prefLng.equals(Utilities.getLanguage(this))) {
            Utilities.setLanguage(prefLng);
        }
    }
}
