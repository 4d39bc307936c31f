/*
 * Carries one gallery image, with its URI, file path, selection flag and order number, and can be
 * passed through a Parcel; writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package kr.priterex.app.richcarplanner.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageGalleryItemData implements Serializable, Parcelable
{
	public static final Creator<ImageGalleryItemData> CREATOR = new Creator<ImageGalleryItemData>()
	{
		public ImageGalleryItemData createFromParcel(Parcel parcel)
		{
			return new ImageGalleryItemData(parcel);
		}

		public ImageGalleryItemData[] newArray(int size)
		{
			return new ImageGalleryItemData[size];
		}
	};
	public String filePath;
	public boolean isSelected = false;
	public int orderNumber;
	public Uri uri;

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		// A null URI is written as a null string and read back as null.
		parcel.writeString(this.uri == null ? null : this.uri.toString());
		parcel.writeString(this.filePath);
		// The selection flag is written inverted, 0 for selected and 1 for not selected; the
		// Parcel constructor reads it with the same mapping, so both sides must change together.
		if (this.isSelected)
			parcel.writeInt(0);
		else
			parcel.writeInt(1);
		parcel.writeInt(this.orderNumber);
	}

	public ImageGalleryItemData(Parcel parcel)
	{
		String uriString = parcel.readString();
		this.uri = uriString == null ? null : Uri.parse(uriString);
		this.filePath = parcel.readString();
		this.isSelected = parcel.readInt() == 0;
		this.orderNumber = parcel.readInt();
	}

	public ImageGalleryItemData()
	{

	}

}
