package ihandy.lxt20.bus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kyotocabinet.Cursor;

/**
 * Stand-in for the storage bus, which is not available here: a small in-memory store of records
 * {nid, core, data}, keyed by the nid's bytes. It keeps its own copies of the arrays, and records
 * in the stored core's address field (bytes 42 to 49) where the record's data lies in the store.
 */
public class BusImpl {

    private static final int ADDRESS_OFFSET = 42;

    private final Map<ByteBuffer, byte[][]> records = new LinkedHashMap<ByteBuffer, byte[][]>();

    /**
     * Where the next record's data lies: the running total of the data stored so far.
     */
    private long address = 0;

    /**
     * Nothing to open: the records live in memory.
     */
    public void open() {
    }

    /**
     * Nothing to close: the records stay in memory until they are removed.
     */
    public void close() {
    }

    public synchronized void set(byte[] nid, byte[] core, byte[] data) {
        byte[] storedCore = core.clone();
        byte[] storedData = data == null ? new byte[0] : data.clone();
        ByteBuffer.wrap(storedCore).putLong(ADDRESS_OFFSET, address);
        address += storedData.length;
        records.put(ByteBuffer.wrap(nid.clone()), new byte[][]{nid.clone(), storedCore, storedData});
    }

    /**
     * @return {nid, core, data}, data only when withData is set, or null when there is no such
     * record; the record is removed when remove is set
     */
    public synchronized byte[][] get(byte[] nid, boolean remove, boolean withData) {
        ByteBuffer key = ByteBuffer.wrap(nid);
        byte[][] record = remove ? records.remove(key) : records.get(key);
        if (record == null) {
            return null;
        }
        return new byte[][]{record[0].clone(), record[1].clone(), withData ? record[2].clone() : null};
    }

    /**
     * A cursor over {nid, core} of the records stored now.
     */
    public synchronized Cursor cursor() {
        List<byte[][]> snapshot = new ArrayList<byte[][]>();
        for (byte[][] record : records.values()) {
            snapshot.add(new byte[][]{record[0].clone(), record[1].clone()});
        }
        return new Cursor(snapshot);
    }
}
