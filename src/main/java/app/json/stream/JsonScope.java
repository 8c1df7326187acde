package app.json.stream;

/**
 * Lexical scoping elements of a JSON document.
 */
public enum JsonScope {

  /**
   * Each container kind has separate empty and nonempty states.
   */
  EMPTY_ARRAY,

  NONEMPTY_ARRAY,

  EMPTY_OBJECT,

  /**
   * An object whose most recent element is a key.
   */
  DANGLING_NAME,

  NONEMPTY_OBJECT,

  EMPTY_DOCUMENT,

  NONEMPTY_DOCUMENT,

  CLOSED,
}
