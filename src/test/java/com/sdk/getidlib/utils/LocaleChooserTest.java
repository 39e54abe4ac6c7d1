/*
 * Checks the order in which getBestMatch picks a supported locale: an exact match, then the same
 * language, then en, with Chinese chosen by script before region.
 */
package com.sdk.getidlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** LocaleChooser's best match of the device locale among the supported ones. */
public class LocaleChooserTest {

    private final LocaleChooser chooser = LocaleChooser.INSTANCE;

    @Test
    public void exactThenLanguageThenEnglish() {
        // en_gb matches en-GB despite the underscore and the lower case.
        assertEquals("en-GB", chooser.getBestMatch("en_gb", List.of("en", "en-GB", "de")));
        assertEquals("de", chooser.getBestMatch("de_AT", List.of("en", "de")));
        assertEquals("en", chooser.getBestMatch("fr_FR", List.of("de", "it")));
        // A lone f is not the language of fr, and d or an empty entry match nothing, so both fall
        // to en even though en is not in the list.
        assertEquals("en", chooser.getBestMatch("f", List.of("fr")));
        assertEquals("en", chooser.getBestMatch("de", List.of("d", "")));
    }

    @Test
    public void chineseScriptsAndRegions() {
        List<String> supported = List.of("en", "zh-Hans", "zh-Hant");
        // TW gives the traditional script, and an explicit script outranks the region, as Hant_CN
        // and Hans_HK show.
        assertEquals("zh-Hant", chooser.getBestMatch("zh_TW", supported));
        assertEquals("zh-Hant", chooser.getBestMatch("zh_Hant_CN", supported));
        assertEquals("zh-Hans", chooser.getBestMatch("zh_CN", supported));
        assertEquals("zh-Hans", chooser.getBestMatch("zh_Hans_HK", supported));
        // plain "zh" falls back to the first language match
        assertEquals("zh-Hans", chooser.getBestMatch("zh", supported));
    }
}
