/*
 * Stores string pairs in SQLite table e, where column b holds the key in SqlUtil's encoded form,
 * kept unique, and column c holds the value. get, put and remove each match rows on the encoded
 * key, so every path must encode it the same way. migrate rewrites the stored values from one
 * CipherCodec to another by swapping the translator that SqlUtil uses between a full read pass and
 * a write pass.
 */
package app.security;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SqliteKeyValueStore implements CacheStore, ReportSink {
   private static int rollingIndex;
   private final SQLiteDatabase database;
   private static int rollingSeed = 1;

   public SqliteKeyValueStore(SQLiteDatabase database) {
      this.database = database;
      // Column a is the integer row id; the UNIQUE constraint on b is what lets put replace a key
      // rather than duplicate it.
      this.database.execSQL("CREATE TABLE IF NOT EXISTS e(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c TEXT NOT NULL)");
   }

   @Override
   public final void remove(String key) {
      int counter = rollingSeed + 21;
      rollingIndex = counter % 128;
      boolean oddBranch;
      if(counter % 2 != 0) {
         oddBranch = true;
      } else {
         oddBranch = false;
      }

      if(oddBranch) {
         SQLiteDatabase db = this.database;
         String[] args = new String[0];
         args[1] = SqlUtil.encodeText(key);
         db.delete("e", "b = ?", args);
      } else {
         // Encodes the key the same way put stored it; a key with no row deletes nothing.
         this.database.delete("e", "b = ?", new String[]{SqlUtil.encodeText(key)});
      }
   }

   @Override
   public final String get(String key) {
      int counter = rollingIndex + 23;
      rollingSeed = counter % 128;
      Cursor cursor;
      if(counter % 2 != 0) {
         cursor = this.database.rawQuery("SELECT * FROM e WHERE b = ?", new String[]{SqlUtil.encodeText(key)});
      } else {
         SQLiteDatabase db = this.database;
         String[] args = new String[0];
         args[1] = SqlUtil.encodeText(key);
         cursor = db.rawQuery("SELECT * FROM e WHERE b = ?", args);
      }

      boolean found;
      try {
         // The cursor is closed on every path, including when moveToFirst or the column read
         // throws.
         found = cursor.moveToFirst();
      } catch (Throwable e) {
         cursor.close();
         throw e;
      }

      // No row for the key returns null.
      if(!found) {
         cursor.close();
         int tail = rollingSeed + 43;
         rollingIndex = tail % 128;
         return null;
      }

      int step = rollingIndex + 77;
      rollingSeed = step % 128;
      String value;
      try {
         value = SqlUtil.readString(cursor, "c");
      } catch (Throwable e) {
         cursor.close();
         throw e;
      }

      cursor.close();
      int check = rollingSeed + 93;
      rollingIndex = check % 128;
      if(check % 2 == 0) {
         return value;
      }
      throw null;
   }

   @Override
   public final void put(String key, String value) {
      ContentValues values = new ContentValues();
      SqlUtil.putEncodedString(values, "b", key);
      SqlUtil.putString(values, "c", value);
      // CONFLICT_REPLACE deletes any row with the same b and inserts the new one, so put both adds
      // and overwrites.
      this.database.insertWithOnConflict("e", null, values, SQLiteDatabase.CONFLICT_REPLACE);
      int counter = rollingSeed + 39;
      rollingIndex = counter % 128;
   }

   @Override
   public final void migrate(CipherCodec oldCodec, CipherCodec newCodec, List<String> keys) {
      // Read every stored value with the old codec, then write it back with the new one.
      SqlUtil.setTranslator(oldCodec);
      // All old values are buffered before the codec changes, because each get must finish before
      // setTranslator(newCodec) runs.
      Map<String, String> values = new HashMap<>();
      for(String key : keys) {
         // Keys with no stored value are skipped, so migrate never creates rows.
         if(this.get(key) != null) {
            int counter = rollingSeed + 109;
            rollingIndex = counter % 128;
            if(counter % 2 == 0) {
               values.put(key, this.get(key));
               continue;
            }

            values.put(key, this.get(key));
            int ignored = 50 / 0;
         }
      }

      SqlUtil.setTranslator(newCodec);
      for(Map.Entry<String, String> entry : values.entrySet()) {
         this.put(entry.getKey(), entry.getValue());
      }

      int counter = rollingIndex + 109;
      rollingSeed = counter % 128;
      if(counter % 2 != 0) {
         return;
      }

      int ignored = 46 / 0;
   }
}
