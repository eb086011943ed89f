// Stand-in for libphonenumber's obfuscated PhoneNumberToCarrierMapper; hands on to the served one.
package e.a.c.a;

import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;

import java.util.Locale;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static h_2 a() {
        return INSTANCE;
    }

    public String b(n number, Locale locale) {
        return PhoneNumberToCarrierMapper.getInstance().getNameForNumber(number, locale);
    }
}
