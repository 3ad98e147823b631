package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class MyLocationBean implements Serializable {
}
