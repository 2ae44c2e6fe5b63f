/*
 * Exposes an injected IResCenter through the ICommonResourceCenter contract: lookups and stores go
 * straight to it, the size limit and sync flag are ignored, and validation does nothing. Unlike
 * CommonResourceCenter, a lookup that finds nothing returns whatever the store returns instead of
 * raising an exception.
 */
package com.altaza.rescenter;

import com.altaza.rescenter.base.IResCenter;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResourceRuntimeException;

public class LocalResourceCenter implements ICommonResourceCenter {

	private IResCenter resourceCenter;

	@Override
	public IResEntity getMms(String resourceId) throws ResourceRuntimeException {
		return resourceCenter.get(resourceId);
	}

	public String putMms(IResEntity resource) throws ResourceRuntimeException {
		return resourceCenter.add(resource);
	}

	@Override
	public String putMms(IResEntity entity, Long fileSizeLimit, boolean isSync) throws ResourceRuntimeException {
		return resourceCenter.add(entity);
	}

    @Override
    public void validateMmsResource(IResEntity entity, int fileSize) throws ResourceRuntimeException {

    }

	public void setResourceCenter(IResCenter resourceCenter) {
		this.resourceCenter = resourceCenter;
	}
}
