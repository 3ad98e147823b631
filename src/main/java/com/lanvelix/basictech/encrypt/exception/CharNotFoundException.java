/*
 * Checked exception; getMessage returns its own fixed prefix followed by the constructor text, or
 * "null" when given null.
 */
package com.lanvelix.basictech.encrypt.exception;

public class CharNotFoundException extends Exception {
    private final String errorMsg = "字符丢失异常";
    private String definedMsg = "";

    public CharNotFoundException(String msg) {
        definedMsg = msg;
    }

    @Override
    public String getMessage() {
        return errorMsg + definedMsg;
    }
}
