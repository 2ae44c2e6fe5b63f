package com.altaza.framework.base;

/**
 * Stand-in for the framework's task base class. The framework, which is not available here,
 * creates a task, calls init once and start each time the task runs.
 */
public abstract class BaseTask {

    public abstract void init() throws Exception;

    public abstract void start() throws Exception;
}
