package com.welvono.mobilenumberlocation.sdkad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that holds a native ad in the layouts (my_template). Part of the ad stand-in: it is
 * never filled.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
