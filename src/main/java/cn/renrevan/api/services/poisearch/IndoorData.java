/*
 * Carries a POI id with an indoor floor number and floor name, and implements Parcelable so it can
 * pass between Android components. writeToParcel writes poiId, floor and floorName in that order,
 * and the Parcel constructor, which CREATOR calls, reads them back in the same order.
 */
package cn.renrevan.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

public class IndoorData implements Parcelable {

    // POI 的 ID
    public String poiId;
    // 楼层层数
    public int floor;
    // 楼层层名
    public String floorName;

    public IndoorData(String poiId, int floor, String floorName) {
        this.poiId = poiId;
        this.floor = floor;
        this.floorName = floorName;
    }

    public int getFloor() {
        return floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering fields here needs the same change in the Parcel constructor, or
        // values would be read into the wrong fields.
        dest.writeString(poiId);
        dest.writeInt(floor);
        dest.writeString(floorName);
    }

    public static final Creator<IndoorData> CREATOR = new Creator<IndoorData>() {
        @Override
        public IndoorData createFromParcel(Parcel source) {
            return new IndoorData(source);
        }

        @Override
        public IndoorData[] newArray(int size) {
            return new IndoorData[size];
        }
    };

    public IndoorData(Parcel parcel) {
        poiId = parcel.readString();
        floor = parcel.readInt();
        floorName = parcel.readString();
    }

}
