// Stand-in for libphonenumber's obfuscated PhoneNumberOfflineGeocoder; hands on to the served one.
package e.a.c.a.p;

import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import e.a.c.a.n;

import java.util.Locale;

public final class a {
    private static final a INSTANCE = new a();

    private a() {
    }

    public static a d() {
        return INSTANCE;
    }

    public String b(n number, Locale locale) {
        return PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(number, locale);
    }
}
