/*
 * Immutable name and value pair for an HTTP header, compared by value.
 */
package com.meizu.comm.core;

import android.text.TextUtils;

/**
 * An HttpHeader for an HTTP request/response.
 */
public final class Header {

    /** The header name. */
    public final String name;

    /** The header value. */
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || getClass() != o.getClass()) {
            return false;
        }

        Header header = (Header) o;
        // TextUtils.equals treats two nulls as equal, so equals accepts null fields.
        return TextUtils.equals(name, header.name) && TextUtils.equals(value, header.value);
    }

    @Override
    public int hashCode() {
        // hashCode needs both fields to be non-null. It combines them with the multiplier 31, so
        // order matters: swapping name and value usually changes the hash.
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }

}
