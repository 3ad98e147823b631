package com.daltaza.fkb.saas.android.activity.reimburse;

import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The reimbursement screens with a signed-in user (id 7, organisation 3): without one, the user
 * lookups the screens make open the sign-in again and cancel every request.
 */
public abstract class SignedInScreens extends StandInScreens {

    @Before
    public void signIn() {
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        user.setLoginInfo(gson.fromJson("{\"data\":{\"token\":\"t\",\"userId\":7}}", LoginInfoBean.class));
        user.setUserSetting(gson.fromJson("{\"data\":{\"user\":{\"id\":7,\"userId\":7,\"orgId\":3,"
                + "\"userName\":\"Li\",\"mobile\":\"13800000000\"},\"bizSetting\":{}}}", UserSettingBean.class));
    }
}
