package com.daltaza.fkb.saas.android.common;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;

/**
 * One way of signing in: its place in the list (lower first), its name and the fragment that shows it.
 */
public class LoginItem implements Comparable<LoginItem> {
    private final int order;
    private final String name;
    private BaseFragment fragment;

    public LoginItem(int order, String name) {
        this.order = order;
        this.name = name;
    }

    public LoginItem setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(@NonNull LoginItem other) {
        return Integer.compare(order, other.order);
    }
}
