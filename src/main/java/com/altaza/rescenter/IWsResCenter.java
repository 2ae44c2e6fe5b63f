/*
 * Remote MMS store contract: putMMs stores an entity and returns its id, and getMMs fetches an
 * entity by that id.
 */
package com.altaza.rescenter;

import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResourceRuntimeException;

public interface IWsResCenter {

	String putMMs(IResEntity resEntity) throws ResourceRuntimeException;
	
	IResEntity getMMs(String mmsId) throws ResourceRuntimeException;
	
}
