/*
 * A TextView subclass that only adds constructors, one for creation in code and one for XML
 * inflation with attributes.
 */
package com.velsavex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字（弹窗标题与按钮）
 */
public class StrokeTextView extends TextView {
    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
