// Stand-in for libphonenumber's obfuscated NumberParseException; wraps the served one.
package e.a.c.a;

import com.google.i18n.phonenumbers.NumberParseException;

public class g_2 extends Exception {
    public g_2(NumberParseException cause) {
        super(cause.getMessage(), cause);
    }
}
