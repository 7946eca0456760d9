// Stand-in for MPAndroidChart 3.0.x (not served): the chart legend; only its on/off switch is used (the stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
