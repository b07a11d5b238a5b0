/*
 * Resolves resource IDs by name and type at run time rather than through generated constants.
 */
package util;

import android.content.Context;

/**
 * Looks resources up by name in the context's own package.
 */
public class ResourceUtil {

    public static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches the name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static String getString(Context context, String name) {
        // A missing string gives ID 0, so getString throws Resources.NotFoundException.
        return context.getString(getResourceId(context, name, "string"));
    }
}
