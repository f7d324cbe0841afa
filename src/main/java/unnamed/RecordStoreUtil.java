/*
 * Saves and reads a single byte record in a named MIDP record store. Each call opens the store,
 * creating it if absent, and closes it afterwards. Both methods use record id 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class RecordStoreUtil {

    static {
        new Vector();
    }

    /**
     * Adds the record when the store is empty and otherwise overwrites record 1. Errors are
     * printed, not thrown.
     */
    public static void saveRecord(final byte[] array, String s, final int n) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(s, true);
            if (recordStore.enumerateRecords(null, null, true).numRecords() <= 0) {
                recordStore.addRecord(array, 0, array.length);
            } else {
                recordStore.setRecord(1, array, 0, array.length);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                recordStore.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the bytes of record 1. It returns null when the store is empty or when any error
     * occurs, for example if record 1 no longer exists.
     */
    public static byte[] loadRecord(String s, final int n) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(s, true);
            if (recordStore.enumerateRecords(null, null, true).numRecords() <= 0) {
                System.out.println("khong luu gi trong config rms");
                return null;
            }
            return recordStore.getRecord(1);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        } finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ex2) {
            }
        }
    }
}
