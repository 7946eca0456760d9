// Stand-in for the maker's native step/motion library (libCppLinker, absent): plain Java written from
// its callers (HomeFragment, common.ecg.ProcessData). Per acceleration sample it gives the signal vector
// magnitude less 1 g (svm), which draws the home curve, and counts steps on the magnitude.
package com.cn.veltara.drawecg.jni;

public class CppLinker {

    /** The bracelet's scale: 4096 counts per g, signed 16-bit big-endian per axis. */
    private static final double COUNTS_PER_G = 4096.0;
    /** A step is a rise of the magnitude above 1.15 g, at most one every 250 ms. */
    private static final double STEP_THRESHOLD = 1.15;
    private static final long MIN_STEP_MS = 250;

    private static int steps;
    private static int moveSteps;
    private static boolean above;
    private static long lastStepTime;

    /**
     * @param time   sample time in ms (callers pass an offset epoch)
     * @param strAcc {127, 5, Xhi, Xlo, Yhi, Ylo, Zhi, Zlo} for n = 1 sample (each byte as a char)
     * @param n      number of samples in strAcc
     * @param svm    out: [0] magnitude of the last sample in g, less 1 g
     * @param t      out: [0] time of the last sample in seconds
     * @param step   out: [0] steps counted so far
     * @param moveSteps out: [0] steps counted while in motion (here the same count)
     */
    public static synchronized void creatStep(long time, char[] strAcc, int n, double[] svm, int[] t, int[] step, int[] moveSteps) {
        for (int s = 0; s < n; s++) {
            int at = 2 + s * 6;
            if (strAcc.length < at + 6) break;
            double x = axis(strAcc[at], strAcc[at + 1]);
            double y = axis(strAcc[at + 2], strAcc[at + 3]);
            double z = axis(strAcc[at + 4], strAcc[at + 5]);
            double magnitude = Math.sqrt(x * x + y * y + z * z);
            if (magnitude > STEP_THRESHOLD) {
                if (!above && time - lastStepTime >= MIN_STEP_MS) {
                    CppLinker.steps++;
                    CppLinker.moveSteps++;
                    lastStepTime = time;
                }
                above = true;
            } else if (magnitude < 1.0) {
                above = false;
            }
            svm[0] = magnitude - 1.0;
        }
        t[0] = (int) (time / 1000);
        step[0] = CppLinker.steps;
        moveSteps[0] = CppLinker.moveSteps;
    }

    private static double axis(char hi, char lo) {
        return (short) (((hi & 0xff) << 8) | (lo & 0xff)) / COUNTS_PER_G;
    }
}
