// Stand-in for the maker's native seizure-feature library (IrealTest, absent): plain Java written from
// its caller (HomeFragment). It turns one window of triaxial acceleration (in g) into the feature vector
// the on-phone RBF-SVM reads; the model parameters served as rbfd*.txt were trained on these features.
package cn.com.veltara.cdemo.cdemo;

public class IrealTest {

    /** Number of features dxx computes. */
    private static final int FEATURES = 17;

    /**
     * Features of one window (all arrays the same length, e.g. 250 samples at fs = 62.5 Hz), written
     * to out[0 .. min(out.length, 17) - 1]:
     * 0-2 standard deviation of x, y, z; 3 mean, 4 standard deviation, 5 range of the magnitude;
     * 6 dominant frequency of the magnitude (0.5-15 Hz); 7 share of its power in 3-8 Hz; 8 share in
     * 0.5-3 Hz; 9 mean absolute change of the magnitude per second; 10-12 mean crossings per second
     * of x, y, z; 13 share of samples whose magnitude lies more than 0.1 g from its mean;
     * 14-16 correlation of x-y, y-z, x-z.
     *
     * @return 1 when the features were computed, 0 for a window too short or of unequal axes
     */
    public static int dxx(double[] x, double[] y, double[] z, double fs, double[] out) {
        int n = x.length;
        if (n < 8 || y.length != n || z.length != n || fs <= 0) return 0;
        double[] m = new double[n];
        for (int i = 0; i < n; i++) {
            m[i] = Math.sqrt(x[i] * x[i] + y[i] * y[i] + z[i] * z[i]);
        }
        double[] f = new double[FEATURES];
        f[0] = std(x);
        f[1] = std(y);
        f[2] = std(z);
        double mean = mean(m);
        f[3] = mean;
        f[4] = std(m);
        f[5] = max(m) - min(m);

        double[] d = new double[n];
        for (int i = 0; i < n; i++) d[i] = m[i] - mean;
        double total = 0, high = 0, low = 0, best = 0, bestFreq = 0;
        for (int k = 1; k <= n / 2; k++) {
            double freq = k * fs / n;
            if (freq < 0.5 || freq > 15) continue;
            double re = 0, im = 0;
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * k * i / n;
                re += d[i] * Math.cos(a);
                im -= d[i] * Math.sin(a);
            }
            double power = re * re + im * im;
            total += power;
            if (freq >= 3 && freq <= 8) high += power;
            if (freq < 3) low += power;
            if (power > best) {
                best = power;
                bestFreq = freq;
            }
        }
        f[6] = bestFreq;
        f[7] = total > 0 ? high / total : 0;
        f[8] = total > 0 ? low / total : 0;

        double change = 0;
        for (int i = 1; i < n; i++) change += Math.abs(m[i] - m[i - 1]);
        f[9] = change / (n - 1) * fs;
        double seconds = n / fs;
        f[10] = crossings(x) / seconds;
        f[11] = crossings(y) / seconds;
        f[12] = crossings(z) / seconds;

        int moving = 0;
        for (int i = 0; i < n; i++) {
            if (Math.abs(d[i]) > 0.1) moving++;
        }
        f[13] = (double) moving / n;
        f[14] = correlation(x, y);
        f[15] = correlation(y, z);
        f[16] = correlation(x, z);

        System.arraycopy(f, 0, out, 0, Math.min(out.length, FEATURES));
        return 1;
    }

    private static double mean(double[] v) {
        double s = 0;
        for (double a : v) s += a;
        return s / v.length;
    }

    private static double std(double[] v) {
        double mean = mean(v), s = 0;
        for (double a : v) s += (a - mean) * (a - mean);
        return Math.sqrt(s / v.length);
    }

    private static double max(double[] v) {
        double r = v[0];
        for (double a : v) r = Math.max(r, a);
        return r;
    }

    private static double min(double[] v) {
        double r = v[0];
        for (double a : v) r = Math.min(r, a);
        return r;
    }

    /** Times the signal crosses its own mean. */
    private static int crossings(double[] v) {
        double mean = mean(v);
        int count = 0;
        for (int i = 1; i < v.length; i++) {
            if ((v[i - 1] - mean) * (v[i] - mean) < 0) count++;
        }
        return count;
    }

    private static double correlation(double[] a, double[] b) {
        double ma = mean(a), mb = mean(b), sab = 0, saa = 0, sbb = 0;
        for (int i = 0; i < a.length; i++) {
            sab += (a[i] - ma) * (b[i] - mb);
            saa += (a[i] - ma) * (a[i] - ma);
            sbb += (b[i] - mb) * (b[i] - mb);
        }
        return saa > 0 && sbb > 0 ? sab / Math.sqrt(saa * sbb) : 0;
    }
}
