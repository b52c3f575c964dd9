/*
 * Base for requests run on another thread: the caller sets the remote interface with
 * setRemoteService, then hands the task to an executor, and run passes that interface to the
 * subclass's processRequest.
 */
package cn.dradaria.trafficcontrol.service;

import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;
import service.ResultListener;

public abstract class RequestTask implements Runnable {
    protected ResultListener callback = null;
    private IDataTransfer remoteService;

    public RequestTask(ResultListener callback) {
        this.callback = callback;
    }

    public void setRemoteService(IDataTransfer serviceInterface) {
        remoteService = serviceInterface;
    }

    protected abstract void processRequest(IDataTransfer serviceInterface);

    @Override
    public void run() {
        // Receives null if setRemoteService was never called before running.
        processRequest(remoteService);
    }
}
