/*
 * One article held as six strings, all null until set. writeToParcel and the private Parcel
 * constructor copy them positionally, and CREATOR rebuilds items on the receiving side. The
 * getters and setters store and return values as given, with no checks.
 */
package com.weldazo.mobile.apk.jagran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item. Parcelable, because the lists travel to the article screens in
 * putParcelableArrayListExtra. The author field holds the item's link.
 */
public class ItemModel implements Parcelable {

	private String title;
	private String publishDate;
	private String body;
	private String bodyImage;
	private String thumbNailPath;
	private String author;

	public ItemModel() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: title, date, body, image, thumbnail,
	 * author. Reordering either side shifts every later field into the wrong slot.
	 */
	private ItemModel(Parcel in) {
		title = in.readString();
		publishDate = in.readString();
		body = in.readString();
		bodyImage = in.readString();
		thumbNailPath = in.readString();
		author = in.readString();
	}

	/**
	 * Parcelable requires this static CREATOR field; readers such as getParcelableArrayListExtra
	 * use it to rebuild each item.
	 */
	public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
		@Override
		public ItemModel createFromParcel(Parcel in) {
			return new ItemModel(in);
		}

		@Override
		public ItemModel[] newArray(int size) {
			return new ItemModel[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * writeString accepts null, so items with unset fields still round-trip as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(publishDate);
		dest.writeString(body);
		dest.writeString(bodyImage);
		dest.writeString(thumbNailPath);
		dest.writeString(author);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyImage() {
		return bodyImage;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

	public String getThumbNailPath() {
		return thumbNailPath;
	}

	public void setThumbNailPath(String thumbNailPath) {
		this.thumbNailPath = thumbNailPath;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
