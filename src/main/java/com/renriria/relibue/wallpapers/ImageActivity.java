/*
 * Shows one picture over the whole window. It reads the Image passed under the "image" extra, and
 * the shared ImageLoader fetches its full-size url into a bare ImageView.
 */
package com.renriria.relibue.wallpapers;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.renriria.relibue.model.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		setContentView(imageView);
		Image image = (Image) getIntent().getSerializableExtra("image");
		ImageLoader.getInstance().displayImage(image.getUrl(), imageView);
	}

}
