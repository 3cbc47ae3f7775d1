/*
 * Fetches a list of images off the main thread. loadInBackground appends the URL-encoded search
 * text to the search address resource, reads the whole reply as one JSON array, and makes an Image
 * of each item's url and thumbnailUrl.
 */
package com.renriria.relibue.wallpapers;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.renriria.relibue.R;
import com.renriria.relibue.model.Image;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagesLoader extends AsyncTaskLoader<List<Image>> {

	private String search;
	private List<Image> images;

	public ImagesLoader(Context context, String search) {
		super(context);
		this.search = search;
	}

	@Override
	protected void onStartLoading() {
		if (images != null) {
			deliverResult(images);
		} else {
			forceLoad();
		}
	}

	@Override
	public void deliverResult(List<Image> data) {
		// Keeps the last delivered list, so onStartLoading hands it back at once instead of
		// fetching again.
		images = data;
		super.deliverResult(data);
	}

	@Override
	public List<Image> loadInBackground() {
		List<Image> result = new ArrayList<Image>();
		try (InputStream in = new URL(getContext().getString(R.string.param_search_url) + URLEncoder.encode(search, "UTF-8")).openStream()) {
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				result.add(new Image(item.getString("url"), item.getString("thumbnailUrl")));
			}
		} catch (Exception e) {
			// On any failure the items parsed so far are returned, possibly none.
			e.printStackTrace();
		}
		return result;
	}

}
