package com.zennetra.core.basics.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 按属性名读取自定义控件在布局中设置的单个属性。
 * Each read looks the attr id up by name and obtains a one-entry array for it, so the value is
 * always at index 0. The styleable entry name (class name plus attr name, see JoYoR.styleable)
 * names the same attribute, so the attr name alone finds it.
 */
public class Styleable {

    private final Context mContext;
    private final AttributeSet mAttrs;

    public Styleable(Context context, AttributeSet attrs) {
        mContext = context;
        mAttrs = attrs;
    }

    /**
     * Null when the attribute is not set.
     */
    public Drawable getDrawable(String attrName, String styleableName) {
        TypedArray array = obtain(attrName);
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }

    public int getColor(String attrName, String styleableName, int defValue) {
        TypedArray array = obtain(attrName);
        int color = array.getColor(0, defValue);
        array.recycle();
        return color;
    }

    /**
     * Null when the attribute is not set.
     */
    public String getString(String attrName, String styleableName) {
        TypedArray array = obtain(attrName);
        String string = array.getString(0);
        array.recycle();
        return string;
    }

    public int getInt(String attrName, String styleableName, int defValue) {
        TypedArray array = obtain(attrName);
        int value = array.getInt(0, defValue);
        array.recycle();
        return value;
    }

    private TypedArray obtain(String attrName) {
        int attrId = ResourceHelper.getAttrId(attrName);
        return mContext.obtainStyledAttributes(mAttrs, new int[]{attrId});
    }
}
