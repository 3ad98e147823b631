/*
 * Shows or hides one hint view (id 1) for an activity, depending on whether the logged-in user's
 * personal information and credentials are both complete. One shared instance is kept for a given
 * context and listener pair. Once a caller registers it as a lifecycle observer, each ON_RESUME
 * re-reads the user from UserManager and calls the listener. ON_DESTROY takes it off the
 * activity's lifecycle and drops the shared instance.
 */
package com.daltaza.fkb.saas.android.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.daltaza.fkb.saas.android.bean.User;
import com.daltaza.fkb.saas.android.listener.OnViewHandlerListener;

import java.lang.ref.WeakReference;

/**
 * 用于activity协助块状管理
 * 目前完善度依赖用户信息和证件信息
 */
public final class ActivityHintManager implements LifecycleObserver {

    /**
     * Single shared instance. It is replaced when a caller passes a different context or listener,
     * and kept until remove() clears it otherwise.
     */
    private static ActivityHintManager infoManager;
    private final WeakReference<Context> contextWeakReference;
    private final UserManager userManager;
    private final OnViewHandlerListener onViewHandlerListener;

    public static ActivityHintManager getInstance(Context context, OnViewHandlerListener handlerListener){
        // Both checks compare identity, so the cached instance comes back only for the same
        // listener object and the same context; any other pair builds a new instance that replaces
        // the old one in the static field.
        if(infoManager == null || infoManager.onViewHandlerListener != handlerListener
                || infoManager.contextWeakReference.get() != context){
            infoManager = new ActivityHintManager(context, handlerListener);
        }
        return infoManager;
    }

    private ActivityHintManager(Context context, OnViewHandlerListener handlerListener){
        this.contextWeakReference = new WeakReference<>(context);
        this.userManager = UserManager.getInstance(context);
        this.onViewHandlerListener = handlerListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void loadInfo(){
        User.DataBean.UserBean userBean = userManager.getUserBean();
        boolean isPersonalInformCompletely;
        boolean isCredentialsCompletely ;
        // With no logged-in user, both checks count as incomplete, so the hint is shown.
        if(userBean == null) {
            isPersonalInformCompletely = false;
            isCredentialsCompletely = false;
        }else {
            //个人信息完整否
            isPersonalInformCompletely =  userBean.isPersonalInformCompletely();
            isCredentialsCompletely = userBean.isCredentialsCompletely();
        }
        // Both checks must pass to hide view 1; for example, complete personal info with missing
        // credentials still shows it.
        if(isPersonalInformCompletely && isCredentialsCompletely){
            onViewHandlerListener.onViewHide(1);
        } else {
            onViewHandlerListener.onViewShow(1);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void remove(){
        if(contextWeakReference == null)return;
        Context context = contextWeakReference.get();
        // If the context has already been collected, the method returns before clearing
        // infoManager, so the shared instance stays set.
        if(context == null)return;

        // Only an AppCompatActivity gives a lifecycle to remove this observer from; for any other
        // context only the shared instance is cleared.
        if(context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().removeObserver(this);
        }
        infoManager = null;
    }
}
