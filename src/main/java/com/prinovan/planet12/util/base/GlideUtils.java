/*
 * Loads URLs, resource ids and drawables into ImageViews through Glide with fixed transformations:
 * circle crop, plain, centre crop, or centre crop with rounded corners. Glide.with(imageView) ties
 * each request to the view's hosting page, so loads are dropped when that page is destroyed. The
 * methods are instance methods, so callers need a GlideUtils object.
 */
package com.prinovan.planet12.util.base;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片到 ImageView(随其所在页面的生命周期)
 */
public class GlideUtils {

    /**
     * 圆形
     */
    public void displayCircle(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void displayCircle(int resId, ImageView imageView) {
        // Same circle crop as the URL overload, but for a drawable resource id.
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 原比例，按 ImageView 的 scaleType 显示
     */
    public void displayRectangle(String url, ImageView imageView) {
        // No transformation is applied, so sizing is left to the ImageView's scaleType.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 居中裁剪填满
     */
    public void displaySquare(String url, ImageView imageView) {
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    /**
     * 居中裁剪加圆角，radius 为 px
     */
    public void displayRoundSquare(String url, ImageView imageView, int radius) {
        round(Glide.with(imageView).load(url), imageView, radius);
    }

    public void displayRoundSquare(Drawable drawable, ImageView imageView, int radius) {
        // Shares round() with the URL overloads, so a local drawable gets the same crop and
        // corners.
        round(Glide.with(imageView).load(drawable), imageView, radius);
    }

    public void displayRoundRectangle(String url, ImageView imageView, int radius) {
        // Uses the same code path as displayRoundSquare(String, ...), so both produce identical
        // output.
        round(Glide.with(imageView).load(url), imageView, radius);
    }

    /**
     * 居中裁剪，加载中与失败时显示 placeholder
     */
    public void displayImageCenterCropD(String url, ImageView imageView, int placeholder) {
        // One resource id serves as both the loading and the error image.
        Glide.with(imageView).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    private void round(RequestBuilder<Drawable> builder, ImageView imageView, int radius) {
        // The order of the transforms matters: CenterCrop runs first and RoundedCorners then
        // rounds the already-cropped bitmap. radius is in pixels, so dp values need
        // DisplayUtils.dip2px first.
        builder.transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
