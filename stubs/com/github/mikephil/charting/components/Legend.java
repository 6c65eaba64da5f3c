/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which is not served by
 * Maven Central. Only the members the app calls are here, with the behaviour the library gives them.
 */
package com.github.mikephil.charting.components;

/** The legend of the chart's data sets; this stand-in draws none, it only keeps the flag. */
public class Legend extends ComponentBase {
}
