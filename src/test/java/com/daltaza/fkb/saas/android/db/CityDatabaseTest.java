/*
 * Tests that the bundled city databases open through CopyDatabase and answer the greenDAO queries
 * used to list, search and edit cities. Each test first resets CopyDatabase's static instance.
 * open() then initialises the manager with the current Robolectric application, builds a
 * DevOpenHelper, asks the manager for the named database and wraps it in a DaoSession. Every
 * helper is collected so close() can shut them after the test. The domestic and international
 * files are opened under different names and hold different rows, and a name with no matching
 * asset yields null instead of a database.
 */
package com.daltaza.fkb.saas.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityDao;
import com.daltaza.fkb.saas.android.greendao.DaoMaster;
import com.daltaza.fkb.saas.android.greendao.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The city databases as the app opens them: CopyDatabase copies the asset, greenDAO reads it with
 * the queries the city pickers run, and the server's increments (C, U, D) change it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CityDatabaseTest {

    /**
     * Every helper opened during a test, collected so that close() can release each one after that
     * test.
     */
    private final List<DaoMaster.DevOpenHelper> helpers = new ArrayList<>();

    private DaoSession open(String name) {
        Context context = RuntimeEnvironment.getApplication();
        CopyDatabase.initManager(context);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        helpers.add(helper);
        // getDatabase receives the helper as well as the name; the assertion uses the file name as
        // its message, so a null result shows which file failed.
        SQLiteDatabase db = CopyDatabase.getManager().getDatabase(name, helper);
        assertNotNull(name, db);
        return new DaoMaster(db).newSession();
    }

    /**
     * CopyDatabase keeps the first context it is given; each test has a new application.
     */
    @Before
    public void forgetEarlierContext() throws Exception {
        // The field is static, so it is set with a null target; the next initManager call then
        // binds to this test's application.
        Field instance = CopyDatabase.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void close() {
        for (DaoMaster.DevOpenHelper helper : helpers) {
            helper.close();
        }
    }

    @Test
    public void domesticPickerQueriesFindShippedCities() {
        DaoSession session = open("energyCity.db");
        // The picker's full list: level below 5, grouped by first letter.
        List<City> all = session.queryBuilder(City.class).where(CityDao.Properties.Level.lt(5))
                .orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Level, CityDao.Properties.Chspell).list();
        // The exact row count depends on the shipped asset, so only a lower bound is checked;
        // because SpellHead is ordered first, the first row carries the lowest head letter,
        // expected to be B.
        assertTrue(all.size() > 30);
        assertEquals("B", all.get(0).getSpellHead());
        // Search by name or pinyin prefix, then by initials.
        List<City> byName = session.queryBuilder(City.class)
                .whereOr(CityDao.Properties.Name.like("北%"), CityDao.Properties.Chspell.like("北%"))
                .orderAsc(CityDao.Properties.Level, CityDao.Properties.Chspell).limit(20).list();
        // Level is ordered first, so among rows whose name or pinyin starts with the prefix, the
        // lowest level comes first; that row must be code 110100, whose show name is the full city
        // name.
        assertEquals("110100", byName.get(0).getCityCode());
        assertEquals("北京市", byName.get(0).getShowName());
        List<City> byPinyin = session.queryBuilder(City.class).where(CityDao.Properties.Chspell.like("shang%")).list();
        assertEquals("上海市", byPinyin.get(0).getName());
        // Lnitials holds initials; the prefix heb matches an entry whose city path lists province
        // then city, joined by a comma.
        List<City> byInitials = session.queryBuilder(City.class).where(CityDao.Properties.Lnitials.like("heb%")).list();
        assertEquals("黑龙江省,哈尔滨市", byInitials.get(0).getCityPath());
    }

    @Test
    public void internationalDatabaseIsSeparate() {
        DaoSession session = open("energyInternationalCity.db");
        List<City> all = session.queryBuilder(City.class)
                .orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Chspell).list();
        assertEquals("巴黎", all.get(0).getName());
        // The domestic prefix search finds nothing here, showing that this file does not contain
        // the domestic rows.
        assertTrue(session.queryBuilder(City.class).where(CityDao.Properties.Name.like("北%")).list().isEmpty());
    }

    @Test
    public void incrementsInsertUpdateAndDeleteRows() {
        DaoSession session = open("energyCity.db");
        // A row keyed 990101, a code no query above uses; load() below looks it up by that key.
        City town = new City("990101", "测试镇", "990101", "ceshizhen", "4", "csz", "测试镇", "C");
        session.insert(town);
        assertEquals("测试镇", session.getCityDao().load("990101").getName());
        town.setName("测试新镇");
        session.update(town);
        // clear() empties the session's identity cache, so the next load reads the row from the
        // database instead of returning the object that was changed in memory.
        session.clear();
        assertEquals("测试新镇", session.getCityDao().load("990101").getName());
        session.delete(town);
        session.clear();
        assertNull(session.getCityDao().load("990101"));
    }

    @Test
    public void missingAssetGivesNoDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        CopyDatabase.initManager(context);
        // No asset has this name, so getDatabase returns null; this helper is not added to helpers
        // and is not closed by close().
        assertNull(CopyDatabase.getManager().getDatabase("noSuchCity.db", new DaoMaster.DevOpenHelper(context, "noSuchCity.db")));
    }
}
