/*
 * Checks that entity parts survive conversion to their byte arrays and back: the core's fixed
 * fields, the nid, and the data's file list, including a non-ASCII file name. The arrays are
 * cloned before they are handed to the new objects, so the checks read from separate storage.
 */
package com.altaza.rescenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResCore;
import com.altaza.rescenter.Entity.ResData;
import com.altaza.rescenter.Entity.ResEntity;

import java.util.List;

import org.junit.Test;

public class EntityTest {

    @Test
    public void coreFieldsRoundTripThroughTheCoreArray() {
        ResCore core = new ResCore();
        core.setTimestamp(1700000000);
        core.setCreateTime(1600000000);
        core.setClientID((short) 300);
        // The client resource id is cut to its field: this 39-character text reads back as its
        // first 30 characters, and an id that was never set reads back as empty.
        core.setClientResourceID("a-client-resource-id-longer-than-thirty");
        core.setMessageFileSize((short) 200);
        // 5000000000 is beyond int range, so the address field round-trips a long.
        core.setAddress(5000000000L);

        ResCore back = new ResCore();
        back.setCoreArray(core.getCoreArray().clone());
        assertEquals(1700000000, back.getTimestamp());
        assertEquals(1600000000, back.getCreateTime());
        assertEquals(300, back.getClientID());
        assertEquals("a-client-resource-id-longer-th", back.getClientResourceID());
        assertEquals(200, back.getMessageFileSize());
        assertEquals(5000000000L, back.getAddress());
        assertEquals("", new ResCore().getClientResourceID());
    }

    @Test
    public void entityAndFileListRoundTripThroughTheirArrays() throws Exception {
        ResEntity entity = Fixtures.mms(3, "a.txt", "图片.jpg");
        entity.setNid("nid-1");
        entity.getCore().setClientID((short) 4);

        ResEntity back = new ResEntity();
        back.nidArray(entity.nidArray());
        // entityArray takes {nid, core, data}. The null first slot leaves the nid set by nidArray
        // in place, as the next assert shows.
        back.entityArray(new byte[][]{null, entity.coreArray().clone(), entity.dataArray().clone()});
        assertEquals("nid-1", back.getNid());
        assertEquals(4, back.getCore().getClientID());
        List<FileRes> files = back.getData().getResourceList();
        assertEquals(2, files.size());
        assertEquals("图片.jpg", files.get(1).getName());
        assertArrayEquals(new byte[]{0, 1, 2}, files.get(1).getContent());

        // ResData on its own rebuilds the same file list from the data array.
        ResData data = new ResData();
        data.setDataArray(entity.dataArray());
        assertEquals("a.txt", data.getResourceList().get(0).getName());
    }
}
