package com.drarolor.src;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up Universal Image Loader once, before any screen displays an image.
 */
public class CityApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
