/*
 * Lets subclasses have the user pick or shoot an image or video through the PictureSelector
 * library and pass each result to an IChooseHeadPicListener, and lets them preview a list of image
 * URLs whose long-press menu saves the image to the gallery or decodes a QR code in it. initPic or
 * initPicOnline must run first: it sets the crop options, registers the result launcher that every
 * picker request is sent to, and stores the listener. A separate system video-capture path returns
 * through onActivityResult with request code 10010. On the preview side, mImage and the static
 * mBitmap carry the current image from the menu through a Glide load to mHandler, which saves the
 * image, decodes it or shows a failure toast.
 */
package com.prinovan.planet12.block.choosepic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.choosepic.GlideEngine;
import com.prinovan.planet12.block.choosepic.listener.IChooseHeadPicListener;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.h5.listener.IH5Listener;
import com.prinovan.planet12.block.h5.widget.MoreChoicePopWindow;
import com.prinovan.planet12.block.share.activity.ShareBasicActivity;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.FileUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wizarpos.module_zxing.util.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for screens that need picking or previewing; subclasses trigger the public choose
 * and show methods and receive results through the listener passed to initPic.
 */
public abstract class ChooseHeadPicActivity extends ShareBasicActivity {
    private static final String TAG = "CHeadPicAct";
    /**
     * Starts as a default style from the constructor; getWhiteStyle builds a separate style and
     * does not assign this field.
     */
    protected PictureParameterStyle mPictureParameterStyle;
    protected PictureCropParameterStyle mCropParameterStyle;
    /**
     * Null until one of the initPic methods registers it, so every choose method that passes it to
     * forResult depends on init having run first.
     */
    protected ActivityResultLauncher<Intent> launcherResult;
    /**
     * Read only when a result arrives, so setting it after the launcher is registered still
     * reaches that result.
     */
    protected IChooseHeadPicListener mListener;

    private List<LocalMedia> mChooseList = new ArrayList<>();
    /**
     * Derived in setCropOption: true when the x ratio is non-zero, and then fed to isEnableCrop in
     * the gallery requests.
     */
    private boolean isEdit;
    /**
     * Static so the Glide callbacks and mHandler share one bitmap; it holds the last loaded image
     * until the next load replaces it or a failure nulls it.
     */
    private static Bitmap mBitmap;

    /**
     * Gives mPictureParameterStyle a default value so it is non-null before any style is chosen.
     */
    public ChooseHeadPicActivity() {
        this.mPictureParameterStyle = new PictureParameterStyle();
    }

    /**
     * Builds a white-themed picker style from app colours and drawables resolved against the given
     * context; the caller decides where to apply the returned style.
     */
    public PictureParameterStyle getWhiteStyle(Context context) {
        PictureParameterStyle WHITE = new PictureParameterStyle();
        WHITE.isChangeStatusBarFontColor = true;
        WHITE.isOpenCompletedNumStyle = false;
        WHITE.isOpenCheckNumStyle = false;

        WHITE.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        WHITE.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        WHITE.pictureTitleUpResId = R.drawable.picture_icon_orange_arrow_up;
        WHITE.pictureTitleDownResId = R.drawable.picture_icon_orange_arrow_down;

        WHITE.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        WHITE.pictureLeftBackIcon = R.drawable.picture_icon_back_arrow;
        WHITE.pictureTitleTextColor = ContextCompat.getColor(context, R.color.app_color_black);
        WHITE.pictureCancelTextColor = ContextCompat.getColor(context, R.color.app_color_black);
        WHITE.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;

        WHITE.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        WHITE.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_fa);
        WHITE.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        WHITE.picturePreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d);
        WHITE.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_9b);
        WHITE.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_fa632d);
        WHITE.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_9b);
        WHITE.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_white);
        WHITE.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        WHITE.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_53575e);
        WHITE.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        WHITE.pictureExternalPreviewGonePreviewDelete = false;
        // Side effect: the matching crop-screen style is stored in mCropParameterStyle, with white
        // backgrounds, black text and the same status-bar font flag as the picker style.
        this.mCropParameterStyle = new PictureCropParameterStyle(ContextCompat.getColor(context, R.color.app_color_white), ContextCompat.getColor(context, R.color.app_color_white), ContextCompat.getColor(context, R.color.app_color_black), WHITE.isChangeStatusBarFontColor);
        return WHITE;
    }

    /**
     * Square crop with one selectable item, e.g. setCropOption(1, 1, 1) gives maxSelectNum 1,
     * isEdit true and a 1:1 ratio; it also registers the launcher and clears the picker cache.
     */
    public void initPic(IChooseHeadPicListener listener) {
        setCropOption(1, 1, 1);
        initListenerAndClearCache();
        // Assigned last, but no result can arrive before this method returns, so the ordering is
        // harmless.
        mListener = listener;
    }

    /**
     * Same as the one-argument form but with a caller ratio; passing 0 for aspect_ratio_x turns
     * cropping off because setCropOption sets isEdit to false.
     */
    public void initPic(int aspect_ratio_x, int aspect_ratio_y, IChooseHeadPicListener listener) {
        setCropOption(1, aspect_ratio_x, aspect_ratio_y);
        initListenerAndClearCache();
        mListener = listener;
    }

    /**
     * Registers the launcher without clearing the picker cache or asking for storage permission.
     */
    public void initPicOnline(int aspect_ratio_x, int aspect_ratio_y, IChooseHeadPicListener listener) {
        setCropOption(1, aspect_ratio_x, aspect_ratio_y);
        initListenerOnline();
        mListener = listener;
    }

    /**
     * Type 1 opens the gallery without a camera button; any other value opens the camera straight
     * away with compression on.
     */
    public void chooseCameraGalleryPic(int type) {
        if (1 == type) {
            choosePic(type, false);
        } else {
            // The camera branches leave mType unchanged, so the listener receives the type of the
            // last gallery request, or 0 if there was none.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isCompress(true)
                    .forResult(launcherResult);
        }
    }

    /**
     * Same as chooseCameraGalleryPic, except that the camera request also sets
     * isQuickCapture(false).
     */
    public void chooseCameraGalleryPicNeedConfirm(int type) {
        if (1 == type) {
            choosePic(type, false);
        } else {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isQuickCapture(false)
                    .isCompress(true)
                    .forResult(launcherResult);
        }
    }

    /**
     * Type 1 opens the gallery; any other value goes to openCameraAround.
     */
    public void chooseCameraGallery(int type) {
        if (1 == type) {
            choosePic(type, false);
        } else {
            openCameraAround();
        }
    }

    /**
     * Only type 1 opens anything (a single-video gallery); any other value does nothing.
     */
    public void chooseVideoGalleryPicNeedConfirm(int type) {
        // This request also does not set mType, so onConfirm gets the previously stored type.
        if (1 == type) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setRecyclerAnimationMode(-1)
                    .isWithVideoImage(false)// 图片和视频是否可以同选
                    .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用蒙层效果
                    .setCaptureLoadingColor(ContextCompat.getColor(getContext(), R.color.app_color_blue))//相机底部loading bar 动画
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .maxVideoSelectNum(1)
                    .imageSpanCount(3)// 每行显示个数 int
                    .isReturnEmpty(false)// 在点击确定按钮，未选择图片时是否可以提示用户不可点击
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频只在Android Q版本关闭用 true or false
                    .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && isEnableCrop(false);有效,默认处理
                    .setRequestedOrientation(-1)//Activity方向 int
                    .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                    .isDisplayOriginalSize(true)//是否显示原图大小 true or false
                    .isEditorImage(false)// 是否编辑图片 true or false
                    .selectionMode(1)// 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效 true or false
                    .isPreviewImage(false)// 是否可预览图片 true or false
                    .isPreviewVideo(false)// 是否可预览视频 true or false
                    .isEnablePreviewAudio(false)// 是否可播放音频 true or false
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .setCameraImageFormat(".jpeg")//相机图片格式后缀
                    .setCameraVideoFormat(".mp4")//相机视频格式后缀
                    .setCameraAudioFormat(".amr")//录音音频格式后缀
                    .isEnableCrop(isEdit)// 是否裁剪 true or false
                    .isCompress(true)// 是否压缩 true or false
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .isOpenClickSound(false)// 是否开启点击声音 true or false
                    .cutOutQuality(80)// 裁剪输出质量 默认100  压缩质量 0~100 数值越大，质量越好但文件越大
                    .minimumCompressSize(100)//小于100kb的图片不压缩
                    .forResult(launcherResult);
        }
    }

    /**
     * Uses the system capture intent instead of PictureSelector, so the result comes back through
     * onActivityResult with request code 10010 and not through launcherResult.
     */
    public void chooseVideoCamera() {
        // 调用系统拍摄视频activity
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity returns null when no installed app handles video capture, and then only
        // a toast is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.putExtra("android.intent.extra.quickCapture", false);
            // EXTRA_DURATION_LIMIT is in seconds, so recording stops after 10 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            startActivityForResult(intent, 10010);
        } else {
            showToast("无法打开相机");
        }
    }

    /***
     * 打开摄像头
     */
    public void openCameraAround() {
        // Camera request with no crop or ratio settings; it relies on the launcher created by an
        // initPic method.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCameraAroundState(true)
                .isCameraRotateImage(true)  // true or false
                .isCompress(true)
                .forResult(launcherResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the system video-capture result; picker results arrive through the
        // registered launcher callback instead.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture (resultCode not RESULT_OK) is ignored and the listener is not
        // called.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            if (data != null) {
                // Starts from the URI path, which for a content URI is not a usable file path, so
                // the next step replaces it.
                String videoUrl = data.getData().getPath();
                // content scheme 时需转换为文件路径
                if (data.getScheme() != null && data.getScheme().contains("content")) {
                    videoUrl = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(data.getDataString()), this);
                }

                LocalMedia media = new LocalMedia();
                media.setRealPath(videoUrl);
                // Compress path is null, so a consumer reading the compressed path must fall back
                // to the real path.
                media.setCompressPath(null);
                if (null != mListener) {
                    // Passes the last stored mType, since this path never sets it.
                    mListener.onConfirm(media, mType);
                }

                lg.d(TAG, "点击doSubmit videoUrl =" + JSON.toJSONString(data));
                lg.d(TAG, "点击doSubmit path =" + videoUrl + " mType = " + mType);
            }
        }
    }

    /**
     * Short form that shows the camera button in the gallery.
     */
    public void choosePic(int type) {
        choosePic(type, true);
    }

    /**
     * Set by choosePic and passed back with each result so the listener can tell which request it
     * belongs to; its default is 0.
     */
    private int mType;

    /**
     * Single-select image gallery, with crop on or off and the ratio taken from the last
     * setCropOption call and the maximum from maxSelectNum; the result goes to launcherResult.
     */
    public void choosePic(int type, boolean isShowCamera) {
        // Stored before the picker opens because the launcher callback reads it later when the
        // result arrives.
        mType = type;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用蒙层效果
                .setCaptureLoadingColor(ContextCompat.getColor(getContext(), R.color.app_color_blue))//相机底部loading bar 动画
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .maxVideoSelectNum(1)
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 在点击确定按钮，未选择图片时是否可以提示用户不可点击
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频只在Android Q版本关闭用 true or false
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && isEnableCrop(false);有效,默认处理
                .setRequestedOrientation(-1)//Activity方向 int
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .isDisplayOriginalSize(true)//是否显示原图大小 true or false
                .isEditorImage(false)// 是否编辑图片 true or false
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效 true or false
                .isPreviewImage(false)// 是否可预览图片 true or false
                .isPreviewVideo(false)// 是否可预览视频 true or false
                .isEnablePreviewAudio(false)// 是否可播放音频 true or false
                .isCamera(isShowCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setCameraImageFormat(".jpeg")//相机图片格式后缀
                .setCameraVideoFormat(".mp4")//相机视频格式后缀
                .setCameraAudioFormat(".amr")//录音音频格式后缀
                .isEnableCrop(isEdit)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .cutOutQuality(80)// 裁剪输出质量 默认100  压缩质量 0~100 数值越大，质量越好但文件越大
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .forResult(launcherResult);
    }

    /**
     * Set only through setCropOption; both initPic methods pass 1.
     */
    private int maxSelectNum;
    private int aspect_ratio_x;
    private int aspect_ratio_y;

    /**
     * Example: setCropOption(1, 0, 0) gives isEdit false and no crop, while setCropOption(1, 3, 4)
     * crops at 3:4. Only aspect_x decides whether cropping is on.
     */
    public void setCropOption(int num, int aspect_x, int aspect_y) {
        maxSelectNum = num;
        if (aspect_x == 0) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        aspect_ratio_x = aspect_x;
        aspect_ratio_y = aspect_y;
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, or AndroidX
     * throws, so initPic belongs in early setup such as onCreate.
     */
    private void initListenerAndClearCache() {
        launcherResult = createActivityResultLauncher();
        clearCache();
    }

    private void initListenerOnline() {
        launcherResult = createActivityResultLauncher();
    }

    /**
     * With write permission the whole picker cache is deleted now; otherwise permission is
     * requested with code 1 and onRequestPermissionsResult clears the image cache once it is
     * granted.
     */
    private void clearCache() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Returns the activity itself for the builder calls that need a Context.
     */
    private Context getContext() {
        return this;
    }


    /**
     * Registers the handler for every picker request in this class; each returned media item is
     * sent to mListener.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        lg.d("picImageTest", "onActivityResult data = ");
                        if (resultCode == RESULT_OK) {
                            // Reads the list of selected items from the result intent;
                            // single-select requests give one item, and the loop reports each item
                            // separately.
                            List<LocalMedia> selectedResult = PictureSelector.obtainMultipleResult(result.getData());
                            for (LocalMedia localMedia : selectedResult) {
                                // Width and height are read from the file only when either is 0,
                                // so sizes the picker already filled are kept.
                                if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
                                    // The MIME type picks the probe: image files are read by path,
                                    // videos through the context; an item that is neither keeps
                                    // its zero size.
                                    if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(localMedia.getPath());
                                        localMedia.setWidth(imageExtraInfo.getWidth());
                                        localMedia.setHeight(imageExtraInfo.getHeight());
                                    } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(getContext(), localMedia.getPath());
                                        localMedia.setWidth(videoExtraInfo.getWidth());
                                        localMedia.setHeight(videoExtraInfo.getHeight());
                                    }
                                }
                                lg.d("picImageTest", "chooseResult data = " + JSON.toJSONString(localMedia));
                                // A result with no listener set is logged and then dropped.
                                if (null != mListener) {
                                    mListener.onConfirm(localMedia, mType);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Handles two request codes: 1 from clearCache and 200 from doSavePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only WRITE_EXTERNAL_STORAGE is requested under code 1, so this loop normally runs
            // once: clearing the image cache dir and rescanning each deleted file on grant, or
            // showing a toast on denial.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    PictureCacheManager.deleteCacheDirFile(this, PictureMimeType.ofImage(), new OnCallbackListener<String>() {
                        @Override
                        public void onCall(String data) {
                            //刷新相册
                            new PictureMediaScannerConnection(ChooseHeadPicActivity.this, data);
                            Log.i(TAG, "刷新图库:" + data);
                        }
                    });
                } else {
                    showToast(getString(R.string.picture_jurisdiction));
                }
            }
        }
        // Code 200 asked for read and write, but only the first result (read) is checked; an empty
        // array, which is delivered when the request is interrupted, leaves the progress dialog
        // up.
        if (200 == requestCode) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // mImage was set by the menu or doSaveUrlToAlbum before the request, so the
                    // save resumes with the same image.
                    if (!TextUtils.isEmpty(mImage)) {
                        doPicBitmap();
                    }
                } else {
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the launcher created at init, so no callback is delivered to a destroyed
        // activity.
        if (launcherResult != null) {
            launcherResult.unregister();
        }
    }


    /**
     * A null or empty title leaves the current title in place.
     */
    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setBaseTitleContent(title);
        }
    }

    /**
     * Created lazily on the first long press and then reused, keeping the activity it was first
     * built with.
     */
    private MoreChoicePopWindow menuWindowForMore;
    /**
     * URL of the image chosen for save or recognise; set by the long-press handler or
     * doSaveUrlToAlbum and read later by the menu and permission callbacks.
     */
    private String mImage;
    /**
     * Tracks the page shown in the preview so the long-press handler knows which URL is on screen.
     */
    private int mChoosePosition;
    /**
     * Created without a Looper, so it uses the looper of the thread building the activity (the
     * main thread), and the Glide callbacks post here to save or decode on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0: the bitmap loaded, so write mBitmap to the gallery.
                case HANDLER_SAVE_PIC_CODE:
                    savePicList();
                    break;
                // Code 1: the image for saving failed to load, so the dialog is closed and a
                // failure toast is shown.
                case 1:
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                    break;
                case 2:
                    // Code 2: decodes the bitmap stored by doRecognise.
                    String result = QRCodeUtil.decodeQRCode(mBitmap);
                    lg.d("ChooseHeadPicA", "群码识别 = " + result);
                    // Only results that start with http open a page; any other decoded text is
                    // just logged.
                    if (!TextUtils.isEmpty(result) && (result.startsWith("http") || result.startsWith("https"))) {
                        Uri uri = Uri.parse(result);
                        String from_type = uri.getQueryParameter("from_type");
                        // Links that carry a from_type query parameter are not opened here; other
                        // links open PayH5Activity with an H5Bean passed as JSON under the extra
                        // key extraJumpH5.
                        if (TextUtils.isEmpty(from_type)) {
                            H5Bean bean = new H5Bean(result, "二维码链接");
                            JumpActivityUtil.startActivityNoFinishExtra(ChooseHeadPicActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                        }
                    }
                    break;
                // Code 3: the image for recognition failed to load.
                case 3:
                    ToastUtils.show(ChooseHeadPicActivity.this, "图片识别链接失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the save and recognise menu at the bottom centre of the parent view.
     */
    private void showMoreMenu(Activity activity, View parent) {
        if (menuWindowForMore == null) {
            //实例化popWindow对象
            menuWindowForMore = new MoreChoicePopWindow(activity, true, new IH5Listener() {
                @Override
                public void onSave() {
                    // Both actions check mImage at click time, so they act on the image picked by
                    // the latest long press.
                    if (!TextUtils.isEmpty(mImage)) {
                        showProgressDialog("保存中……");
                        doSavePermission();
                    }
                }

                @Override
                public void onRecognise() {
                    if (!TextUtils.isEmpty(mImage)) {
                        doRecognise(mImage);
                    }
                }
            });
        }
        menuWindowForMore.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads the URL as a bitmap with the application context, so the load is tied to the app
     * lifecycle rather than to this activity, then posts code 2 on success or 3 on failure.
     */
    private void doRecognise(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(BaseApps.getInstance()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    lg.d("ChooseHeadPicA", "群码识别 = 2");
                    // Stored before the message is sent so the handler reads the new bitmap.
                    mBitmap = resource;
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                    mHandler.sendEmptyMessage(3);
                }
            });
        }
    }

    /**
     * Same load as doRecognise but for saving: success posts HANDLER_SAVE_PIC_CODE and failure
     * posts code 1; an empty mImage does nothing.
     */
    private void doPicBitmap() {
        if (!TextUtils.isEmpty(mImage)) {
            Glide.with(BaseApps.getInstance()).asBitmap().load(mImage).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The bitmap passes through the static field because the handler message
                    // carries no payload.
                    mBitmap = resource;
                    mHandler.sendEmptyMessage(HANDLER_SAVE_PIC_CODE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mBitmap = null;
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Opens a full-screen pager over the URL list starting at pos; e.g. pos 2 shows the third
     * image first.
     */
    public void showPic(List<String> tempPicList, int pos) {
        this.mChoosePosition = pos;

        ImagePreview
                .getInstance()
                .setContext(this)
                //设置起始显示位置
                .setIndex(pos)
                .setImageList(tempPicList)
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(Activity activity, View view, int position) {
                        // Reads mChoosePosition rather than the callback position: start at 2,
                        // swipe once forward, and onPageSelected sets 3, so a long press picks
                        // tempPicList.get(3).
                        mImage = tempPicList.get(mChoosePosition);
                        showMoreMenu(activity, view);
                        return true;
                    }
                })
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the index current as the user swipes, for the long-press handler.
                        mChoosePosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .start();
    }

    /**
     * Saves a given URL without the preview menu; the dialog shown here is closed by savePicList
     * or by a failure path.
     */
    public void doSaveUrlToAlbum(String url) {
        showProgressDialog("保存中……");
        mImage = url;
        doSavePermission();
    }

    /**
     * Value 0, the what code mHandler treats as a successful load for saving.
     */
    private static final int HANDLER_SAVE_PIC_CODE = 0;

    /**
     * Needs both read and write storage permission; when either is missing it asks with code 200
     * and the save resumes in onRequestPermissionsResult.
     */
    private void doSavePermission() {
        boolean isHavePerm = true;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isHavePerm = false;
        }
        if (isHavePerm) {
            doPicBitmap();
        } else {
            String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permission, 200);
        }
    }

    private void savePicList() {
        boolean isSuccess = false;
        // From Android 11 (API 30) the save goes through saveImageToGallery2 with no file name;
        // older versions get a name built from the current time in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isSuccess = FileUtils.saveImageToGallery2(this, mBitmap);
        } else {
            // 生成带时间戳的文件名
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            // The timestamp makes each name unique per millisecond, e.g. qr_ plus the millis value
            // plus .jpg.
            isSuccess = FileUtils.saveImageToGallery(this, mBitmap, fileName);
        }

        // The dialog is closed before either toast, whatever the outcome.
        dismissProgressDialog();
        if (isSuccess) showToast("图片已保存至本地");
        else showToast("保存图片失败，请稍后重试");
    }


}
