/*
 * Resolves resource IDs by name at run time through Resources.getIdentifier in the app's own
 * package, and caches each ID it finds in a static map. The context, resources and package name
 * are static; they are taken from JoYoCommonProvider.sContext when the class loads, so that field
 * must be set before any member is first used. The named getters combine an ID lookup with a fetch
 * through ContextCompat or Resources. The obtainStyled methods read one attribute from an
 * AttributeSet, looked up by attr name and by a styleable name built as class name, underscore,
 * attr name.
 */
package com.zennetra.core.basics.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zennetra.core.basics.JoYoCommonProvider;

import java.util.HashMap;
import java.util.Map;

public class ResourceHelper {

    /**
     * Keys are the type and name joined by an underscore, for example "drawable_icon". Only
     * nonzero IDs are stored, so a failed lookup runs again on every call.
     */
    private static final Map<String, Integer> ID_MAP = new HashMap<>();

    private static Resources sResources;
    private static String sPackageName;
    private static Context sContext;

    interface Type {
        String ID = "id";
        String COLOR = "color";
        String STRING = "string";
        String DRAWABLE = "drawable";
        String LAYOUT = "layout";
        String ATTR = "attr";
        String STYLE = "style";
        String STYLEABLE = "styleable";
    }

    static {
        // Runs once when the class loads; if sContext is still null then, the initializer throws
        // and the class cannot be used. Calling init later rebinds the context but leaves ID_MAP
        // as it is.
        init();
    }

    public static void init() {
        // The inner assignment stores the context first, and the resources are then read from that
        // same context.
        sResources = (sContext = JoYoCommonProvider.sContext).getResources();
        sPackageName = sContext.getPackageName();
    }

    public static int getViewId(final String name) {
        return getIdByType(Type.ID, name);
    }

    public static int getColor(final String name) {
        int colorId = getIdByType(Type.COLOR, name);
        // An unknown name gives ID 0, and ContextCompat.getColor then throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(sContext, colorId);
    }

    public static int getColorId(final String name) {
        return getIdByType(Type.COLOR, name);
    }

    public static String getString(final String name) {
        int stringId = getStringId(name);
        // As with colors, an unknown name reaches getString as 0 and makes it throw.
        return sResources.getString(stringId);
    }

    public static int getStringId(final String name) {
        return getIdByType(Type.STRING, name);
    }

    public static Drawable getDrawable(final String name) {
        int drawableId = getDrawableId(name);
        return ContextCompat.getDrawable(sContext, drawableId);
    }

    public static Drawable getDrawable(final int id) {
        return ContextCompat.getDrawable(sContext, id);
    }

    public static int getDrawableId(final String name) {
        return getIdByType(Type.DRAWABLE, name);
    }

    public static int getLayoutId(final String name) {
        return getIdByType(Type.LAYOUT, name);
    }

    public static int getAttrId(final String name) {
        return getIdByType(Type.ATTR, name);
    }

    public static int getStyleId(final String name) {
        return getIdByType(Type.STYLE, name);
    }

    public static int getStyleable(final String name) {
        return getIdByType(Type.STYLEABLE, name);
    }

    public static Drawable obtainStyledDrawable(Context context, AttributeSet attrs, String nameOfClass, String name) {
        int attrId = getAttrId(name);
        // For nameOfClass "RoundView" and name "radius" the styleable name looked up is
        // "RoundView_radius".
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        Drawable drawable = array.getDrawable(styleableId);
        // Recycled only after the value has been read, since a recycled TypedArray must not be
        // read again; the same order holds in every obtainStyled method.
        array.recycle();
        return drawable;
    }

    public static float obtainStyledDimension(Context context, AttributeSet attrs, String nameOfClass, String name, float defValue) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        // defValue comes back when the attribute is absent from attrs and from the theme.
        float dimension = array.getDimension(styleableId, defValue);
        array.recycle();
        return dimension;
    }

    public static int obtainStyledDimensionPixelSize(Context context, AttributeSet attrs, String nameOfClass, String name, int defValue) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        // Unlike getDimension, the result is converted to a whole number of pixels.
        int pixelSize = array.getDimensionPixelSize(styleableId, defValue);
        array.recycle();
        return pixelSize;
    }

    public static String obtainStyledString(Context context, AttributeSet attrs, String nameOfClass, String name) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        String string = array.getString(styleableId);
        array.recycle();
        return string;
    }

    public static int obtainStyledColor(Context context, AttributeSet attrs, String nameOfClass, String name, int defValue) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        // defValue is returned when no color is set for the attribute.
        int color = array.getColor(styleableId, defValue);
        array.recycle();
        return color;
    }

    public static int obtainStyledInt(Context context, AttributeSet attrs, String nameOfClass, String name, int defValue) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        int value = array.getInt(styleableId, defValue);
        array.recycle();
        return value;
    }

    public static boolean obtainStyledBoolean(Context context, AttributeSet attrs, String nameOfClass, String name, boolean defValue) {
        int attrId = getAttrId(name);
        int styleableId = getStyleable(nameOfClass + '_' + name);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrId});
        boolean value = array.getBoolean(styleableId, defValue);
        array.recycle();
        return value;
    }

    private static int getIdByType(final String type, final String name) {
        // The type prefix keeps resources that share a name apart, for example "string_title" and
        // "layout_title".
        String key = type + '_' + name;
        Integer cachedId = ID_MAP.get(key);
        if (cachedId != null) {
            return cachedId;
        }
        int identifier = sResources.getIdentifier(name, type, sPackageName);
        // Zero means getIdentifier found no such resource; it is returned as is, and callers that
        // hand it on to a fetch fail there.
        if (identifier != 0) {
            ID_MAP.put(key, identifier);
        }
        return identifier;
    }
}
