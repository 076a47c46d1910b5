package com.valnetro.biec.biec;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout of the events screen.
 */
public class MyCustomLayoutManager extends LinearLayoutManager {

    public MyCustomLayoutManager(Context context) {
        // This uses the default vertical orientation, with items not reversed.
        super(context);
    }
}
