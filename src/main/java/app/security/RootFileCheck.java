/*
 * Reports through MessageListener based on file existence over paths decoded once in the static
 * initializer. check walks the paths from a start index chosen by counter parity. At the first
 * path that does not exist it calls onProgress(1) and returns. If every path exists it calls
 * onProgress(0).
 */
package app.security;

import java.io.File;

public final class RootFileCheck implements DeviceCheck {
    private static final String[] filePaths;
    private static int[] decodeTable;
    private static int decodeIndex;
    private static int pending;


    /**
     * Each pair of ints becomes four chars: the high then low 16 bits of the first int, then of
     * the second. For example, 0x00410042 gives 0x0041 and 0x0042. The block passes through
     * BlockCipher.transformBlock, and the result is cut to length. codes needs an even count,
     * because codes[index + 1] is read on every pass.
     */
    private static String decode(int[] codes, int length) {
        char[] block = new char[4];
        char[] chars = new char[codes.length << 1];
        // The clone keeps any change transformBlock makes to the table local to this call.
        int[] table = decodeTable.clone();

        int index = 0;
        while (index < codes.length) {
            pending = (decodeIndex + 63) % 128;
            int first = codes[index];
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = codes[index + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            BlockCipher.transformBlock(block, table, false);
            int out = index << 1;
            chars[out] = block[0];
            chars[out + 1] = block[1];
            chars[out + 2] = block[2];
            chars[out + 3] = block[3];
            index += 2;
        }

        String text = new String(chars, 0, length);
        pending = (decodeIndex + 1) % 128;
        if ((decodeIndex + 1) % 2 == 0) {
            throw null;
        }

        return text;
    }

    static void initTable() {
        decodeTable = new int[]{};
    }

    @Override
    public final void check(MessageListener listener) {
        int start = decodeIndex + 35;
        pending = start % 128;
        String[] filePaths = RootFileCheck.filePaths;
        int count = filePaths.length;
        // The starting entry depends on the counter state
        int index = start % 2 == 0 ? 1 : 0;
        for (; index < count; index++) {
            String path = filePaths[index];
            if (!new File(path).exists()) {
                pending = (decodeIndex + 45) % 128;
                listener.onProgress(1);
                int next = pending + 49;
                decodeIndex = next % 128;
                if (next % 2 != 0) {
                    int fault = 72 / 0;
                }
                return;
            }
        }

        listener.onProgress(0);
    }

    public RootFileCheck() {
    }

    static {
        pending = 1;
        // Must run before decode, which clones decodeTable and would fail on a null table.
        initTable();
        String[] data = new String[]{decode(new int[]{}, 33).intern()};
        filePaths = data;
        decodeIndex = (pending + 11) % 128;
    }
}
