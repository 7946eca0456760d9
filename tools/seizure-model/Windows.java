// Makes labelled feature rows for the seizure model (run once; see train.py). Each row is one
// 250-sample window (4 s at 62.5 Hz) of the emulated bracelet's triaxial stream in one motion mode,
// built with the formulas of stubs/usble com.us.ble.emu.EmulatedBracelet.sample (quantised to its
// 4096 counts per g as the phone decodes them), turned into features by IrealTest.dxx.
// Output: "label f0 ... f16" per line, label 1 = seizure-like, 0 = quiet or walking.
// usage: java Windows SEED SEIZURE WALKING QUIET
import cn.com.veltara.cdemo.cdemo.IrealTest;

import java.util.Random;

public class Windows {

    public static void main(String[] args) {
        long seed = Long.parseLong(args[0]);
        Random noise = new Random(seed);
        Random start = new Random(seed * 31 + 7);
        String[] modes = {"SEIZURE", "WALKING", "QUIET"};
        for (int m = 0; m < 3; m++) {
            int count = Integer.parseInt(args[m + 1]);
            for (int w = 0; w < count; w++) {
                long first = start.nextInt(60000);
                double[] x = new double[250], y = new double[250], z = new double[250];
                for (int i = 0; i < 250; i++) {
                    double[] g = sample(modes[m], first + i, noise);
                    x[i] = g[0];
                    y[i] = g[1];
                    z[i] = g[2];
                }
                double[] f = new double[IrealTest.FEATURES];
                IrealTest.dxx(x, y, z, 62.5, f);
                StringBuilder line = new StringBuilder(m == 0 ? "1" : "0");
                for (double v : f) line.append(' ').append(v);
                System.out.println(line);
            }
        }
    }

    private static double[] sample(String motion, long n, Random noise) {
        double t = n / 62.5;
        double x, y, z;
        if (motion.equals("WALKING")) {
            double w = 2 * Math.PI * 1.8 * t;
            x = 0.2 * Math.sin(w / 2) + noise.nextGaussian() * 0.04;
            y = 0.1 + 0.15 * Math.sin(w + 1) + noise.nextGaussian() * 0.04;
            z = 1.0 + 0.35 * Math.sin(w) + noise.nextGaussian() * 0.05;
        } else if (motion.equals("SEIZURE")) {
            double w = 2 * Math.PI * (4.5 + 0.8 * Math.sin(t / 3)) * t;
            x = 1.8 * Math.sin(w) + noise.nextGaussian() * 0.2;
            y = 1.5 * Math.sin(w + 0.9) + noise.nextGaussian() * 0.2;
            z = 1.0 + 1.2 * Math.sin(w + 2.1) + noise.nextGaussian() * 0.2;
        } else {
            x = noise.nextGaussian() * 0.01;
            y = 0.05 + noise.nextGaussian() * 0.01;
            z = 0.99 + noise.nextGaussian() * 0.01;
        }
        double[] g = {x, y, z};
        for (int i = 0; i < 3; i++) {
            long v = Math.max(-32768, Math.min(32767, Math.round(g[i] * 4096)));
            g[i] = (short) v / 4096.0;
        }
        return g;
    }
}
