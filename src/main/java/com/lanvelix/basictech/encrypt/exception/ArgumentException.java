/*
 * Checked exception whose getMessage joins a fixed prefix with the constructor text; a null text
 * appends "null".
 */
package com.lanvelix.basictech.encrypt.exception;

public class ArgumentException extends Exception {
    private final String errorMsg = "传入参数异常";
    private String definedMsg = "";

    public ArgumentException(String msg) {
        definedMsg = msg;
    }

    @Override
    public String getMessage() {
        return errorMsg + definedMsg;
    }
}
