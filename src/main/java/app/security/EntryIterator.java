/*
 * Snapshots the source store's entries as id/data records and walks them one at a time. reload()
 * rebuilds the list from the MemoryDataStore behind the CipherEngine, applying the optional filter
 * and sorter, and the internal listener calls reload on every start, progress and finish event.
 * size() hands out the next record's id and advances position, while isReady() reports whether
 * records remain.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public final class EntryIterator implements Checkable {
   private CipherEngine source;
   EntrySorter sorter;
   private ProgressListener changeListener;
   private EntryFilter filter;
   /**
    * Index of the next record that size() returns; reload() does not reset it.
    */
   private int position;
   private ArrayList<EntryIterator.Record> entries;
   private boolean sorted;

   public EntryIterator(CipherEngine source) {
      this.entries = new ArrayList<>();
      this.changeListener = new ProgressListener() {
         @Override
         public final void onStarted(CipherEngine engine, int value) {
            EntryIterator.this.reload();
         }

         @Override
         public final void onFinished(CipherEngine engine, int value) {
            EntryIterator.this.reload();
         }

         @Override
         public final void onProgress(CipherEngine engine, int value) {
            EntryIterator.this.reload();
         }
      };
      this.source = source;
      this.filter = null;
      this.sorter = null;
      this.sorted = false;
      this.reload();
   }

   @Override
   public final int size() throws DefaultMessage {
      // Past the last record, this throws DefaultMessage instead of returning an id.
      if(this.position >= this.entries.size()) {
         throw new DefaultMessage();
      } else {
         int id = this.entries.get(this.position).id;
         ++this.position;
         return id;
      }
   }

   public final void reload() {
      this.entries.clear();
      // The source must be a MemoryDataStore whose entries map Integer keys to byte[] values, or
      // the casts throw ClassCastException.
      for(Map.Entry entry : ((MemoryDataStore)this.source).entries.entrySet()) {
         EntryFilter currentFilter = this.filter;
         if(currentFilter != null) {
            entry.getValue();
            // The filter is asked with no argument, so it decides without seeing the entry.
            if(!currentFilter.accept()) {
               continue;
            }
         }

         this.entries.add(new EntryIterator.Record(((Integer)entry.getKey()).intValue(), (byte[])entry.getValue()));
      }

      if(this.sorter != null) {
         Collections.sort(this.entries, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
               // Each comparison returns 0 when order() is 0, 1 when it is 1, and -1 for any other
               // value, without looking at the records.
               int order = EntryIterator.this.sorter.order();
               if(order == 0) {
                  return 0;
               }
               if(order == 1) {
                  return 1;
               }
               return -1;
            }
         });
      }
   }

   @Override
   public final boolean isReady() {
      // True while records remain; after the last size() call, position equals the list size.
      return this.position != this.entries.size();
   }

   final class Record {
      int id;
      byte[] data;

      Record(int id, byte[] data) {
         this.id = id;
         this.data = data;
      }
   }
}
