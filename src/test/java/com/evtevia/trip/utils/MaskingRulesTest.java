/*
 * Plain JUnit checks of the masking rules for certificate numbers and bank card numbers; no
 * Android runtime is involved.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MaskingRulesTest {

    @Test
    public void certificateNumbersKeepOnlyTheirEnds() {
        // An 18-character type-1 number keeps its first 6 and last 4 characters with 8 stars
        // between. A 15-character one keeps 6 and 3 with 6 stars, and a 10-character one is
        // returned unchanged.
        assertEquals("110101********1234", CertificateUtils.encryptionCode(1, "110101199001011234"));
        assertEquals("110101******123", CertificateUtils.encryptionCode(1, "110101900101123"));
        assertEquals("1101011990", CertificateUtils.encryptionCode(1, "1101011990"));
        // Types 2 to 4 each have their own fixed pattern, and an unlisted type 9 leaves the text
        // as it is.
        assertEquals("E****5678", CertificateUtils.encryptionCode(2, "E1235678"));
        assertEquals("H********801", CertificateUtils.encryptionCode(3, "H1234567801"));
        assertEquals("*****789", CertificateUtils.encryptionCode(4, "12345789"));
        assertEquals("AB12", CertificateUtils.encryptionCode(9, "AB12"));
        assertEquals("护照", CertificateUtils.getEncryption(2));
        // Type 0 has no label and yields an empty string.
        assertEquals("", CertificateUtils.getEncryption(0));
    }

    @Test
    public void bankCardShowsFirstAndLastFour() {
        // A 16-digit card keeps its first and last four digits with 8 stars between. An 8-digit
        // one comes back unmasked, and null passes through as null.
        assertEquals("6222********1234", DataUtils.renderSafeCardNo("6222000011111234"));
        assertEquals("12345678", DataUtils.renderSafeCardNo("12345678"));
        assertNull(DataUtils.renderSafeCardNo(null));
    }
}
