package com.altaza.rescenter;

import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.mime.Mime;
import com.altaza.rescenter.mime.MmsContentType;
import com.altaza.rescenter.util.MimeFactory;

import ihandy.lxt20.bus.BusImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wires the classes as the example does.
 */
final class Fixtures {

    static ResCenter startedCenter() throws Exception {
        ResCenter resCenter = new ResCenter();
        resCenter.setBusImpl(new BusImpl());
        ResCenterFunction resCenterFunction = new ResCenterFunction();
        resCenterFunction.setResCenter(resCenter);
        resCenterFunction.init();
        resCenterFunction.start();
        return resCenter;
    }

    static Mime configureMime() {
        Mime mime = new Mime();
        mime.setMmsContentTypeList(Arrays.asList(new MmsContentType("jpg", "image/jpeg"),
                new MmsContentType("txt", "text/plain"), new MmsContentType("smil", "application/smil")));
        MimeFactory mimeFactory = new MimeFactory();
        mimeFactory.setMime(mime);
        mimeFactory.init();
        return mime;
    }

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
}
