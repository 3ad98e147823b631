/*
 * No members are declared here; state and behavior come only from BaseBean.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class MessageCountBean extends BaseBean implements Serializable {
}
