package com.telnotix.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images from a URL or a local file path with Universal Image Loader, set up once with its
 * default configuration.
 */
public class ImageDisplayHelper {

    private static ImageDisplayHelper instance;

    private ImageDisplayHelper() {
    }

    /**
     * The context may be null (field initialisers run before the fragment is attached); the loader
     * is then set up on the first display, from the view's context.
     */
    public static synchronized ImageDisplayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayHelper();
        }
        init(context);
        return instance;
    }

    private static void init(Context context) {
        if (context != null && !ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void displayImage(ImageView view, String url) {
        init(view.getContext());
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(url, view);
    }
}
