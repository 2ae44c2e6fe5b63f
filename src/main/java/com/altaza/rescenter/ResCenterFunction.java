/*
 * Framework startup hook that opens the injected IResCenter when start is called; init does
 * nothing, so setResCenter must run before start.
 */
package com.altaza.rescenter;

import com.altaza.framework.base.BaseFunction;
import com.altaza.rescenter.base.IResCenter;

/**
 * 资源中心启动类
 *
 */
public class ResCenterFunction extends BaseFunction {
    /**
     * 资源中心实例对象
     */
    IResCenter resCenter;

    public IResCenter getResCenter() {
        return resCenter;
    }

    public void setResCenter(IResCenter resCenter) {
        this.resCenter = resCenter;
    }

    public void init() throws Exception {
    }

    public void start() throws Exception {
        resCenter.open();
    }
}
