/*
 * Task that asks the IResCenter given through setResCenter to clear expired resources each time
 * start runs, so the setter must be called first.
 */
package com.altaza.rescenter.task;

import com.altaza.framework.base.BaseTask;
import com.altaza.rescenter.base.IResCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>ResClearTask.java</b>
 * 
 * <p>
 * 
 * 资源清理
 * 
 *
 */
public class ResClearTask extends BaseTask
{
	private static Logger _logger =  LoggerFactory.getLogger(ResClearTask.class);
    IResCenter resCenter;

    
    public IResCenter getResCenter() {
		return resCenter;
	}

	public void setResCenter(IResCenter resCenter) {
		this.resCenter = resCenter;
	}

	public void start() throws Exception 
	{
		try 
		{
			// The boolean result is ignored, and any exception, including one from an unset
			// resCenter, is logged here rather than leaving start.
			resCenter.clear();
			
		}catch (Exception e) 
		{
			if(_logger.isErrorEnabled())
				_logger.error(e.getMessage(), e);
		}
	}

	public void init() throws Exception {

	}
}
