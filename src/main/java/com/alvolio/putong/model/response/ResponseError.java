/*
 * A failed request described by a category, a message and a code, all fixed at construction.
 */
package com.alvolio.putong.model.response;

public class ResponseError {

    /**
     * Kinds of failure that callers can branch on through getErrorType.
     */
    public enum ErrorType {
        AUTHENTICATIONFAILED, NETWORKERROR, UNKONOWN
    }

    private ErrorType errorType;
    private String errorMessage;
    private String errorCode;

    public ResponseError(ErrorType errorType, String errorMessage, String errorCode) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
