/*
 * Base encoder whose last two alphabet symbols become '-' and '_', with '.' as padding, set before
 * initialize() runs.
 */
package app.security;

public final class UrlSafeAlphabet extends BaseEncoder {
    public UrlSafeAlphabet() {
        byte[] bArr = this.alphabet;
        bArr[bArr.length - 2] = 45;
        bArr[bArr.length - 1] = 95;
        padding = 46;
        initialize();
    }
}
