/*
 * Holds only the ModuleType enum, and the private constructor stops anyone from creating an
 * instance, so the class serves purely as a namespace for module kinds.
 */
package de.zalmebex.android.model.phonestart;

/**
 * The modules of the start page.
 */
public final class HomeModule {

    /**
     * Kinds of start page modules. PRODUCT_COMPARISON and ZALMEBEX_TRAVEL are filled locally, the
     * others by the server.
     */
    public enum ModuleType {
        SEASONAL,
        FAVORITES,
        ITEMSUMMARY,
        PRODUCT_COMPARISON,
        RECOMMENDED,
        ZALMEBEX_TRAVEL,
        BARGAINS
    }

    private HomeModule() {
    }
}
