/*
 * Plain holder pairing an image name with its address; both fields stay null until their setters
 * run, and the setters check nothing.
 */
package com.weldazo.mobile.apk.jagran.model;

/**
 * A gallery entry: an image's name and address.
 */
public class Content {

	private String imagename;
	private String imageUrl;

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
