/*
 * Two response formats; UidLoader asks for JSON when building its URL.
 */
package unnamed;

public enum ResponseFormat {
  JSON, XML
}
