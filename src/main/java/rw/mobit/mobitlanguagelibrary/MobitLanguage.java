package rw.mobit.mobitlanguagelibrary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app language: its stored code, the device's language until one is stored, and the locale it
 * puts into a context's resources.
 */
public class MobitLanguage {

    public static String getDefaultLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.language_key), Locale.getDefault().getLanguage());
    }

    public static void setDefaultLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.language_key), language).commit();
    }

    /**
     * Views and strings loaded from the context after this call are in the given language.
     */
    public static void changeLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
