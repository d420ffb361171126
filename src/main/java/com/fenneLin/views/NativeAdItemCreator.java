/*
 * Parcelable creator that rebuilds MNativeAdItem through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.fenneLin.views;

import android.os.Parcel;
import android.os.Parcelable;

final class NativeAdItemCreator implements Parcelable.Creator<NativeAdUtil.MNativeAdItem>{

		@Override
        public NativeAdUtil.MNativeAdItem[] newArray(int size) {
            return new NativeAdUtil.MNativeAdItem[size];
        }

		@Override
		public NativeAdUtil.MNativeAdItem createFromParcel(Parcel source) {
			return new NativeAdUtil.MNativeAdItem(source);
		}

}
