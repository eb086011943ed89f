// Stand-in for libphonenumber's obfuscated PhoneNumber; it is the served Phonenumber.PhoneNumber.
package e.a.c.a;

import com.google.i18n.phonenumbers.Phonenumber;

public class n extends Phonenumber.PhoneNumber {
    public n p(int countryCode) {
        setCountryCode(countryCode);
        return this;
    }

    public n t(long nationalNumber) {
        setNationalNumber(nationalNumber);
        return this;
    }
}
