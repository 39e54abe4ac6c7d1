/*
 * Precomputes lookup tables from a 16-byte key, then transforms 16-byte blocks in place.
 * onEncrypted fills 32 rows of 16 four-int entries. onDecrypted depends on those tables: it XORs
 * one entry per nibble of the block and writes the four-int sum back over the block.
 */
package app.security;

import java.lang.reflect.Array;

public final class TableBlockCipher implements OutputSink {
    /**
     * Row 2k serves the low nibble of block byte k and row 2k+1 its high nibble. Slots stay null
     * until onEncrypted has run.
     */
    private final int[][][] MDS = (int[][][]) Array.newInstance(int[].class, 32, 16);

    @Override // app.security.OutputSink
    public final void onEncrypted(byte[] key) {
        this.MDS[0][0] = new int[4];
        this.MDS[1][0] = new int[4];
        // The key's first 16 bytes, read as four ints at offsets 0, 4, 8 and 12, seed row 1 slot
        // 8.
        this.MDS[1][8] = new int[]{BigEndianCodec.readInt(key, 0), BigEndianCodec.readInt(key, 4), BigEndianCodec.readInt(key, 8), BigEndianCodec.readInt(key, 12)};
        // Slots 4, 2 and 1 of row 1 are each a copy of the slot at twice their index, passed
        // through WordMixer.multiplyByX. Row 0 continues the chain from row 1 slot 1.
        int i = 4;
        while (i > 0) {
            int[] temp = new int[4];
            System.arraycopy(this.MDS[1][i + i], 0, temp, 0, 4);
            WordMixer.multiplyByX(temp);
            this.MDS[1][i] = temp;
            i >>= 1;
        }
        int[] temp2 = new int[4];
        System.arraycopy(this.MDS[1][1], 0, temp2, 0, 4);
        WordMixer.multiplyByX(temp2);
        this.MDS[0][8] = temp2;
        for (int i2 = 4; i2 > 0; i2 >>= 1) {
            int[] temp3 = new int[4];
            System.arraycopy(this.MDS[0][i2 + i2], 0, temp3, 0, 4);
            WordMixer.multiplyByX(temp3);
            this.MDS[0][i2] = temp3;
        }
        // Each other slot is the XOR of the power-of-two slots for its bits, e.g. slot 13 = slot 8
        // ^ slot 4 ^ slot 1. Rows 0 and 1 only get this fill, while each later row is seeded
        // first.
        int nibble = 0;
        while (true) {
            int copyLen = 2;
            while (copyLen < 16) {
                for (int i4 = 1; i4 < copyLen; i4++) {
                    int[] temp4 = new int[4];
                    System.arraycopy(this.MDS[nibble][copyLen], 0, temp4, 0, 4);
                    int[] src = this.MDS[nibble][i4];
                    int i6 = 3;
                    while (i6 >= 0) {
                        temp4[i6] = temp4[i6] ^ src[i6];
                        i6--;
                    }
                    this.MDS[nibble][copyLen + i4] = temp4;
                }
                copyLen += copyLen;
            }
            nibble++;
            if (nibble != 32) {
                if (nibble <= 1) {
                    continue;
                } else {
                    this.MDS[nibble][0] = new int[4];
                    // Each seed of row n comes from the same slot of row n-2: the four words, word
                    // 0 highest, shift right one byte. The byte dropped from word 3 is folded into
                    // word 0 as the constant shifted right by 7 minus each set bit.
                    for (int column = 8; column > 0; column >>= 1) {
                        int[] temp5 = new int[4];
                        System.arraycopy(this.MDS[nibble - 2][column], 0, temp5, 0, 4);
                        int y = temp5[3];
                        int carry = 0;
                        int index = 0;
                        // Shift the four words right by one byte, carrying into the next word
                        while (true) {
                            int cur = temp5[index];
                            temp5[index] = carry | (cur >>> 8);
                            index++;
                            if (index == 4) {
                                break;
                            }
                            carry = cur << 24;
                        }
                        for (int i11 = 7; i11 >= 0; i11--) {
                            if (((1 << i11) & y) != 0) {
                                temp5[0] = temp5[0] ^ (-520093696 >>> (7 - i11));
                            }
                        }
                        this.MDS[nibble][column] = temp5;
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override // app.security.OutputSink
    public final void onDecrypted(byte[] input) {
        int byteIdx = 0;
        int[] result = new int[4];
        for (int bytePos = 15; bytePos >= 0; bytePos--) {
            // XOR commutes, so byte order does not matter; e.g. byte 3 = 0x5A adds row 6 slot 0xA
            // and row 7 slot 0x5. The sum is a fresh array, so the tables stay unchanged.
            int[] table = this.MDS[bytePos + bytePos][(input[bytePos] & 15) ^ 0];
            result[0] = result[0] ^ table[0];
            result[1] = result[1] ^ table[1];
            result[2] = result[2] ^ table[2];
            result[3] = result[3] ^ table[3];
            int[] table2 = this.MDS[bytePos + bytePos + 1][(input[bytePos] & 240) >>> 4];
            result[0] = result[0] ^ table2[0];
            result[1] = result[1] ^ table2[1];
            result[2] = result[2] ^ table2[2];
            result[3] = result[3] ^ table2[3];
        }
        int i = 0;
        while (i < 4) {
            BigEndianCodec.writeInt(result[i], input, byteIdx);
            byteIdx += 4;
            i++;
        }
    }
}
