/*
 * Immutable holder for an HTTP status code, headers, content length and an optional body stream;
 * callers read the body through getStream and the headers through a read-only view.
 */
package com.meizu.comm.core;

import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {
  public final int statusCode;
  public final List<Header> headers;
  @Nullable public final byte[] bytes;
  @Nullable public final InputStream stream;
  public final int contentLength;

  public HttpResponse(int statusCode, List<Header> headers) {
    // The two-argument form describes a response with no body: content length -1 and a null
    // stream.
    this(statusCode, headers, -1, null);
  }

  public HttpResponse(int statusCode, List<Header> headers, int contentLength,
      InputStream stream) {
    this.statusCode = statusCode;
    this.headers = headers;
    this.contentLength = contentLength;
    this.stream = stream;
    this.bytes = null;
  }

  /**
   * Returns the stored stream when present; only when it is null does it wrap bytes in a new
   * ByteArrayInputStream, and it returns null when neither is set. Both constructors leave bytes
   * null.
   */
  @Nullable public final InputStream getStream() {
    InputStream result = this.stream;
    if (result == null) {
      byte[] data = this.bytes;
      result = data != null ? new ByteArrayInputStream(data) : null;
    }

    return result;
  }

  public final int getContentLength() {
    return this.contentLength;
  }

  public final List<Header> getHeaders() {
    // The unmodifiable view blocks changes through this getter, but later changes to the list
    // passed to the constructor still show through it.
    return Collections.unmodifiableList(this.headers);
  }

  public final int getStatusCode() {
    return this.statusCode;
  }
}
