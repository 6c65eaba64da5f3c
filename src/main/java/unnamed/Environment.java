/*
 * Six environment constants; ordinals follow declaration order, starting at LOCAL.
 */
package unnamed;

public enum Environment {
  LOCAL, DEV, TST, STG, PROD, PROD_IWO;
}
