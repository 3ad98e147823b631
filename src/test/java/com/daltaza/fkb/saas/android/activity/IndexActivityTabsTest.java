package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.main.CustomerServiceFragment;
import com.daltaza.fkb.saas.android.fragment.main.HomePageFragment;
import com.daltaza.fkb.saas.android.fragment.main.MyFragment;
import com.daltaza.fkb.saas.android.fragment.main.TripFragment;
import com.daltaza.fkb.saas.android.view.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTabsTest {

    @Test
    public void eachTabOpensItsScreen() {
        SplashActivityTest.signIn(RuntimeEnvironment.getApplication());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BottomBar bar = index.findViewById(R.id.bottombar);
        Class<?>[] tabs = {HomePageFragment.class, TripFragment.class, CustomerServiceFragment.class, MyFragment.class};
        for (int position : new int[]{1, 2, 3, 0}) {
            bar.getPosition(position).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
                for (Class<?> tab : tabs) {
                    if (tab.isInstance(fragment)) {
                        assertEquals(tab.getSimpleName(), tab == tabs[position], fragment.isVisible());
                    }
                }
            }
            assertTrue(index.getSupportFragmentManager().getFragments().stream().anyMatch(tabs[position]::isInstance));
        }
    }
}
