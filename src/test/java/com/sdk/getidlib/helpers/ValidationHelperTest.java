/*
 * Checks the form validators by calling ValidationHelper's single instance directly with accepted
 * and rejected inputs. Besides the boolean checks, it reads the InputValidator arrays the helper
 * builds, in which each validator function and its error message travel together to a field.
 */
package com.sdk.getidlib.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The form validators: email, phone, date, mask (and the other field checks beside them). */
@RunWith(RobolectricTestRunner.class)
public class ValidationHelperTest {

    private final ValidationHelper v = ValidationHelper.INSTANCE;

    @Test
    public void emailAndPhone() {
        assertTrue(v.isValidEmail("anna.maria@example.com"));
        assertFalse(v.isValidEmail("anna@"));
        assertFalse(v.isValidEmail("anna example.com"));
        assertTrue(v.isValidPhoneNumber("+49 30 1234567"));
        assertFalse(v.isValidPhoneNumber("call me"));
        // The first phone validator rejects a value with letters, and it keeps the error message
        // passed in.
        assertFalse(v.getPhoneNumberFieldValidators("bad phone")[0].getValidator().invoke("12ab"));
        assertEquals("bad phone", v.getPhoneNumberFieldValidators("bad phone")[0].getErrorMessage());
    }

    @Test
    public void datesCountriesSexAndNames() {
        assertTrue(v.isValidDate("2020-02-29"));
        // 2021 is not a leap year, so its February 29 fails while 2020's passes. The day-first
        // dotted form is rejected, and null gives false rather than throwing.
        assertFalse(v.isValidDate("2021-02-29"));
        assertFalse(v.isValidDate("29.02.2020"));
        assertFalse(v.isValidDate(null));
        assertTrue(v.isValidCountry("DEU"));
        assertFalse(v.isValidCountry("De"));
        assertTrue(v.isValidSex("female"));
        // Sex values are case sensitive: "female" passes, while a capitalised value fails.
        assertFalse(v.isValidSex("Male"));
        assertTrue(v.isValidName("Anne-Marie"));
        assertFalse(v.isValidName("-Ann"));
        assertTrue(v.isValidNumber("AB-123"));
        // A space inside a document number fails, while a hyphen passes.
        assertFalse(v.isValidNumber("AB 123"));
    }

    @Test
    public void maskMatchesTheWholeValue() {
        assertTrue(v.isValidValueWithMask("AB12", "[A-Z]{2}[0-9]{2}"));
        // The mask must match the whole value, so one extra digit fails even though the start
        // matches. A null mask accepts anything and yields no validators.
        assertFalse(v.isValidValueWithMask("AB123", "[A-Z]{2}[0-9]{2}"));
        assertTrue(v.isValidValueWithMask("anything", null));
        assertEquals(0, v.getMaskValidators(null, "m").length);
        InputValidator mask = v.getMaskValidators("[a-z]+", "letters only")[0];
        assertTrue(mask.getValidator().invoke("abc"));
        assertFalse(mask.getValidator().invoke("abc1"));
        assertEquals("letters only", mask.getErrorMessage());
    }
}
