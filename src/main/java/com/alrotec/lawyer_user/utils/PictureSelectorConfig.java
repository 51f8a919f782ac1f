/*
 * Starts the PictureSelector library's camera or gallery from an activity. Each call uses its own
 * request code, so onActivityResult can tell the three apart. Photos from the camera and the image
 * gallery are compressed; videos are not. The picker draws its thumbnails through one shared
 * Glide-based image engine.
 */
package com.alrotec.lawyer_user.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector; the result comes to the activity's onActivityResult: camera 909,
 * images 188, videos 166. Images come back compressed (getCompressPath).
 */
public class PictureSelectorConfig {

    /**
     * Camera only, in photo mode; the result arrives under PictureConfig.REQUEST_CAMERA.
     */
    public static void initCameraConfig(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isCompress(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * max sets the mode: a max of 1 or less gives single selection, and anything above gives
     * multiple selection with that limit. isCamera adds a camera tile to the grid.
     */
    public static void initSingleConfig(Activity activity, int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(max)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Works like initSingleConfig but for videos, without compression, and with the literal
     * request code 166 instead of a PictureConfig constant.
     */
    public static void initSingleConfigVideo(Activity activity, int max) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(max)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(166);
    }

    /**
     * The picker draws its thumbnails through the image engine it is given.
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * The engine holds no state, so one shared instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Loads into the ordinary ImageView the same way as the shorter overload.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the folder cover and the grid cells without distorting the picture.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
