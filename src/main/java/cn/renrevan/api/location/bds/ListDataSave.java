/*
 * Saves a list in SharedPreferences as a single JSON string under a caller-given key, and reads it
 * back with Gson. The preference file is chosen by name in the constructor, and all writes share
 * one editor.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renrevan.api.location.device.BluetoothDeviceInfo;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.util.ArrayList;

public class ListDataSave {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // 保存List
    public <T> void setDataList(String tag, ArrayList<T> datalist) {
        // Null or empty input returns without writing, so any previously saved list stays in
        // place.
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // clear() removes every key in this preference file before the new entry is committed, so
        // the file holds one list at a time.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    // 获取List
    public <T> ArrayList<T> getDataList(String tag) {
        ArrayList<T> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // Elements are always parsed as BluetoothDeviceInfo, whatever T the caller expects.
        datalist = gson.fromJson(strJson, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, BluetoothDeviceInfo.class));
        return datalist;

    }

}
