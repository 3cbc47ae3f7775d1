/*
 * Grid of wallpaper thumbnails loaded by an ImagesLoader for the search string resource, with a
 * banner ad and an interstitial that both stay off once ads are removed. init parses the configStr
 * extra into a DOM node, binds the adapter, starts the loader and prepares the ads, and
 * onLoadFinished then hands the list to the adapter. Tapping a thumbnail shows a loaded
 * interstitial first and opens ImageActivity when it closes; otherwise the image opens at once.
 * The removeads menu item leads to SettingsActivity.
 */
package com.renriria.relibue.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renriria.relibue.R;
import com.renriria.relibue.Settings;
import com.renriria.relibue.SimpleActivityTracker;
import com.renriria.relibue.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.w3c.dom.Node;

@EActivity(resName = "activity_wallpapers")
public class WallpapersActivity extends ActionBarActivity implements
		LoaderManager.LoaderCallbacks<List<Image>> {

	@ViewById(resName = "adView")
	protected AdView adView;
	private ImagesAdapter adapter;
	/**
	 * Holds the first child of the parsed config document, or null if parsing failed.
	 */
	protected Node config;
	@Extra
	protected String configStr;
	
	@ViewById(resName = "grid")
	protected GridView gridView;

	InterstitialAd interstitialAd;

	@AfterViews
	protected void init() {
		adapter = new ImagesAdapter();
		gridView.setAdapter(adapter);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not expand entity references from the passed-in config
			factory.setExpandEntityReferences(false);
			// A missing extra makes configStr null. The resulting exception is caught with the
			// others and only printed, which leaves config null.
			config = factory.newDocumentBuilder().parse(new ByteArrayInputStream(configStr.getBytes())).getFirstChild();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		// Loader id 0 is the only loader. initLoader reuses an existing loader with that id, so a
		// recreated activity gets the previous result instead of starting a new search.
		getSupportLoaderManager().initLoader(0, null, this);

        AdRequest adRequest = new AdRequest.Builder().build();

        if (!Settings.get().isAdsRemoved()) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);
        } else {
			adView.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		requestNewInterstitial();

	}

	private void requestNewInterstitial() {
		// No request is made when ads are removed, which keeps isLoaded false, so item clicks go
		// straight to showItem.
		if (!Settings.get().isAdsRemoved()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public Loader<List<Image>> onCreateLoader(int id, Bundle args) {
		return new ImagesLoader(this, getString(R.string.param_search));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wallpapers, menu);
		return true;
	}

	@Override
	public void onLoadFinished(Loader<List<Image>> loader, List<Image> result) {
		adapter.setImages(result);
	}

	@Override
	public void onLoaderReset(Loader<List<Image>> loader) {
	}
	
	private void showItem(int index) {
		Intent intent = new Intent(this, ImageActivity.class);
		// The Image is passed under the "image" key, which requires Image to be Parcelable or
		// Serializable.
		intent.putExtra("image", (Image) adapter.getItem(index));
		startActivity(intent);
	}

	@ItemClick(resName = "grid")
	protected void onItemClick(final int index) {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			// index is captured as final for the callback. The listener removes itself when the ad
			// closes and then opens the tapped item.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					interstitialAd.setAdListener(null);
					showItem(index);
				}
			});
		} else {
			showItem(index);
		}
		// This runs after every click, whether or not an ad was shown, to start loading the next
		// interstitial.
		requestNewInterstitial();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.removeads) {
			// SettingsActivity_ is the subclass generated by AndroidAnnotations, and it supplies
			// the intent builder.
			SettingsActivity_.intent(this).start();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SimpleActivityTracker.get().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SimpleActivityTracker.get().activityStop(this);
	}

	private static class ImagesAdapter extends BaseAdapter {

		/**
		 * The list is null before the first load, so getCount reports 0 and the grid stays empty.
		 */
		private List<Image> images;

		@Override
		public int getCount() {
			return this.images == null ? 0 : this.images.size();
		}

		@Override
		public Object getItem(int position) {
			return this.images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The grid's previous ImageView is reused when one is passed in. New views get a
			// square 120dp size, for example 240 by 240 pixels at density 2.
			ImageView result = (ImageView) convertView;
			if (result == null) {
				result = new ImageView(parent.getContext());
				DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
	    		int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics));
	    		result.setLayoutParams(new AbsListView.LayoutParams(width, width));
			}
			// The recycled view's old picture is cleared so it does not show while the new
			// thumbnail loads asynchronously.
			result.setImageDrawable(null);
			Image i = this.images.get(position);
			ImageLoader.getInstance().displayImage(i.getThumbnailUrl(), result);
			return result;
		}

		public void setImages(List<Image> images) {
            this.images = images;
            notifyDataSetChanged();
        }

		public List<Image> getImages() {
			return images;
		}

	}

}
