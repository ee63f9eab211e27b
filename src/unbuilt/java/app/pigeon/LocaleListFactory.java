/*
 * Builds a LocaleWrapper from an Android Configuration. On API level N (24) and later it wraps the
 * configuration's whole locale list, while earlier releases wrap a one-element array holding its
 * single locale field.
 */
package app.pigeon;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import app.locale.ConfigurationLocales;
import app.locale.LocaleArrayList;
import app.locale.LocaleListCreator;
import app.locale.LocaleWrapper;
import app.locale.WrappedLocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {

    public static LocaleWrapper fromConfiguration(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList extracted = ConfigurationLocales.getLocales(config);
            return new LocaleWrapper(new WrappedLocaleList(extracted));
        }
        Locale[] localeArr = {config.locale};
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new LocaleWrapper(new WrappedLocaleList(LocaleListCreator.create(localeArr))) : new LocaleWrapper(new LocaleArrayList(localeArr));
    }
}
