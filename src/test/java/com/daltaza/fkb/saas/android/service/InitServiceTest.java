/*
 * Runs the work the application enqueues at start, then checks both city database sessions it
 * opens. Session 0 is queried by a name prefix. Session 1 is checked by its first entry in
 * spelling order.
 */
package com.daltaza.fkb.saas.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.StartProgram;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The work the application enqueues at start (InitService) opens both city databases into the
 * sessions the pickers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InitServiceTest {
    @Test
    public void workOpensCitySessions() throws Exception {
        // Runs the queued start-up work so that both sessions exist before they are read.
        StartProgram.runEnqueuedWork(RuntimeEnvironment.getApplication());
        assertNotNull(GWYXApplication.getDaoSession(0));
        assertNotNull(GWYXApplication.getDaoSession(1));
        List<City> domestic = GWYXApplication.getDaoSession(0).queryBuilder(City.class)
                .where(CityDao.Properties.Name.like("北%")).list();
        // Only the first match is checked, so the database's order decides which city with that
        // leading character is returned.
        assertEquals("北京市", domestic.get(0).getName());
        // Sorts by the initial letter first and the full spelling second, so the expected first
        // city depends on both columns.
        assertEquals("巴黎", GWYXApplication.getDaoSession(1).queryBuilder(City.class)
                .orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Chspell).list().get(0).getName());
    }
}
