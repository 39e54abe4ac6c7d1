package app.security;

/**
 * Helper class to add the digits together between two string of same length
 */
public final class DigitAdder {

    /**
     * Adds the digits of both strings position by position, keeping only the last digit of each sum.
     */
    public static String addDigits(String first, String second) {
        final StringBuilder stringBuilder = new StringBuilder();
        // second must be at least as long as first and its extra characters are ignored;
        // non-digits throw NumberFormatException. "58" and "67" give "15".
        for (int i = 0; i < first.length(); i++) {
            final char c1 = first.charAt(i);
            final char c2 = second.charAt(i);
            final int n1 = Integer.parseInt(String.valueOf(c1));
            final int n2 = Integer.parseInt(String.valueOf(c2));
            final int v = (n1 + n2) % 10;
            stringBuilder.append(v);
        }
        return stringBuilder.toString();
    }
}
