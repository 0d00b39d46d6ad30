package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/** What a route runs: it gets the route's query values as a typed Bundle. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
