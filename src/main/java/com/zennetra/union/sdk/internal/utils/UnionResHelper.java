/*
 * Looks up the app's resources by name at runtime and reads view attributes by name. init(Context)
 * must run first: it stores the context, its Resources and the package name in static fields that
 * every lookup uses. Each name lookup goes through getIdByType, which caches found ids in a shared
 * map keyed by type and name; the typed getters and obtainStyled helpers build on it.
 */
package com.zennetra.union.sdk.internal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class UnionResHelper {

    private static Context sContext;
    private static Resources sResources;
    private static String sPackageName;
    /**
     * Cache of resolved ids keyed as "type_name", e.g. "drawable_icon"; names that are not found
     * are not stored, so they are looked up again on every call. A plain HashMap without locking.
     */
    private static final Map<String, Integer> ID_MAP = new HashMap<>();

    /**
     * Must run before any other call; until then the static fields are null and lookups throw
     * NullPointerException.
     */
    public static void init(Context context) {
        sContext = context;
        sResources = sContext.getResources();
        sPackageName = sContext.getPackageName();
    }

    public static int getViewId(String idStr) {
        return UnionResHelper.getIdByType(Type.ID, idStr);
    }

    public static int getColor(String colorStr) {
        int colorId = UnionResHelper.getIdByType(Type.COLOR, colorStr);
        // Context.getColor exists from API 23 (M); older versions use the Resources method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return sContext.getColor(colorId);

        }
        return sContext.getResources().getColor(colorId);
    }

    public static int getColorId(String colorStr) {
        return UnionResHelper.getIdByType(Type.COLOR, colorStr);
    }

    /**
     * An unknown name yields id 0, for which getString throws Resources.NotFoundException.
     */
    public static String getString(String strName) {
        int id = getStringId(strName);
        return sResources.getString(id);
    }

    public static int getStringId(String strName) {
        return UnionResHelper.getIdByType(Type.STRING, strName);
    }

    public static Drawable getDrawable(String drawableStr) {
        int id = getDrawableId(drawableStr);
        return sContext.getDrawable(id);
    }

    /**
     * Uses the stored context, so the drawable is resolved with that context's theme.
     */
    public static Drawable getDrawable(int id) {
        return sContext.getDrawable(id);
    }

    public static int getDrawableId(String drawableStr) {
        return UnionResHelper.getIdByType(Type.DRAWABLE, drawableStr);
    }

    public static int getLayoutId(String layoutStr) {
        return UnionResHelper.getIdByType(Type.LAYOUT, layoutStr);
    }

    public static int getAttrId(String attrStr) {
        return UnionResHelper.getIdByType(Type.ATTR, attrStr);
    }

    public static int getStyleId(String styleStr) {
        return UnionResHelper.getIdByType(Type.STYLE, styleStr);
    }

    public static int getStyleable(String styleableStr) {
        return UnionResHelper.getIdByType(Type.STYLEABLE, styleableStr);
    }

    public static Drawable obtainStyledDrawable(Context ctx, AttributeSet attrs,
                                                String styleable, String attr) {
        // Each obtainStyled helper requests a single attribute whose id is resolved by name, then
        // reads the TypedArray at the index returned by the styleable lookup for "styleable_attr";
        // e.g. styleable "TitleBar" with attr "title" looks up "TitleBar_title". Where a default
        // is passed, it is returned when that index holds no value. The array is recycled before
        // returning, so only the extracted value is kept.
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        Drawable image = ta.getDrawable(getStyleable(styleable + "_" + attr));
        ta.recycle();
        return image;
    }

    public static float obtainStyledDimension(Context ctx, AttributeSet attrs,
                                              String styleable,
                                              String attr,
                                              float defaultVal) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        float dimension = ta.getDimension(getStyleable(styleable + "_" + attr), defaultVal);
        ta.recycle();
        return dimension;
    }

    public static int obtainStyledDimensionPixelSize(Context ctx, AttributeSet attrs,
                                                     String styleable,
                                                     String attr,
                                                     int defaultVal) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        int dimePixelSize = ta.getDimensionPixelSize(getStyleable(styleable + "_" + attr), defaultVal);
        ta.recycle();
        return dimePixelSize;
    }

    public static String obtainStyledString(Context ctx, AttributeSet attrs,
                                            String styleable, String attr) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        String str = ta.getString(getStyleable(styleable + "_" + attr));
        ta.recycle();
        return str;
    }

    public static int obtainStyledColor(Context ctx, AttributeSet attrs,
                                        String styleable,
                                        String attr, int defaultVal) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        int color = ta.getColor(getStyleable(styleable + "_" + attr), defaultVal);
        ta.recycle();
        return color;
    }

    public static int obtainStyledInt(Context ctx, AttributeSet attrs, String styleable,
                                      String attr, int defaultVal) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        int value = ta.getInt(getStyleable(styleable + "_" + attr), defaultVal);
        ta.recycle();
        return value;
    }

    public static boolean obtainStyledBoolean(Context ctx, AttributeSet attrs,
                                              String styleable,
                                              String attr,
                                              boolean defaultVal) {
        int[] attrID = new int[]{getAttrId(attr)};
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attrID);
        boolean value = ta.getBoolean(getStyleable(styleable + "_" + attr), defaultVal);
        ta.recycle();
        return value;
    }

    /**
     * Id 0 means not found and is returned without caching; a found id is stored so later lookups
     * skip getIdentifier.
     */
    private static int getIdByType(String type, String targetName) {
        String key = type + "_" + targetName;
        Integer cacheId = ID_MAP.get(key);
        if (cacheId != null) {
            return cacheId;
        }
        int id = sResources.getIdentifier(targetName, type, sPackageName);
        if (id != 0) {
            ID_MAP.put(key, id);
        }
        return id;
    }

    /**
     * Resource type names passed to getIdentifier; they also prefix cache keys, so the same name
     * is cached separately for each type.
     */
    interface Type {
        String COLOR = "color";
        String STRING = "string";
        String DRAWABLE = "drawable";
        String LAYOUT = "layout";
        String ATTR = "attr";
        String ID = "id";
        String STYLE = "style";
        String STYLEABLE = "styleable";
    }

}
