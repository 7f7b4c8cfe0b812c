/*
 * Defines an IOException type for handler failures, with nested subclasses NetworkException,
 * ServerException, UnauthorizedException and NoDevsiteProfileException. Callers can catch each
 * failure kind separately or all together as HandlerException. Each type offers the same three
 * constructors: no arguments, a message, or a message plus cause.
 */
package com.dalrolio.android.emobile.io;

import java.io.IOException;

public class HandlerException extends IOException {

    public HandlerException() {
        super();
    }

    public HandlerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The cause is attached with initCause after super(detailMessage), so getCause() returns it.
     * Because initCause succeeds only once, a later initCause call on this exception throws
     * IllegalStateException.
     */
    public HandlerException(String detailMessage, Throwable throwable) {
        super(detailMessage);
        initCause(throwable);
    }

    /**
     * Unlike Throwable.toString, no class name is prepended. For example, message "timeout" with
     * no cause prints just "timeout", and with a cause prints "timeout: " followed by the cause's
     * toString. With the no-argument constructor the message is null, so the text starts with
     * "null".
     */
    @Override
    public String toString() {
        return (getCause() != null) ? getLocalizedMessage() + ": "
                + getCause() : getLocalizedMessage();
    }

    public static class NetworkException extends HandlerException {

        public NetworkException() {
            super();
        }

        public NetworkException(String detailMessage) {
            super(detailMessage);
        }

        public NetworkException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static class ServerException extends HandlerException {

        public ServerException() {
            super();
        }

        public ServerException(String detailMessage) {
            super(detailMessage);
        }

        public ServerException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static class UnauthorizedException extends HandlerException {

        public UnauthorizedException() {
            super();
        }

        public UnauthorizedException(String detailMessage) {
            super(detailMessage);
        }

        public UnauthorizedException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static class NoDevsiteProfileException extends HandlerException {

        public NoDevsiteProfileException() {
            super();
        }

        public NoDevsiteProfileException(String detailMessage) {
            super(detailMessage);
        }

        public NoDevsiteProfileException(String detailMessage,
                Throwable throwable) {
            super(detailMessage, throwable);
        }

    }

}
