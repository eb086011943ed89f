/*
 * Looks up a phone number's carrier and region with libphonenumber's carrier mapper and offline
 * geocoder, kept as static singletons beside one shared PhoneLocator instance. Carrier names come
 * back in English, except when the default locale's country is CN; there the three main carriers
 * are given Chinese names.
 */
package com.valberex.calll.showw.call;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneLocator {
    private static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private static final PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();
    public static final PhoneLocator instance;
    private static final PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();

    static {
        instance = new PhoneLocator();
    }

    private PhoneLocator() {
    }

    /**
     * The number is parsed with CN as the default region. If parsing throws, the trace is printed
     * and the blank PhoneNumber created above goes to the mapper. For example, under default
     * locale zh_CN a mapper result of China Mobile gives 中国移动.
     */
    public final String getCarrierName(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
        try {
            number = phoneNumberUtil.parse(phoneNumber, "CN");
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        String carrierEn = carrierMapper.getNameForNumber(number, Locale.ENGLISH);
        if (!Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry())) {
            return carrierEn;
        }
        // Chinese locale: translate the three main carriers, anything else is unknown
        if (carrierEn != null) {
            switch (carrierEn) {
                case "China Telecom":
                    return "中国电信";
                case "China Mobile":
                    return "中国移动";
                case "China Unicom":
                    return "中国联通";
                default:
                    return "未知";
            }
        }
        return "未知";
    }

    public final String getLocation(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        // Long.parseLong throws NumberFormatException for spaces, dashes or other non-digits and
        // for values beyond the long range. Country code 86 is fixed, so every input, e.g.
        // 13800138000, is read as a Chinese national number.
        long parseLong = Long.parseLong(phoneNumber);
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
        number.setCountryCode(86);
        number.setNationalNumber(parseLong);
        return geocoder.getDescriptionForNumber(number, Locale.CHINESE);
    }
}
