/*
 * Moves typed values between ContentValues, Cursors and SQLite, passing most of them through one
 * shared, swappable cipher. The put methods turn a value into bytes (big-endian for int and long,
 * one byte for boolean and byte, default-charset bytes for strings, JSON array text for lists) and
 * encrypt them; the read methods fetch a column's blob, decrypt it and rebuild the value.
 * putEncodedString and encodeText only Base64-encode text, which is how the stores build
 * searchable key columns, and readDecodedString reverses that. The cipher lives in the static
 * translator field, so setTranslator changes how every later read and write is encoded.
 */
package app.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class SqlUtil {

    /**
     * The cipher used until setTranslator replaces it; encrypt and decrypt read this field at the
     * moment they are called.
     */
    private static CipherCodec translator = new BytesTranslator(new byte[0]);
    // Counters advanced on every call; their parity selects the path taken in several methods.
    private static int stateCounter = 1;
    private static int stateIndex;

    static {
        int n = stateCounter + 27;
        stateIndex = n % 128;
    }

    public static String encodeText(String text) {
        int n = stateIndex + 43;
        stateCounter = n % 128;
        n %= 2;
        // Flag 0 is Base64.DEFAULT, the same flag putEncodedString uses, so equal input gives
        // identical text on both sides, line breaks and trailing newline included.
        String encoded = Base64.encodeToString(text.getBytes(), 0);
        n = stateCounter + 45;
        stateIndex = n % 128;
        n %= 2;
        return encoded;
    }

    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        int n = stateCounter + 3;
        stateIndex = n % 128;
        n %= 2;
        try {
            while (true) {
                boolean match;
                if (cursor.moveToNext()) {
                    match = true;
                } else {
                    match = false;
                }
                if (!match) {
                    break;
                }
                n = stateCounter + 27;
                stateIndex = n % 128;
                n %= 2;
                // The comparison is exact and case-sensitive, so a column declared as Name does
                // not match name.
                if (!column.equals(cursor.getString(cursor.getColumnIndex("name")))) continue;
                n = stateCounter + 21;
                stateIndex = n % 128;
                n %= 2;
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    public static long readLong(Cursor cursor, String column) {
        int n = stateCounter + 97;
        stateIndex = n % 128;
        n %= 2;
        byte[] b = readBlob(cursor, column);
        // Rebuilds the big-endian long that putLong wrote from the first eight decrypted bytes;
        // b[0] keeps its sign and the others are masked to 0..255, so bytes 00 00 00 00 00 00 01
        // 02 give 258. A blob shorter than eight bytes throws ArrayIndexOutOfBoundsException.
        long value = ((long)b[0] << 56) + ((b[1] & 255L) << 48) + ((b[2] & 255L) << 40) + ((b[3] & 255L) << 32) + ((b[4] & 255L) << 24) + ((b[5] & 255) << 16) + ((b[6] & 255) << 8) + (b[7] & 255);
        n = stateCounter + 63;
        stateIndex = n % 128;
        n %= 2;
        return value;
    }

    public static byte readByte(Cursor cursor, String column) {
        int n = stateCounter + 121;
        stateIndex = n % 128;
        n %= 2;
        byte[] b = readBlob(cursor, column);
        n = n != 0 ? 61 : 82;

        return n != 61 ? b[0] : b[0];
    }

    public static boolean readBoolean(Cursor cursor, String column) {
        int n = stateIndex + 35;
        stateCounter = n % 128;
        n %= 2;
        byte[] b = readBlob(cursor, column);
        // Any nonzero first byte reads as true; putBoolean writes 1 for true and 0 for false.
        n = b[0] != 0 ? 0 : 1;
        if (n != 0) {
            n = stateIndex + 3;
            stateCounter = n % 128;
            n %= 2;
            return false;
        } else {
            n = stateIndex + 53;
            stateCounter = n % 128;
            n %= 2;
            return true;
        }
    }

    public static void putBoolean(ContentValues values, String key, boolean value) {
        int n = stateIndex + 119;
        stateCounter = n % 128;
        n %= 2;
        boolean flag = value;

        // Maps true to the single byte 1 and false to 0, which readBoolean reads back by testing
        // for nonzero.
        if (flag) {
            n = 0;
        } else {
            n = 1;
        }

        if (n == 0) {
            stateIndex = (stateCounter + 15) % 128;
            n = 1;
        } else {
            n = 0;

        }

        byte[] b = {(byte) n};
        values.put(key, encrypt(b));
    }

    public static void putInt(ContentValues values, String key, int value) {
        int n = stateCounter + 31;
        stateIndex = n % 128;
        n %= 2;
        // Splits the int into four big-endian bytes before encryption: 258 becomes 00 00 01 02 and
        // -1 becomes FF FF FF FF, which readInt reassembles.
        byte[] b = {
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
        values.put(key, encrypt(b));
        n = stateCounter + 25;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public static void putByte(ContentValues values, String key, byte value) {
        int n = stateCounter + 11;
        stateIndex = n % 128;
        n %= 2;
        byte[] b = new byte[0];
        if (n != 0) {
            b[1] = value;
            values.put(key, encrypt(b));
        } else {
            b = new byte[]{ value };
            values.put(key, encrypt(b));
        }
        n = stateIndex + 83;
        stateCounter = n % 128;
        n %= 2;
        n = (n == 0 ? 67 : 17);
        if (n == 67) {
            n = 64 / 0;
        }
    }

    public static void putEncodedString(ContentValues values, String key, String value) {
        int n = stateIndex + 105;
        stateCounter = n % 128;
        n %= 2;
        // Only Base64 and no encryption, so the column can be matched against encodeText output
        // and read with readDecodedString whatever translator is current.
        values.put(key, Base64.encodeToString(value.getBytes(), 0));
        n = stateCounter + 115;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public static void putString(ContentValues values, String key, String value) {
        int n = stateCounter + 17;
        stateIndex = n % 128;
        n %= 2;
        // Encrypts the string's bytes in the platform default charset; readString decodes with
        // that same charset.
        values.put(key, encrypt(value.getBytes()));
        n = stateCounter + 101;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw new NullPointerException();
        }
    }


    public static void putLong(ContentValues values, String name, long value) {
        int n = stateIndex + 69;
        stateCounter = n % 128;
        n %= 2;
        // Eight bytes, most significant first, in the order readLong expects.
        byte[] b = {
                (byte) (value >>> 56),
                (byte) (value >>> 48),
                (byte) (value >>> 40),
                (byte) (value >>> 32),
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
        values.put(name, encrypt(b));
        n = stateCounter + 87;
        stateIndex = n % 128;
        n %= 2;
    }

    public static void setTranslator(CipherCodec translator) {
        int n = stateIndex + 81;
        stateCounter = n % 128;
        n = (n % 2 == 0 ? 0 : 1);

        // Applies to every later encrypt and decrypt in the process, which is why the stores'
        // migrate methods read everything under one translator before setting the next.
        SqlUtil.translator = translator;

        if (n == 1) {
            stateCounter = (stateIndex + 103) % 128;
            n = stateCounter % 2;
        } else {
            throw new NullPointerException();
        }
    }

    public static void putBlob(ContentValues values, String name, byte[] value) {
        int n = stateCounter + 29;
        stateIndex = n % 128;
        n %= 2;
        values.put(name, encrypt(value));
        n = stateCounter + 67;
        stateIndex = n % 128;
        n = (n % 2 == 0 ? 67 : 18);
        if (n == 18) {
            throw new NullPointerException();
        }
    }

    public static int readInt(Cursor cursor, String column) {
        int n = stateIndex + 93;
        stateCounter = n % 128;
        n %= 2;
        byte[] b = readBlob(cursor, column);
        // Reassembles the big-endian int putInt wrote: 00 00 01 02 gives (1 << 8) + 2 = 258, and
        // because the first byte stays signed, FF FF FF FE gives -2.
        int value = (b[0] << 24) + ((b[1] & 255) << 16) + ((b[2] & 255) << 8) + (b[3] & 255);
        n = stateIndex + 37;
        stateCounter = n % 128;
        n = (n % 2 != 0 ? 1 : 0);
        if (n != 0) {
            return value;
        } else {
            throw new NullPointerException();
        }
    }

    public static String readString(Cursor cursor, String column) {
        // Decrypts the column and builds the string with the platform default charset, matching
        // putString.
        String value = new String(readBlob(cursor, column));
        int n = stateCounter + 107;
        stateIndex = n % 128;
        n %= 2;

        return value;
    }

    /**
     * Stores the list as the text of a JSON array, encrypted like putString.
     */
    public static void putStrings(ContentValues values, String key, List<String> value) {
        // getStrings reverses this by decrypting, parsing the array text and reading each element
        // back as a string.
        values.put(key, encrypt(new JSONArray(value).toString().getBytes()));
    }

    public static List<String> getStrings(Cursor cursor, String column) {
        List<String> list = new ArrayList<>();
        try {
            // Text that is not a JSON array, such as a value written by putString, is rethrown as
            // TranslatorException carrying the parser's message.
            JSONArray array = new JSONArray(readString(cursor, column));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new TranslatorException("Translator decoding error: " + e.toString());
        }
        return list;
    }

    public static String readDecodedString(Cursor cursor, String column) {
        // Reads the column as text rather than as a blob and Base64-decodes it, pairing with
        // putEncodedString; nothing is decrypted.
        String value = new String(Base64.decode(cursor.getString(cursor.getColumnIndex(column)), 0));
        int n = stateIndex + 73;
        stateCounter = n % 128;
        n = (n % 2 == 0 ? 71 : 91);
        if (n == 91) {
            return value;
        }
        throw new NullPointerException();
    }

    public static byte[] readBlob(Cursor cursor, String name) {
        int n = stateIndex + 81;
        stateCounter = n % 128;
        n %= 2;
        // The column is looked up by name in the cursor's current row, so the query must have
        // selected it; its blob is then decrypted with the current translator.
        byte[] b = decrypt(cursor.getBlob(cursor.getColumnIndex(name)));
        n = stateIndex + 107;
        stateCounter = n % 128;
        n = (n % 2 == 0 ? 0 : 1);
        if (n != 0) {
            return b;
        } else {
            n = 7 / 0;
        }

        return b;
    }

    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = null;
        int n = stateCounter + 105;
        stateIndex = n % 128;
        n %= 2;
        if (n != 0) {
            // MODE_PRIVATE opens or creates the database in the app's own storage, and VACUUM then
            // rebuilds the file on every open, reclaiming the space of deleted rows.
            db = context.openOrCreateDatabase("libFensatia", Context.MODE_PRIVATE, null);

            if (db != null)
                db.execSQL("VACUUM");
        } else {
            db = context.openOrCreateDatabase("libFensatia", Context.MODE_PRIVATE, null);

            if (db != null)
                db.execSQL("VACUUM");
        }
        n = stateCounter + 33;
        stateIndex = n % 128;
        n = (n % 2 != 0 ? 74 : 26);

        if (n == 26) {
            return db;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Synchronized on the class together with decrypt, so at most one cipher call runs at a time
     * through these two methods.
     */
    private static synchronized byte[] encrypt(byte[] data) {
        int n = stateCounter + 113;
        stateIndex = n % 128;
        n %= 2;
        byte[] result;
        try {
            // Any failure of the cipher, checked or unchecked, is rethrown as TranslatorException
            // naming its cause, so callers handle one exception type.
            result = translator.encrypt(data);
        } catch (Exception e) {
            throw new TranslatorException((new StringBuilder()).append("Translator encoding error: ").append(e.toString()).toString());
        }
        n = stateIndex + 65;
        stateCounter = n % 128;
        n %= 2;
        return result;
    }

    private static synchronized byte[] decrypt(byte[] data) {
        int n = 0;
        n = stateCounter + 99;
        stateIndex = n % 128;
        n %= 2;
        byte[] result;
        try {
            // As in encrypt, any cipher failure becomes a TranslatorException, which readers such
            // as SqlMessageStore.readEntry let pass.
            result = translator.decrypt(data);
        } catch (Exception e) {
            throw new TranslatorException((new StringBuilder()).append("Translator decoding error: ").append(e.toString()).toString());
        }
        n = stateCounter + 69;
        stateIndex = n % 128;
        if (n % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public static CipherCodec getTranslator() {
        int n = stateIndex + 7;
        stateCounter = n % 128;
        n %= 2;

        // The translator current at the time of the call, the one every following encrypt and
        // decrypt uses until it is replaced.
        CipherCodec value = translator;
        n = stateCounter + 33;
        stateIndex = n % 128;
        n = (n % 2 != 0 ? 0 : 1);

        if (n != 0) {
            return value;
        } else {
            throw new NullPointerException();
        }
    }
}
