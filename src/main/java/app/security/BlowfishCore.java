package app.security;

/**
 * Blowfish block transform working on caller-supplied sub-keys and S-Boxes.
 */
public final class BlowfishCore {
    /**
     * The Feistel function F.
     *
     * @param in     32 bit input value to be processed by the Feistel function.
     * @param sBoxes 4 blocks of S-Boxes.
     * @return the 32 bit output value that was formed by processing the input data.
     */
    private static int feistelRound(int in, int[][] sBoxes) {
        return (sBoxes[0][in >>> 24] + sBoxes[1][(in >>> 16) & 0xff] ^ sBoxes[2][(in >>> 8) & 0xff]) + sBoxes[3][in & 0xff];
    }

    /**
     * Reverses the order of the words within the input array.
     *
     * @param array The input array providing the words to be reversed.
     */
    private static void reverseWords(int[] array) {
        for (int i = 0; i < (array.length / 2); i++) {
            int tmp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = tmp;
        }
    }

    /**
     * Executes the Blowfish block algorithm with the given sub key material and the given number of rounds.
     *
     * @param inputHigh    left side of the input word.
     * @param inputLow     right side of the input word.
     * @param toEncrypt    if {@code true} the sub-keys are applied in order, otherwise in reverse order.
     * @param rounds       the number of rounds.
     * @param p            the sub-keys 'p'.
     * @param s            the S-Boxes 's'.
     * @param out          receives the processed block.
     */
    public static void processBlock(int inputHigh, int inputLow, boolean toEncrypt, int rounds, int[] p, int[][] s, int[] out) {
        if (!toEncrypt) {
            reverseWords(p);
        }

        for (int i = 0; i < rounds; ++i) {
            inputHigh ^= p[i];
            inputLow ^= feistelRound(inputHigh, s);
            int temp = inputHigh;
            inputHigh = inputLow;
            inputLow = temp;
        }
        inputHigh ^= p[p.length - 2];
        inputLow ^= p[p.length - 1];

        if (!toEncrypt) {
            reverseWords(p);
        }

        out[0] = inputLow;
        out[1] = inputHigh;
    }
}
