/*
 * Switches fragments inside one activity's container and remembers the last fragment shown.
 * transformhFragment hides the previous fragment and adds or re-shows the new one, so earlier
 * fragments stay alive. replaceFragment adds the first fragment and swaps later ones out. Every
 * commit uses commitAllowingStateLoss, so a commit made after the activity saved its state does
 * not throw but may be lost on restore.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentsManager {

    private FragmentActivity context = null;
    private Fragment lastFragment = null;

    public FragmentsManager(FragmentActivity activity) {
        this.context = activity;
    }

    public void removeFragment(Fragment newFg) {
        if (newFg.isAdded()) {
            FragmentTransaction transaction = getTransaction();
            transaction.remove(newFg);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Passing the fragment that is already last hides and then shows it in the same transaction,
     * so it stays visible.
     */
    public void transformhFragment(Fragment newFg, int containerId) {
        FragmentTransaction transtion = getTransaction();
        if (lastFragment != null) {
            transtion.hide(lastFragment);
        }
        if (!newFg.isAdded()) {
            transtion.add(containerId, newFg);
            transtion.commitAllowingStateLoss();
        } else {
            transtion.show(newFg).commitAllowingStateLoss();
        }
        lastFragment = newFg;
    }

    public void transformhFragment(Fragment newFg, int containerId, String tab) {
        FragmentTransaction transtion = getTransaction();
        if (lastFragment != null) {
            transtion.hide(lastFragment);
        }
        if (!newFg.isAdded()) {
            // A null or empty tag adds the fragment without a tag, as the two-argument overload
            // does.
            if (!TextUtils.isEmpty(tab)) {
                transtion.add(containerId, newFg, tab);
            } else {
                transtion.add(containerId, newFg);
            }

            transtion.commitAllowingStateLoss();
        } else {
            transtion.show(newFg).commitAllowingStateLoss();
        }
        lastFragment = newFg;
    }

    /**
     * replace removes every fragment in the container, including ones kept alive by
     * transformhFragment.
     */
    public void replaceFragment(Fragment newFg, int containerId) {
        FragmentTransaction transtion = getTransaction();
        if (lastFragment == null) {
            transtion.add(containerId, newFg).commitAllowingStateLoss();
        } else {
            transtion.replace(containerId, newFg).commitAllowingStateLoss();
        }
        lastFragment = newFg;
    }

    private FragmentTransaction getTransaction() {
        return context.getSupportFragmentManager().beginTransaction();
    }
}
