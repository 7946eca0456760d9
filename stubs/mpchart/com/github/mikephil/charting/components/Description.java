// Stand-in for MPAndroidChart 3.0.x (not served): a chart's description; the app sets none, so the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {
}
