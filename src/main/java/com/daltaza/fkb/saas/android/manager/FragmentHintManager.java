/*
 * Shows or hides two hint views for a fragment. View 1 follows whether the user's personal
 * information is complete, and view 2 whether the credentials are. Once a caller registers the
 * instance as a lifecycle observer, each ON_RESUME re-reads the user from UserManager. ON_DESTROY
 * takes it off the fragment's lifecycle and clears the shared instance.
 */
package com.daltaza.fkb.saas.android.manager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.daltaza.fkb.saas.android.bean.User;
import com.daltaza.fkb.saas.android.listener.OnViewHandlerListener;

import java.lang.ref.WeakReference;

/**
 * 用于fragment协助块状管理
 * 目前完善度依赖用户信息和证件信息
 */
public final class FragmentHintManager implements LifecycleObserver {
    private static FragmentHintManager manager;

    private WeakReference<Fragment> fragmentWeakReference;
    private UserManager userManager;
    private OnViewHandlerListener onViewHandlerListener;

    /**
     * Only the first call's fragment and listener are used. Later calls, even with a different
     * fragment or listener, get the same instance until remove clears it.
     */
    public static FragmentHintManager getInstance(Fragment fragment, OnViewHandlerListener handlerListener) {
        if (manager == null) {
            manager = new FragmentHintManager(fragment, handlerListener);
        }
        return manager;
    }

    private FragmentHintManager(Fragment fragment, OnViewHandlerListener handlerListener) {
        this.fragmentWeakReference = new WeakReference<>(fragment);
        // Reads the activity during construction, so the fragment should already be attached by
        // then.
        this.userManager = UserManager.getInstance(fragment.getActivity());
        this.onViewHandlerListener = handlerListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void loadInfo() {
        if (fragmentWeakReference == null) return;
        Fragment fragment = fragmentWeakReference.get();
        // Skips the update once the fragment has been collected.
        if (fragment == null) return;

        User.DataBean.UserBean userBean = userManager.getUserBean();
        boolean isPersonalInformCompletely;
        boolean isCredentialsCompletely;
        // With no user, both checks count as incomplete, so both views are shown.
        if (userBean == null) {
            isPersonalInformCompletely = false;
            isCredentialsCompletely = false;
        } else {
            //个人信息完整否
            isPersonalInformCompletely = userBean.isPersonalInformCompletely();
            isCredentialsCompletely = userBean.isCredentialsCompletely();
        }
        if (isPersonalInformCompletely) {
            onViewHandlerListener.onViewHide(1);
        } else {
            onViewHandlerListener.onViewShow(1);
        }

        // The two views are decided independently; for example, complete personal info with
        // missing credentials hides view 1 and shows view 2.
        if (isCredentialsCompletely) {
            onViewHandlerListener.onViewHide(2);
        } else {
            onViewHandlerListener.onViewShow(2);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void remove() {
        if (fragmentWeakReference == null) return;
        Fragment fragment = fragmentWeakReference.get();
        // If the fragment is gone, the shared instance is not cleared here.
        if (fragment == null) return;

        fragment.getLifecycle().removeObserver(this);
        manager = null;
    }
}
