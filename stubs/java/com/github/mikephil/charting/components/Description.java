// Stand-in for the third-party chart library's Description: the app only switches it off.
package com.github.mikephil.charting.components;

/** The chart's description. It holds no text here, so an enabled description draws nothing. */
public class Description extends ComponentBase {
}
