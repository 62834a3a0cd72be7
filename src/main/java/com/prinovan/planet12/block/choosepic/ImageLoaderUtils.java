/*
 * Tells image loading code whether a Context is still usable. When the Context is an Activity or
 * directly wraps one, it checks that the Activity is neither finishing nor destroyed.
 */
package com.prinovan.planet12.block.choosepic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    /**
     * 判断是否可以加载图片
     */
    public static boolean assertValidRequest(Context context) {
        // Activity is itself a ContextWrapper, so it must be tested first. Only one level of
        // wrapping is unwrapped, and any other context, such as an application context, is treated
        // as valid.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * 判断Activity是否Destroy
     */
    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }
}
