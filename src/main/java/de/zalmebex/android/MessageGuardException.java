/*
 * Runtime exception whose toString puts the class name, an underscore and a URL-safe Base64 form
 * of the cause's localized message into one token with no spaces, then the exception's own message
 * after a colon if it has one.
 */
package de.zalmebex.android;

import android.util.Base64;

import lombok.SneakyThrows;

public class MessageGuardException extends RuntimeException {

  public MessageGuardException(String message, Throwable cause) {
    super(message, cause);
  }

  @Override
  @SneakyThrows
  public String toString() {
    String className = getClass().getName();
    String causeMessage = getCause().getLocalizedMessage();
    String result;
    if (causeMessage == null) {
      result = className + "_EMPTY";
    } else {
      // Example: the cause message "ab" encodes to "YWI" with no padding, so the token ends
      // "_YWI"; any '-' from the URL-safe alphabet becomes '$'.
      result = className + "_" + Base64.encodeToString(causeMessage.getBytes("UTF-8"), BODY_FLAGS).replace('-', '$');
    }
    String message = getLocalizedMessage();
    return message != null ? result + ": " + message : result;
  }

  // URL-safe Base64 without padding and line breaks
  private static final int BODY_FLAGS = Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE;

}
