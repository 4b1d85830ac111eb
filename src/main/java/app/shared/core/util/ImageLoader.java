/*
 * Loads remote images into ImageViews with Glide, tied to the view's lifecycle; covers get the
 * cover placeholder, and avatars get the launcher icon cropped to a circle.
 */
package app.shared.core.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.reconstruct.spicy.teeter.R;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).placeholder(R.drawable.recommend_qtkgq_aln_cover).into(view);
    }

    public void loadAvatar(ImageView view, String url) {
        Glide.with(view).load(url).placeholder(R.drawable.ic_launcher).circleCrop().into(view);
    }
}
