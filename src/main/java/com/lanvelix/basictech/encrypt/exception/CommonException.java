/*
 * Checked exception with a fixed prefix; getMessage appends the constructor text, and a null
 * argument appends "null".
 */
package com.lanvelix.basictech.encrypt.exception;

public class CommonException extends Exception {
    private final String errorMsg = "组件内部异常";
    private String definedMsg = "";

    public CommonException(String msg) {
        definedMsg = msg;
    }

    @Override
    public String getMessage() {
        return errorMsg + definedMsg;
    }
}
