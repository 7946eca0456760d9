package cn.com.veltara.bracelet.common.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.com.veltara.bracelet.common.app.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 应用信息和本地文本文件的帮助类。
 *
 * writeNoLine, writeTxt and loadFromParamTxt share one directory: the app's external files
 * directory (where the settings screen also exports), or its internal files directory when no
 * external storage is mounted. Files are UTF-8.
 */
public class AppUtil {

    /**
     * Login token stored under the "token" preference, "" before login.
     */
    public static String getSession(Context context) {
        return SPUtil.getString(context, "token", "");
    }

    /**
     * The device's Android ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvalible(Context context) {
        return NetUtil.isConnected(context);
    }

    /**
     * versionName of this app's package, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static File file(String fileName) {
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        return new File(dir, fileName);
    }

    private static void write(String fileName, String text, boolean append) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file(fileName), append), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the whole file with content, written as is (no line break added).
     */
    public static void writeNoLine(String fileName, String content) {
        write(fileName, content, false);
    }

    /**
     * Appends line and a line break to the file (a log).
     */
    public static void writeTxt(String fileName, String line) {
        write(fileName, line + "\n", true);
    }

    /**
     * Whole text of the file, lines joined with "\n"; null when the file does not exist or
     * cannot be read.
     */
    public static String loadFromParamTxt(String fileName) {
        File file = file(fileName);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
