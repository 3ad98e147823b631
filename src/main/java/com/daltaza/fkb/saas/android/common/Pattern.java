/*
 * Each environment pairs an int type, here equal to its ordinal 0–4, with a descriptive label.
 * getName returns that label, while the inherited name() returns the constant identifier such as
 * "K8S".
 */
package com.daltaza.fkb.saas.android.common;

/**
 * 运行环境
 */

public enum Pattern {
    PRE_RELEASE(0, "准生产环境"),
    K8S(1, "k8s环境"),
    GDT(2, "示例客户测试环境"),
    RELEASE(3, "生产环境"),
    RELEASE_TEST(4, "生产环境-test");

    private final int type;
    private final String name;

    Pattern(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
