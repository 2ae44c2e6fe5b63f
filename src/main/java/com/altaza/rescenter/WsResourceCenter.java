/*
 * Forwards lookups and stores straight to an injected IWsResCenter, ignoring the size limit and
 * sync flag and performing no validation.
 */
package com.altaza.rescenter;

import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResourceRuntimeException;

public class WsResourceCenter implements ICommonResourceCenter {

	private IWsResCenter resourceCenter;

	/**
	 * @see IWsResCenter#getMMs(String)
	 */
	@Override
	public IResEntity getMms(String resourceId) throws ResourceRuntimeException {
		return resourceCenter.getMMs(resourceId);
	}

	/**
	 * @see IWsResCenter#putMMs(IResEntity)
	 */
	@Override
	public String putMms(IResEntity entity, Long fileSizeLimit, boolean isSync) throws ResourceRuntimeException {
		// Exceptions from the remote center reach the caller unchanged, and the returned id is
		// whatever putMMs returns.
		return resourceCenter.putMMs(entity);
	}

    @Override
    public void validateMmsResource(IResEntity entity, int fileSize) throws ResourceRuntimeException {

    }

	public void setResourceCenter(IWsResCenter resourceCenter) {
		this.resourceCenter = resourceCenter;
	}
}
