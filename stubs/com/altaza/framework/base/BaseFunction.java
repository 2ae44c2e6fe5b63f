package com.altaza.framework.base;

/**
 * Stand-in for the framework's function base class. The framework, which is not available here,
 * creates a function, calls init and then start.
 */
public abstract class BaseFunction {

    public abstract void init() throws Exception;

    public abstract void start() throws Exception;
}
