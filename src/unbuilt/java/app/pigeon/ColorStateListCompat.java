/*
 * Returns a ColorStateList for a resource id. It first checks a cache keyed by the Resources and
 * Theme pair and then by resource id; failing that, it inflates the XML itself or hands the id to
 * the platform. A cached entry is used only while its configuration and theme hash still match,
 * and a stale entry is removed on the spot. Only results inflated here are added to the cache.
 * loadDrawable just delegates to DrawableManager.
 */
package app.pigeon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import resourcecache.ColorStateListEntry;
import resourcecache.ColorStateListInflater;
import resourcecache.ColorStateListKey;
import resourcecache.ColorStateListLoader;
import resourcecache.ResourceCaches;

public abstract class ColorStateListCompat {
    public static ColorStateList loadColorStateList(Context context, int resId) {
        ColorStateList colorStateList = null;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListKey cacheKey = new ColorStateListKey(resources, theme);
        ColorStateList inflated = null;
        // Only the cache lookup runs under cacheLock; resolving and inflating below happen outside
        // the lock.
        synchronized (ResourceCaches.cacheLock) {
            SparseArray entries = (SparseArray) ResourceCaches.colorStateListCache.get(cacheKey);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = (ColorStateListEntry) entries.get(resId);
                if (entry != null) {
                    // A null theme matches only entries stored with hash 0. If the device
                    // configuration has changed since caching, the equals test fails and the entry
                    // is dropped, so the code below rebuilds it.
                    if (entry.configuration.equals(resources.getConfiguration()) && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode()))) {
                        colorStateList = entry.value;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // Each thread reuses its own TypedValue, so concurrent callers never share one and
        // repeated calls avoid an allocation.
        ThreadLocal typedValueHolder = ResourceCaches.typedValueHolder;
        TypedValue typedValue = (TypedValue) typedValueHolder.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueHolder.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // Types 28..31 are plain color values, which are not inflated from XML
        if (type >= 28 && type <= 31) {
            inflated = null;
        } else {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                inflated = ColorStateListInflater.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, " + "leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        // Platform results are not cached. On API 23 and later the theme-aware loader is used;
        // older versions fall back to Resources.getColorStateList, which takes no theme.
        if (inflated != null) {
            ResourceCaches.addColorStateList(cacheKey, resId, inflated, theme);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inflated = ColorStateListLoader.getColorStateList(resources, resId, theme);
        } else {
            inflated = resources.getColorStateList(resId);
        }
        return inflated;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return drawable.DrawableManager.get().getDrawable(context, resId);
    }
}
