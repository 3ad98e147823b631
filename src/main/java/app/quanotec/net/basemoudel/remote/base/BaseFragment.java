/*
 * Fragment base that inflates the subclass layout and runs setup hooks in a fixed order during
 * onCreateView; the empty remoteData, notifyList, activityFromFragment and updateView methods are
 * optional overrides.
 */
package app.quanotec.net.basemoudel.remote.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the inflated root, set on each onCreateView call.
     */
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, leaving the fragment framework to add the view to the container.
        view = inflater.inflate(getLayoutId(), container, false);
        // The connectivity result is discarded here.
        AppUtils.isNetWorkConnected(getContext());

        // Order: initView receives the inflated view, then initData, remoteData and initOnClick.
        initView(view, savedInstanceState);
        initData();
        remoteData();
        initOnClick();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void remoteData() {

    }

    public void notifyList()
    {

    }

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initOnClick();

    public abstract void initData();

    public void activityFromFragment()
    {

    }

    public void updateView()
    {

    }

}
