/*
 * Defines three backend kind constants, in fixed declaration order.
 */
package unnamed;

public enum BackendType {
  API_GATEWAY,
  APP_BACKEND,
  OSREST;
}
