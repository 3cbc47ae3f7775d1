/*
 * Holds a picture's full-size and thumbnail addresses, and is Serializable so it can travel in an
 * Intent extra to the image screen.
 */
package com.renriria.relibue.model;

import java.io.Serializable;

public class Image implements Serializable {

	private String url;
	private String thumbnailUrl;

	public Image(String url, String thumbnailUrl) {
		this.url = url;
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

}
