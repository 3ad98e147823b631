/*
 * Models a banner response: a BaseBean wrapper whose data holds a list of banner entries, each a
 * Parcelable carrying display, link, ordering and sharing fields. An entry is written to a Parcel
 * by writeToParcel and rebuilt through CREATOR, which calls the protected Parcel constructor, so
 * the two must handle the same fields in the same order.
 */
package com.daltaza.fkb.saas.android.bean

import android.os.Parcel
import android.os.Parcelable
import app.quanotec.net.basemoudel.remote.bean.BaseBean

class BannerDataBean:BaseBean() {
    var data: DataBean? = null

    override fun toString(): String {
        return "BannerDataBean(data=$data)"
    }

    class DataBean {
        var listByCityCode: List<ListByCityCodeBean>? = null

        override fun toString(): String {
            return "DataBean(listByCityCode=$listByCityCode)"
        }

        /**
         * Open, with a public no-argument constructor, so an entry can be built empty and filled
         * through its mutable properties; numeric fields default to 0 and strings to null.
         */
        open class ListByCityCodeBean() : Parcelable {
            var id = 0
            var title: String? = null
            var picture: String? = null
            var jumpUrl: String? = null
            var type = 0
            var showRule: String? = null
            var contentType = 0
            var updateTime: Long = 0
            var description: String? = null
            var showModule = 0
            var showOrder = 0
            var ifShare = 0
            var shareTitle: String? = null
            var shareDescribe: String? = null
            var sharePicture: String? = null

            /**
             * Reads fields strictly in the sequence writeToParcel writes them (int, string,
             * string, string, int, and so on); adding, removing or reordering a field on one side
             * only shifts every later read onto the wrong data.
             */
            protected constructor(`in`: Parcel) : this() {
                id = `in`.readInt()
                title = `in`.readString()
                picture = `in`.readString()
                jumpUrl = `in`.readString()
                type = `in`.readInt()
                showRule = `in`.readString()
                contentType = `in`.readInt()
                updateTime = `in`.readLong()
                description = `in`.readString()
                showModule = `in`.readInt()
                showOrder = `in`.readInt()
                ifShare = `in`.readInt()
                shareTitle = `in`.readString()
                shareDescribe = `in`.readString()
                sharePicture = `in`.readString()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
                dest.writeString(title)
                dest.writeString(picture)
                dest.writeString(jumpUrl)
                dest.writeInt(type)
                dest.writeString(showRule)
                dest.writeInt(contentType)
                dest.writeLong(updateTime)
                dest.writeString(description)
                dest.writeInt(showModule)
                dest.writeInt(showOrder)
                dest.writeInt(ifShare)
                dest.writeString(shareTitle)
                dest.writeString(shareDescribe)
                dest.writeString(sharePicture)
            }

            /**
             * 0 declares that the parcelled content holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun toString(): String {
                return "ListByCityCodeBean(id=$id, title=$title, picture=$picture, jumpUrl=$jumpUrl, type=$type, showRule=$showRule, contentType=$contentType, updateTime=$updateTime, description=$description, showModule=$showModule, showOrder=$showOrder, ifShare=$ifShare, shareTitle=$shareTitle, shareDescribe=$shareDescribe, sharePicture=$sharePicture)"
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field on the Java class, which is where the
                 * Android Parcelable machinery looks it up.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ListByCityCodeBean> =
                    object : Parcelable.Creator<ListByCityCodeBean> {
                        override fun createFromParcel(`in`: Parcel): ListByCityCodeBean {
                            return ListByCityCodeBean(`in`)
                        }

                        // Returns a typed array of the requested size with every slot still null.
                        override fun newArray(size: Int): Array<ListByCityCodeBean?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }
}
