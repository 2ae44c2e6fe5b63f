package com.altaza.rescenter;

import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test entities and captured output; the classes are wired by the example (ResCenterExample).
 */
final class Fixtures {

    /**
     * An MMS of one file per name, each of the given size, its bytes counting up from 0.
     */
    static ResEntity mms(int size, String... names) throws Exception {
        List<FileRes> resourceList = new ArrayList<FileRes>();
        for (String name : names) {
            FileRes fileRes = new FileRes();
            fileRes.setName(name);
            byte[] content = new byte[size];
            for (int i = 0; i < size; i++) {
                content[i] = (byte) i;
            }
            fileRes.setContent(content);
            resourceList.add(fileRes);
        }
        ResEntity entity = new ResEntity();
        entity.getData().setResourceList(resourceList);
        return entity;
    }

    /**
     * What the call prints to System.out.
     */
    static String printedBy(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
