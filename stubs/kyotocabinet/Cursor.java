package kyotocabinet;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kyoto Cabinet cursor. Maven Central serves com.fallabs:kyotocabinet-java, but
 * its classes load a native library (jkyotocabinet) that no registry here serves, so this walks
 * the records that the storage bus stand-in (BusImpl) hands it, each {nid, core}.
 */
public class Cursor {

    private List<byte[][]> records;

    private int position = -1;

    public Cursor(List<byte[][]> records) {
        this.records = records;
    }

    /**
     * Moves to the first record; false when there is none.
     */
    public boolean jump() {
        position = 0;
        return position < records.size();
    }

    /**
     * Moves to the next record; false when there is none.
     */
    public boolean step() {
        position++;
        return position < records.size();
    }

    /**
     * @return {nid, core} of the current record; moves on when step is set
     */
    public byte[][] get(boolean step) {
        byte[][] record = records.get(position);
        if (step) {
            position++;
        }
        return record;
    }

    public void disable() {
        records = Collections.emptyList();
    }
}
