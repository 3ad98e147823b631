/*
 * Distinguishes saving from committing; getType yields 0 for SAVE and 1 for COMMIT.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * @desc:滴滴提交类型
 */

public enum  DiDiCommitType {

    SAVE(0), COMMIT(1);
    int type;
   DiDiCommitType(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
}
