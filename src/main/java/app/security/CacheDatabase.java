/*
 * Keeps one row per key in the SQLite table "c": column b holds the encoded key (unique), c holds
 * a record string, and d holds a JSON object of string sets. Values pass through SqlUtil, whose
 * translator migrate swaps so that rows are re-encoded. save replaces a whole row. load and
 * getSets read c and d of the matching row, and give "" or an empty map when there is none.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheDatabase implements CacheStore, Store
{
    // Rolling state that decides between the code paths below.
    private static int stateB = 1;
    private static int stateA = 0;
    private final SQLiteDatabase database;

    public CacheDatabase(final SQLiteDatabase database) {
        this.database = database;
        // Column a is the rowid alias. The UNIQUE constraint on b is what makes save replace an
        // existing row instead of adding a second one.
        database.execSQL("CREATE TABLE IF NOT EXISTS c(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB NOT NULL)");
    }

    /**
     * Each map key becomes a JSON field holding an array of that set's members. For example,
     * {"x"={"1","2"}} becomes {"x":["1","2"]}, with member order following the set's iteration
     * order. Every map value must be non-null. On JSONException the result is "", which decodeSets
     * turns back into an empty map.
     */
    private static String encodeSets(final Map<String, Set<String>> sets) {
        try {
            final JSONObject jsonObject = new JSONObject();
            final Iterator<String> keys = sets.keySet().iterator();
            CacheDatabase.stateB = (CacheDatabase.stateA + 111) % 128;
            while (keys.hasNext()) {
                final String key = keys.next();
                final JSONArray jsonArray = new JSONArray();
                final Iterator<String> values = sets.get(key).iterator();
                while (values.hasNext()) {
                    CacheDatabase.stateB = (CacheDatabase.stateA + 117) % 128;
                    jsonArray.put(values.next());
                }
                jsonObject.put(key, jsonArray);
            }
            return jsonObject.toString();
        }
        catch (final JSONException ex) {
            return "";
        }
    }

    /**
     * Inverse of encodeSets. Malformed or empty text, including the "" that a failed encode
     * produces, yields an empty map rather than an exception.
     */
    private static Map<String, Set<String>> decodeSets(final String s) {
        try {
            final Map<String, Set<String>> hashMap = new HashMap<>();
            final JSONObject jsonObject = new JSONObject(s);
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                CacheDatabase.stateB = (CacheDatabase.stateA + 79) % 128;
                final String key = keys.next();
                hashMap.put(key, toSet(jsonObject.getJSONArray(key)));
                CacheDatabase.stateA = (CacheDatabase.stateB + 91) % 128;
            }
            return hashMap;
        }
        catch (final JSONException ex) {
            return new HashMap<String, Set<String>>();
        }
    }

    /**
     * Duplicates collapse, so ["a","a"] gives {"a"}. The set is presized to the array length.
     */
    private static Set<String> toSet(final JSONArray jsonArray) {
        final int length = jsonArray.length();
        final Set<String> set = new HashSet<>(length);
        int i = 0;
        while (i < length) {
            try {
                set.add(jsonArray.getString(i));
            }
            catch (final JSONException ex) {
                // unreadable entries are skipped
            }
            ++i;
            CacheDatabase.stateB = (CacheDatabase.stateA + 43) % 128;
        }
        CacheDatabase.stateB = (CacheDatabase.stateA + 95) % 128;
        return set;
    }

    @Override
    public final void remove(final String s) {
        final int state = CacheDatabase.stateB + 19;
        CacheDatabase.stateA = state % 128;
        if (state % 2 == 0) {
            this.database.delete("c", "b = ?", new String[] { SqlUtil.encodeText(s) });
        }
        else {
            final String[] args = new String[1];
            args[1] = SqlUtil.encodeText(s);
            this.database.delete("c", "b = ?", args);
        }
    }

    @Override
    public final String load(final String s) {
        final int state = CacheDatabase.stateB + 123;
        CacheDatabase.stateA = state % 128;
        String result = "";
        final Cursor rawQuery;
        if (state % 2 == 0) {
            rawQuery = this.database.rawQuery("SELECT * FROM c WHERE b = ?", new String[] { SqlUtil.encodeText(s) });
        }
        else {
            final String[] args = new String[1];
            args[1] = SqlUtil.encodeText(s);
            rawQuery = this.database.rawQuery("SELECT * FROM c WHERE b = ?", args);
        }
        try {
            if (rawQuery.moveToFirst()) {
                result = SqlUtil.readString(rawQuery, "c");
                CacheDatabase.stateB = (CacheDatabase.stateA + 53) % 128;
            }
        }
        finally {
            rawQuery.close();
        }
        return result;
    }

    @Override
    public final void save(final String key, final String record, final Map<String, Set<String>> sets) {
        final int state = CacheDatabase.stateB + 11;
        CacheDatabase.stateA = state % 128;
        if (state % 2 != 0) {
            throw new NullPointerException();
        }
        if (sets != null) {
            final String encoded = encodeSets(sets);
            final ContentValues values = new ContentValues();
            SqlUtil.putEncodedString(values, "b", key);
            SqlUtil.putString(values, "c", record);
            SqlUtil.putString(values, "d", encoded);
            // REPLACE deletes any row with the same b and inserts a new one, so column a is
            // assigned afresh.
            this.database.insertWithOnConflict("c", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            CacheDatabase.stateA = (CacheDatabase.stateB + 105) % 128;
        }
    }

    @Override
    public final void migrate(final CipherCodec tableRef, final CipherCodec translator, final List<String> list) {
        SqlUtil.setTranslator(tableRef);
        final Map<String, Extensions> hashMap = new HashMap<String, Extensions>();
        for (final String key : list) {
            final Extensions value = new Extensions();
            value.version = this.load(key);
            value.fingerprint = this.getSets(key);
            hashMap.put(key, value);
        }
        SqlUtil.setTranslator(translator);
        final Iterator<Map.Entry<String, Extensions>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheDatabase.stateA = (CacheDatabase.stateB + 43) % 128;
            final Map.Entry<String, Extensions> entry = iterator.next();
            final Extensions value = entry.getValue();
            this.save(entry.getKey(), value.version, value.fingerprint);
        }
        CacheDatabase.stateB = (CacheDatabase.stateA + 109) % 128;
    }

    /**
     * Uses the same lookup as load but decodes column d. With no row, an empty map is returned.
     */
    public final Map<String, Set<String>> getSets(final String s) {
        Map<String, Set<String>> sets = new HashMap<String, Set<String>>();
        final Cursor rawQuery = this.database.rawQuery("SELECT * FROM c WHERE b = ?", new String[] { SqlUtil.encodeText(s) });
        try {
            if (rawQuery.moveToFirst()) {
                CacheDatabase.stateA = (CacheDatabase.stateB + 85) % 128;
                sets = decodeSets(SqlUtil.readString(rawQuery, "d"));
            }
        }
        finally {
            rawQuery.close();
        }
        CacheDatabase.stateB = (CacheDatabase.stateA + 37) % 128;
        return sets;
    }
}
