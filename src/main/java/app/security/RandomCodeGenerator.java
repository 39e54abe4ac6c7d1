/*
 * Builds a ManagedConfig code of maxLength characters from a secure random number, or all zeros
 * when not in local mode.
 */
package app.security;

import java.security.SecureRandom;

final class RandomCodeGenerator implements CodeGenerator {

    RandomCodeGenerator(SecureRandom rnd) {
        super();
        this.random = rnd;
    }

    @Override
    public final ManagedConfig createConfig(int maxLength, boolean localMode) {
        String randomValue = localMode ?  String.valueOf( nextRandomNumber(maxLength) ) : "";

        StringBuilder value = new StringBuilder(randomValue);
        // Zeros are added on the right, so maxLength 4 and a draw of 37 gives "3700".
        while ( value.length() < maxLength ) {
            value.append("0");
        }

        String code = value.toString();

        return new ManagedConfig(code);
    }

    private int nextRandomNumber(int digits) {
        int bound = (int) Math.pow( 10, digits );
        int result = this.random.nextInt(bound);

        // A draw of zero is redrawn, so the value lies between 1 and 10^digits - 1.
        while (result == 0) {
            result = this.nextRandomNumber(digits);
        }

        return result;
    }


    private final SecureRandom random;
}
