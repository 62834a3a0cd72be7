package com.prinovan.planet12.block.dialog.base;

import android.content.Context;

import com.prinovan.planet12.block.listener.IHttpListener;

/**
 * Factory for CommonDialog. Every method builds a new dialog, shows it and fills it, then maps
 * confirm to listener.onSuccess("") and cancel to listener.onError(""). listener must be non-null
 * by the time a button is pressed.
 */
public class CommonDialogUtil {

    private static CommonDialogUtil dialog;

    /**
     * Created lazily on the first call, with no locking. The instance holds no state, and every
     * show builds a fresh dialog.
     */
    public static CommonDialogUtil getInstance() {
        if (dialog == null) {
            dialog = new CommonDialogUtil();
        }
        return dialog;
    }

    /**
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     * 默认只有内容和按钮
     *
     * @param context
     * @param content
     * @param letTv
     * @param rightTv
     * @param listener
     */
    public void show(Context context, String content,
                     String letTv, String rightTv, IHttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        // Shown first, then filled. setTvShow reads views that renderContent binds, and every
        // method here keeps this order.
        dialog.show();
        dialog.setTvShow(content, letTv, rightTv);
        dialog.setConfirmOnclick((view) -> {
            // Both buttons dismiss the dialog before these callbacks run, and each callback passes
            // an empty string.
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     * 默认只有内容和按钮
     *
     * @param context
     * @param title
     * @param content
     * @param letTv
     * @param rightTv
     * @param listener
     */
    public void show(Context context, String title, String content,
                     String letTv, String rightTv, IHttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        // Outside touches are disabled before show(), so a tap outside can never close this
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // This overload always shows the title view, even when the title is empty.
        dialog.setTvShow(title, content, letTv, rightTv);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     * 默认只有内容和按钮，点击空白不取消
     *
     * @param context
     * @param content
     * @param letTv
     * @param rightTv
     * @param listener
     */
    public void showForce(Context context, String content,
                          String letTv, String rightTv, IHttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        // Differs from the three-text show only in that a touch outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTvShow(content, letTv, rightTv);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     *
     * @param context
     * @param content
     * @param letTv
     * @param rightTv
     * @param color    右边字体颜色
     * @param listener
     */
    public void show(Context context, String content,
                     String letTv, String rightTv,
                     int color, IHttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.show();
        // color is a color resource id for the confirm text.
        dialog.setTvShow(content, letTv, rightTv, color);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     *
     * @param context
     * @param content
     * @param letTv
     * @param rightTv
     * @param letColor
     * @param rightColor
     * @param style      normal 和 bold
     * @param listener
     */
    public void show(Context context, String content,
                     String letTv, String rightTv,
                     int letColor, int rightColor, String style,
                     IHttpListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.show();
        // A style other than "normal" or "bold" keeps the default typefaces. style must not be
        // null.
        dialog.setTvShow(content, letTv, rightTv, letColor, rightColor, style);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 左文字右按钮提示的弹窗. 强制显示时不能点击空白也取消
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     *
     * @param context
     * @param content
     * @param letTv
     * @param rightTv
     * @param color
     * @param isForceShow
     * @param listener
     */
    public void show(Context context, String content,
                     String letTv, String rightTv,
                     int color, boolean isForceShow, IHttpListener listener) {

        CommonDialog dialog = new CommonDialog(context);
        // Without isForceShow, the cancel settings are left as they are.
        if (isForceShow) {
            //不能点击空白也取消
            dialog.settingDialogCancelAndOutside(false, false);
        }
        dialog.show();
        dialog.setTvShow(content, letTv, rightTv, color);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    /**
     * 左文字右按钮提示的弹窗. 强制显示时不能点击空白也取消
     * 调用此方法应该在对话框回调的地方写上，以此回调返回相应的结果
     *
     * @param context
     * @param title
     * @param content
     * @param letTv
     * @param rightTv
     * @param color
     * @param isForceShow
     * @param listener
     */
    public void show(Context context, String title,
                     String content, String letTv, String rightTv,
                     int color, boolean isForceShow, IHttpListener listener) {

        CommonDialog dialog = new CommonDialog(context);
        if (isForceShow) {
            //不能点击空白也取消
            dialog.settingDialogCancelAndOutside(false, false);
        }
        dialog.show();
        // An empty title hides the title view here, unlike the four-text show.
        dialog.setTvShow(title, content, letTv, rightTv, color);
        dialog.setConfirmOnclick((view) -> {
            listener.onSuccess("");
        });
        dialog.setCancelOnclick((view -> {
            listener.onError("");
        }));
    }

    public void setTvStyle(Context context, String type) {

    }
}
