// Stand-in for xUtils 2 HttpException: the failure (network error or non-2xx status) handed to onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    /**
     * No getExceptionCode(), unlike xUtils: a non-2xx status shows only in the message.
     */
    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
