/*
 * Tests the local center on its own. It answers while started through its function, answers
 * nothing after close, and serves its kept records again after open. Records stay until deleted or
 * expired, and list prints each with its store address. The clear task removes the records whose
 * expiry is at or before now.
 */
package com.altaza.rescenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.example.ResCenterExample;
import com.altaza.rescenter.task.ResClearTask;

import ihandy.lxt20.bus.BusImpl;


import org.junit.Test;

public class ResCenterTest {

    @Test
    public void answersOnlyWhileStarted() throws Exception {
        ResCenter stopped = new ResCenter();
        stopped.setBusImpl(new BusImpl());
        // Never started: add answers null instead of throwing.
        assertNull(stopped.add(Fixtures.mms(3, "a.txt")));

        ResCenter resCenter = ResCenterExample.startResCenter();
        String id = resCenter.add(Fixtures.mms(3, "a.txt"));
        assertNotNull(resCenter.get(id));
        // After close, get and getCore answer null, delete answers false and add answers null.
        // open then brings the earlier record back unchanged.
        resCenter.close();
        assertNull(resCenter.get(id));
        assertNull(resCenter.getCore(id));
        assertFalse(resCenter.delete(id));
        assertNull(resCenter.add(Fixtures.mms(3, "b.txt")));
        resCenter.open();
        assertEquals("a.txt", resCenter.get(id).getData().getResourceList().get(0).getName());
    }

    @Test
    public void looksUpDeletesCountsAndLists() throws Exception {
        ResCenter resCenter = ResCenterExample.startResCenter();
        ResEntity first = Fixtures.mms(5, "a.txt");
        // The client resource id and timestamp set before add are what getCore returns afterwards.
        first.getCore().setClientResourceID("task-1");
        first.getCore().setTimestamp(1234);
        String firstId = resCenter.add(first);
        String secondId = resCenter.add(Fixtures.mms(2, "b.txt"));

        assertEquals("task-1", resCenter.getCore(firstId).getClientResourceID());
        assertEquals(1234, resCenter.getCore(firstId).getTimestamp());
        assertNull(resCenter.getCore("missing"));
        // The hub size is a Long count of the stored records, here 2.
        assertEquals(Long.valueOf(2), resCenter.getHubSize());

        // The second record's data lies after the first's 2 + 5 + 4 + 5 bytes.
        assertEquals("编号:" + firstId + ",addr:0" + System.lineSeparator() + "编号:" + secondId + ",addr:16"
                + System.lineSeparator(), Fixtures.printedBy(resCenter::list));

        // Deleting the first record leaves the second in place and drops the count to 1.
        assertTrue(resCenter.delete(firstId));
        assertNull(resCenter.get(firstId));
        assertNotNull(resCenter.get(secondId));
        assertEquals(Long.valueOf(1), resCenter.getHubSize());
    }

    @Test
    public void clearTaskRemovesRecordsExpiredAtOrBeforeNow() throws Exception {
        ResCenter resCenter = ResCenterExample.startResCenter();
        ResClearTask resClearTask = new ResClearTask();
        resClearTask.setResCenter(resCenter);
        resClearTask.init();
        // Expiries are one minute past, exactly now, and one minute ahead. The task treats an
        // expiry equal to now as expired, so two records go and one stays.
        int now = Timestamp.nowLxt();
        String[] ids = new String[3];
        int[] expiries = {now - 60, now, now + 60};
        for (int i = 0; i < 3; i++) {
            ResEntity entity = Fixtures.mms(1, "a.txt");
            entity.getCore().setTimestamp(expiries[i]);
            ids[i] = resCenter.add(entity);
        }

        // A single run of the task, after its one init.
        resClearTask.start();

        assertNull(resCenter.get(ids[0]));
        assertNull(resCenter.get(ids[1]));
        assertNotNull(resCenter.get(ids[2]));
        assertEquals(Long.valueOf(1), resCenter.getHubSize());
    }
}
