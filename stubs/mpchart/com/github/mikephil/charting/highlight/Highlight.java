// Stand-in for MPAndroidChart 3.0.x (not served): which value is selected (the stand-in selects none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
