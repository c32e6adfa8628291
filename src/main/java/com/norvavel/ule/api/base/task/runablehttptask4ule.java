/*
 * Runs an httptask4ule request either through a ThreadsPool or on a new thread, and turns each
 * state change into a Handler message. start chooses the path and run executes the inherited
 * DoRequest away from the caller. sendevent sends the result object to the Handler with what 100
 * and arg1 set to 1 to 5 for init, start, read, error and complete.
 */
package com.norvavel.ule.api.base.task;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.ThreadsPool;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;

public class runablehttptask4ule extends httptask4ule implements Runnable {

    private ThreadsPool _executor = null;
    private Handler     _handler  = null;

    /**
     * @param handler
     * @param mConfig
     * @throws httptaskException
     */
    public runablehttptask4ule(Handler handler, Configitem mConfig) throws httptaskException {
        // Without an executor, start always spawns a dedicated thread.
        super(mConfig);
        this._handler = handler;
    }

    public runablehttptask4ule(ThreadsPool executor, Handler handler, Configitem mConfig) throws httptaskException {
        super(mConfig);
        this._handler = handler;
        this._executor = executor;
    }

    @Override
    public void run() {
        try {
            super.DoRequest();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one; the push into the pool waits until that Looper runs the posted task.
        Handler h = new Handler();
        if (this._executor != null) {
            h.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        _executor.push(runablehttptask4ule.this);
                    } catch (httptaskException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Thread t = new Thread(this);
            UleLog.debug(TAG, "SINGLE THREAD EXECUTE");
            t.start();
        }
    }

    /**
     * @param result
     */
    private void log(httptaskresult result) {
        UleLog.info(TAG, "SERVER: " + result.Config.Server);
        UleLog.info(TAG, "URL: " + result.Config.URL);
        UleLog.info(TAG, "PostParams: " + result.Config.PostParams);
        UleLog.info(TAG, "QueryParams: " + result.Config.QueryParams);
        UleLog.info(TAG, "Response: " + result.Response);
    }

    @Override
    protected void sendevent(httptaskresult data) {
        // With no handler, events are dropped silently. m.obj is the result itself, not a copy, so
        // the receiver sees whatever the worker thread changes later.
        if (_handler != null) {
            Message m = _handler.obtainMessage();
            m.obj = data;
            m.what = 100;
            switch (data.state) {
            case error:
                m.arg1 = 4;
                // Only the two final states log the request configuration and the response.
                this.log(data);
                break;
            case complete:
                m.arg1 = 5;
                this.log(data);
                break;
            case init:
                m.arg1 = 1;
                break;
            case read:
                m.arg1 = 3;
                break;
            case start:
                m.arg1 = 2;
                break;
            // Any other state leaves arg1 at the obtained message's default of 0.
            default:
                break;
            }
            _handler.sendMessage(m);
        }
    }
}
