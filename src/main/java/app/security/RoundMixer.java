package app.security;

public final class RoundMixer {
    static public void mixRound(char[] mixRandomA, char[] mixRandomB, int iRound) {
        // The slot written is always the one after the two read, modulo 4, so inputs are read
        // before the update.
        int product = mixRandomA[iRound % 4] * 32718;
        char carry = mixRandomB[(iRound + 2) % 4];
        char mixed = (char) ((product + carry) % 65535);
        int last = (iRound + 3) % 4;
        // the high part goes to B, the low part to A
        mixRandomB[last] = (char) ((mixRandomA[last] * 32718 + carry) / 65535);
        mixRandomA[last] = mixed;
    }
}
