package com.altaza.rescenter.remote;

import com.altaza.rescenter.IWsResCenter;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResEntityUtil;
import com.altaza.rescenter.util.ResourceRuntimeException;
import com.altaza.rescenter.util.StatusCode;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Stand-in for the remote resource center, which is reached over a web service that is not
 * available here. It keeps each entity in the XML form that ResEntityUtil.entity2Element writes,
 * under a new id of its own, and rebuilds it from that XML on a get.
 */
public class RemoteResCenter implements IWsResCenter {

    private final Map<String, Element> resources = new ConcurrentHashMap<String, Element>();

    @Override
    public String putMMs(IResEntity resEntity) throws ResourceRuntimeException {
        Element eRoot = DocumentHelper.createElement("resource");
        ResEntityUtil.entity2Element(resEntity, eRoot);
        String id = UUID.randomUUID().toString();
        resources.put(id, eRoot);
        return id;
    }

    @Override
    public IResEntity getMMs(String mmsId) throws ResourceRuntimeException {
        Element eRoot = resources.get(mmsId);
        if (eRoot == null) {
            throw new ResourceRuntimeException(StatusCode.ERROR_NORMAL_FILENOTEXIST,
                    StatusCode.getErrorText(StatusCode.ERROR_NORMAL_FILENOTEXIST));
        }
        IResEntity resEntity = ResEntityUtil.element2Entity(eRoot);
        resEntity.setNid(mmsId);
        return resEntity;
    }
}
