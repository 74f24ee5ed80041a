/*
 * A text view that switches to the Vera.ttf typeface from the app's assets when it is inflated
 * from XML. When it is created from code alone, with no attribute set, it keeps the default
 * typeface.
 */
package com.melratix.myphotokeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.text,
            android.R.attr.textColor
    };

    public MetaFont(final Context context, final AttributeSet attrs,
                    final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    public MetaFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MetaFont(final Context context) {
        super(context);
        applyFont(null);
    }

    /**
     * Obtains textSize, text and textColor from the attribute set as a TypedArray and then sets
     * the asset typeface. The array is returned through recycle, which must follow
     * obtainStyledAttributes.
     */
    private void applyFont(final AttributeSet attrs) {


        if(attrs!=null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);



            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Vera.ttf"));
            a.recycle();

        }
    }
}
