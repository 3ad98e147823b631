/*
 * Uses reflection on private fields of the library's FloatingActionsMenu to attach a listener to
 * its expand animation and to replace the click behaviour of its main add button.
 */
package com.daltaza.fkb.saas.android.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.lang.reflect.Field;
import java.util.Objects;

public class FloatingActionsMenuUtils {
    public static void setAnimatorListener(FloatingActionsMenu menu, Animator.AnimatorListener listener, boolean hasApplyFor) {
        Class<? extends FloatingActionsMenu> menuClass = menu.getClass();
        Field field;
        try {
            // getDeclaredField searches only the runtime class itself, so a subclass of
            // FloatingActionsMenu gets NoSuchFieldException, which is printed and skipped.
            field = menuClass.getDeclaredField("mExpandAnimation");
            field.setAccessible(true);
            Objects.requireNonNull((AnimatorSet) field.get(menu)).addListener(listener);
            field = menuClass.getDeclaredField("mAddButton");
            field.setAccessible(true);
            // When hasApplyFor is true, a click shows a notice toast and the menu stays closed;
            // otherwise it toggles open or closed.
            Objects.requireNonNull((AddFloatingActionButton) field.get(menu)).setOnClickListener(view -> {
                if (hasApplyFor) {
                    ToastUtils.show("您的公司已关闭出差申请功能，请联系公司管理员。");
                } else {
                    menu.toggle();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    public static void setOnClickListener(FloatingActionsMenu floatingActionsMenu, View.OnClickListener listener) {
        Class<? extends FloatingActionsMenu> menuClass = floatingActionsMenu.getClass();
        Field field;
        try {
            field = menuClass.getDeclaredField("mAddButton");
            field.setAccessible(true);
            // This replaces the button's existing click listener, so the menu no longer expands on
            // click unless the new listener calls toggle.
            Objects.requireNonNull((AddFloatingActionButton) field.get(floatingActionsMenu)).setOnClickListener(listener);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
