/*
 * Keeps the absolute paths of selected files in an observable list. init must set an empty list
 * before upDateFile is called, and containsOne tests whether a path is in the list.
 */
package com.leon.lfilepickerlibrary.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IFileViewModel extends ViewModel {

    MutableLiveData<ArrayList<String>> mListNumbers = new MutableLiveData<>();

    public void init() {
        mListNumbers.setValue(new ArrayList<>());
    }

    /**
     * A path already present is removed and any other is appended, so two calls with one file
     * restore the list; the same list object is then re-set to notify observers.
     */
    public void upDateFile(File file) {
        ArrayList<String> datas = mListNumbers.getValue();
        if (datas != null && datas.contains(file.getAbsolutePath())) {
            datas.remove(file.getAbsolutePath());
        } else {
            datas.add(file.getAbsolutePath());
        }
        mListNumbers.setValue(datas);
    }

    public MutableLiveData<ArrayList<String>> getmListNumbers() {
        return mListNumbers;
    }

    public boolean containsOne(File file) {
        List<String> datas = mListNumbers.getValue();
        if (datas != null && datas.contains(file.getAbsolutePath())) {
            return true;
        }
        return false;
    }
}
