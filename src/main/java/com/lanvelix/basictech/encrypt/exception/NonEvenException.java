/*
 * Checked exception with its own fixed prefix; getMessage appends the constructor text, or "null"
 * when constructed with null.
 */
package com.lanvelix.basictech.encrypt.exception;

public class NonEvenException extends Exception {
    private final String errorMsg = "参数长度不为偶数";
    private String definedMsg = "";

    public NonEvenException(String msg) {
        definedMsg = msg;
    }

    @Override
    public String getMessage() {
        return errorMsg + definedMsg;
    }
}
