// Stand-in for libphonenumber's obfuscated PhoneNumberUtil; hands on to the served one.
package e.a.c.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class i_2 {
    private static final i_2 INSTANCE = new i_2();

    private i_2() {
    }

    public static i_2 l() {
        return INSTANCE;
    }

    /** Parses number, reading it as a number of region when it has no country code. */
    public n K(String number, String region) throws g_2 {
        n result = new n();
        try {
            PhoneNumberUtil.getInstance().parse(number, region, result);
        } catch (NumberParseException e) {
            throw new g_2(e);
        }
        return result;
    }
}
