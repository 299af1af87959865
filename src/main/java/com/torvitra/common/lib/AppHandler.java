/*
 * Handler that passes each message's data Bundle to an AppActivity's refresh, on the thread whose
 * looper the handler was built on.
 */
package com.torvitra.common.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AppHandler
 extends Handler
{
    private AppActivity	activity	= null;

    public AppHandler( AppActivity activity )
    {
        this.activity = activity;
    }

    public void handleMessage( Message msg )
    {
        Bundle bundle = msg.getData();

        activity.refresh( bundle );

    }
}
