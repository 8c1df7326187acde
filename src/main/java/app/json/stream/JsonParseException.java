/*
 * An IOException subtype that carries only a caller-supplied detail message.
 */
package app.json.stream;

import java.io.IOException;

public final class JsonParseException extends IOException {

  public JsonParseException(String message) {
    super(message);
  }
}
