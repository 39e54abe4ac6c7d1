package app.security;

abstract class WordMixer {
    // shifts the 128-bit value right by one bit, reducing with 0xE1 when a bit falls off
    static void multiplyByX(int[] input) {
        int carry = 0;
        for (int i = 0; i < 4; i++) {
            int next = input[i];
            input[i] = (next >>> 1) | carry;
            // The dropped low bit moves to bit 31 and becomes the top bit of the next word.
            carry = next << 31;
        }
        if (carry != 0) {
            // -520093696 is 0xE1000000, which places the reduction constant in the top byte of
            // word 0.
            input[0] = input[0] ^ -520093696;
        }
    }
}
