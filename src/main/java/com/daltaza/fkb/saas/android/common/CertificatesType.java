/*
 * Integer codes for identity documents: 0 for an ID card and 1 for a passport.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 证件类型
 */
public class CertificatesType {

    public static final  int IDENTITY_CARD = 0;//身份证
    public static final  int PASSPORT = 1;//护照
}
