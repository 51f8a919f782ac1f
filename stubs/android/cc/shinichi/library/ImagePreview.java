// Stand-in for ImagePreview (cc.shinichi.library, BigImageViewer; not served by any registry):
// shows an image URL full screen, loaded by Glide; a tap closes it. Only what the app calls is here.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private final List<String> images = new ArrayList<>();
    private int index;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The one image to show. */
    public ImagePreview setImage(String image) {
        images.clear();
        images.add(image);
        return this;
    }

    /** Which of the images to show. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Opens the preview; the context is let go afterwards. */
    public void start() {
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(images.get(index)).into(image);
        dialog.show();
        context = null;
    }
}
