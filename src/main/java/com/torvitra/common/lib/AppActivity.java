/*
 * Callback that receives a Bundle of event data to act on.
 */
package com.torvitra.common.lib;

import android.os.Bundle;

public interface AppActivity
{
    public void refresh( Bundle bundle);
}
