/*
 * Tests the combined center, which puts an MMS locally and optionally to a remote center, reads it
 * back with a remote fallback, and validates files by suffix and total size. Before each test,
 * wire installs the MIME table and creates a freshly started local center and an in-memory remote
 * center. assertRefused checks a refusal by its ResourceRuntimeException error code. remoteHas
 * checks remote presence, turning a refused get into false.
 */
package com.altaza.rescenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.example.ResCenterExample;
import com.altaza.rescenter.remote.RemoteResCenter;
import com.altaza.rescenter.util.ResourceRuntimeException;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

public class CommonResourceCenterTest {

    /**
     * All three fields are renewed by wire before each test, so no records carry over between
     * tests.
     */
    private ResCenter resCenter;
    private RemoteResCenter remote;
    private CommonResourceCenter center;

    @Before
    public void wire() throws Exception {
        // initMime comes first so that MimeFactory holds the suffix table before any put validates
        // against it.
        ResCenterExample.initMime();
        resCenter = ResCenterExample.startResCenter();
        remote = new RemoteResCenter();
        center = new CommonResourceCenter();
        center.setLocalResourceCenter(resCenter);
        center.setWsResCenter(remote);
    }

    /**
     * Lets the lambdas below throw checked exceptions, which Runnable would not allow.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only if call throws ResourceRuntimeException with exactly this code. A normal return
     * fails with "accepted", and an exception of any other type escapes and fails the test.
     */
    private static void assertRefused(int code, Call call) throws Exception {
        try {
            call.run();
            fail("accepted");
        } catch (ResourceRuntimeException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    /**
     * The remote refuses an unknown id by throwing rather than returning null, so the exception is
     * mapped to false.
     */
    private boolean remoteHas(String id) {
        try {
            return remote.getMMs(id) != null;
        } catch (ResourceRuntimeException e) {
            return false;
        }
    }

    @Test
    public void putStoresLocallyWithDefaultExpiry() throws Exception {
        String id = center.putMms(Fixtures.mms(4, "a.txt", "b.jpg"), null, false);

        // Parsing and reprinting through UUID checks that the default id is a canonical UUID
        // string.
        assertEquals(id, UUID.fromString(id).toString());
        IResEntity stored = resCenter.get(id);
        assertEquals("b.jpg", stored.getData().getResourceList().get(1).getName());
        assertArrayEquals(new byte[]{0, 1, 2, 3}, stored.getData().getResourceList().get(1).getContent());
        // With a null limit and no sync, the expiry is one day (86400 seconds) past now, allowing
        // 2 seconds of drift.
        assertEquals(Timestamp.nowLxt() + 86400, stored.getCore().getTimestamp(), 2);
        assertFalse(remoteHas(id));

        // Once the id type is DIY, the id is "10", 12 digits of time, a 4-digit sequence and the
        // keep days padded to 4. The one-day expiry gives "0001".
        resCenter.setResourceIDType(ResCenter.ResourceIDType.DIY);
        String diyId = center.putMms(Fixtures.mms(4, "a.txt"), null, false);
        assertTrue(diyId, diyId.matches("10\\d{12}\\d{4}0001"));
        assertNotNull(resCenter.get(diyId));
    }

    @Test
    public void syncedPutStoresRemotelyAndLocallyUnderTheRemoteId() throws Exception {
        // With sync, the returned id is the remote one, and the local center holds the same entity
        // under it.
        String id = center.putMms(Fixtures.mms(4, "a.txt"), null, true);

        assertArrayEquals(new byte[]{0, 1, 2, 3}, remote.getMMs(id).getData().getResourceList().get(0).getContent());
        assertEquals("a.txt", resCenter.get(id).getData().getResourceList().get(0).getName());
    }

    @Test
    public void remoteResourceErrorAbortsThePutOtherFailuresStillSaveLocally() throws Exception {
        // A remote ResourceRuntimeException aborts the whole put: the caller gets code 1001, and
        // the local hub stays empty.
        center.setWsResCenter(new IWsResCenter() {
            public String putMMs(IResEntity resEntity) throws ResourceRuntimeException {
                throw new ResourceRuntimeException(1001, "remote refused");
            }

            public IResEntity getMMs(String mmsId) {
                return null;
            }
        });
        assertRefused(1001, () -> center.putMms(Fixtures.mms(4, "a.txt"), null, true));
        assertEquals(Long.valueOf(0), resCenter.getHubSize());

        // Any other remote failure does not stop the put: the entity is still stored locally, and
        // the returned id finds it there.
        center.setWsResCenter(new IWsResCenter() {
            public String putMMs(IResEntity resEntity) {
                throw new IllegalStateException("remote down");
            }

            public IResEntity getMMs(String mmsId) {
                return null;
            }
        });
        String id = center.putMms(Fixtures.mms(4, "a.txt"), null, true);
        assertNotNull(resCenter.get(id));
    }

    @Test
    public void getFetchesAMissFromTheRemoteAndCachesIt() throws Exception {
        String localId = center.putMms(Fixtures.mms(4, "a.txt"), null, false);
        assertEquals("a.txt", center.getMms(localId).getData().getResourceList().get(0).getName());

        // This entity is stored only remotely. getMms misses locally, fetches from the remote and
        // keeps a local copy, which the next assert reads straight from resCenter.
        String remoteId = remote.putMMs(Fixtures.mms(3, "r.jpg"));
        assertNull(resCenter.get(remoteId));
        assertEquals("r.jpg", center.getMms(remoteId).getData().getResourceList().get(0).getName());
        assertArrayEquals(new byte[]{0, 1, 2}, resCenter.get(remoteId).getData().getResourceList().get(0).getContent());

        // An id that neither side knows is refused with 1104.
        assertRefused(1104, () -> center.getMms("missing"));
    }

    @Test
    public void validationRefusesMissingOrEmptyFilesUnknownTypesAndOversize() throws Exception {
        // An entity with no files and one with a zero-byte file both give 1105, and an unknown
        // suffix gives 1101. Over the limit of 10 gives 1106: two 6-byte files total 12 and are
        // refused, while two 5-byte files total exactly 10 and pass.
        assertRefused(1105, () -> center.validateMmsResource(new ResEntity(), 10));
        assertRefused(1105, () -> center.validateMmsResource(Fixtures.mms(0, "a.txt"), 10));
        assertRefused(1101, () -> center.validateMmsResource(Fixtures.mms(1, "a.exe"), 10));
        assertRefused(1106, () -> center.validateMmsResource(Fixtures.mms(6, "a.txt", "b.txt"), 10));
        center.validateMmsResource(Fixtures.mms(5, "a.txt", "b.txt"), 10);
    }

    @Test
    public void fileTypeIsAKnownSuffixAfterTheLastDot() throws Exception {
        // None of these names has a known suffix after its last dot: there is no dot, an empty
        // name, "exe" last, or an empty suffix. "photo.v2.JPG" passes because only the last suffix
        // counts and case is ignored.
        for (String name : new String[]{"photo", "", "a.jpg.exe", "jpg."}) {
            ResEntity entity = Fixtures.mms(1, "x");
            entity.getData().getResourceList().get(0).setName(name);
            assertRefused(1101, () -> center.validateMmsResource(entity, 10));
        }
        center.validateMmsResource(Fixtures.mms(1, "photo.v2.JPG"), 10);
    }

    @Test
    public void putLimitIsInclusiveAndNullZeroOrNegativeGiveTheDefault() throws Exception {
        // Limit trace with the center limit at 8: a 9-byte file with a null limit is refused.
        // Limits of 0 and -1 fall back to 8, so two 4-byte files (8 bytes) and one 8-byte file
        // pass, while 9 bytes are refused. An explicit 9 lets 9 bytes pass and refuses 10.
        center.setFileSizeLimit(8L);
        assertRefused(1106, () -> center.putMms(Fixtures.mms(9, "a.txt"), null, false));
        assertNotNull(center.putMms(Fixtures.mms(4, "a.txt", "b.txt"), 0L, false));
        assertNotNull(center.putMms(Fixtures.mms(8, "a.txt"), -1L, false));
        assertRefused(1106, () -> center.putMms(Fixtures.mms(9, "a.txt"), -1L, false));
        assertNotNull(center.putMms(Fixtures.mms(9, "a.txt"), 9L, false));
        assertRefused(1106, () -> center.putMms(Fixtures.mms(10, "a.txt"), 9L, false));
    }

    @Test
    public void localAndRemoteOnlyCentersPassStraightThrough() throws Exception {
        // The local-only and remote-only centers accept ".any", which the table lacks, and ignore
        // the sync flag. The local one stores nothing remotely even with true, and the remote one
        // stores nothing locally.
        LocalResourceCenter local = new LocalResourceCenter();
        local.setResourceCenter(resCenter);
        String localId = local.putMms(Fixtures.mms(1, "a.any"), null, true);
        assertEquals("a.any", local.getMms(localId).getData().getResourceList().get(0).getName());
        assertFalse(remoteHas(localId));

        WsResourceCenter ws = new WsResourceCenter();
        ws.setResourceCenter(remote);
        String remoteId = ws.putMms(Fixtures.mms(2, "b.any"), null, false);
        assertEquals("b.any", ws.getMms(remoteId).getData().getResourceList().get(0).getName());
        assertNull(resCenter.get(remoteId));
    }
}
