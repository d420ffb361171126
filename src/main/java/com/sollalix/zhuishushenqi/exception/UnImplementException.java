/*
 * Checked exception that carries only a message, for an operation that has no implementation.
 */
package com.sollalix.zhuishushenqi.exception;

public class UnImplementException extends Exception {
    public UnImplementException(String message) {
        super(message);
    }
}
