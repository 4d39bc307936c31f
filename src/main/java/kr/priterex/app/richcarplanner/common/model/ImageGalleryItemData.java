package kr.priterex.app.richcarplanner.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageGalleryItemData implements Serializable, Parcelable
{
	public static final Creator CREATOR = new Creator()
	{
		public Object createFromParcel(Parcel paramAnonymousParcel)
		{
			return new ImageGalleryItemData(paramAnonymousParcel);
		}

		public Object[] newArray(int paramAnonymousInt)
		{
			return new ImageGalleryItemData[paramAnonymousInt];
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

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeString(this.uri == null ? null : this.uri.toString());
		paramParcel.writeString(this.filePath);
		if (this.isSelected)
			paramParcel.writeInt(0);
		else
			paramParcel.writeInt(1);
		paramParcel.writeInt(this.orderNumber);
	}

	public ImageGalleryItemData(Parcel parcel)
	{
		String uriString = parcel.readString();
		this.uri = uriString == null ? null : Uri.parse(uriString);
		this.filePath = parcel.readString();
		int i = parcel.readInt();
		boolean bool = false;
		if (i == 0)
			bool = true;
		this.isSelected = bool;
		this.orderNumber = parcel.readInt();
	}

	public ImageGalleryItemData()
	{

	}

}
