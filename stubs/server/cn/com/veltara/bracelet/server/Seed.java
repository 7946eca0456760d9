// Stand-in backend (see BackendServer): the preset data a real backend would hold before any client came —
// catalogues (seizure types, treatment measures and their parameters, drugs), community articles and banner,
// FAQ, one firmware package, the splash image, and the seizure-model parameter files read from stubs/server/params.
package cn.com.veltara.bracelet.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Fills a Backend with fixed catalogue rows, generated PNG images and HTML pages, FAQ entries, one
 * published firmware version and the model parameter files. row() builds each JsonObject from
 * alternating keys and values, keeping Number values numeric and turning anything else into a
 * string.
 */
final class Seed {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The firmware version offered at start, newer than the emulated bracelet's 1.0.5 (versions are 4 hex digits). */
    static final int FIRMWARE_VERSION = 0x0106;

    /** Where the trained model's parameter files live (see README). */
    static final String PARAMS_DIR = "stubs/server/params";

    private Seed() {
    }

    static void fill(Backend b) {
        // seizure types, three levels: {id, pid, name}
        Object[][] attack = {
                {1, 0, "局灶性起源"}, {2, 0, "全面性起源"}, {3, 0, "未知起源"},
                {11, 1, "知觉保留"}, {12, 1, "知觉障碍"}, {21, 2, "运动性"}, {22, 2, "非运动性"}, {31, 3, "运动性"}, {32, 3, "非运动性"},
                {111, 11, "运动起始"}, {112, 11, "非运动起始"}, {121, 12, "运动起始"}, {122, 12, "非运动起始"},
                {211, 21, "强直-阵挛"}, {212, 21, "肌阵挛"}, {213, 21, "失张力"}, {221, 22, "典型失神"}, {222, 22, "不典型失神"},
                {311, 31, "强直-阵挛"}, {312, 31, "癫痫性痉挛"}, {321, 32, "行为终止"}};
        for (Object[] a : attack) b.add("attackType", row("id", a[0], "pid", a[1], "name", a[2]));

        // treatment measures: {typeId, typePid, name}; names with "__" are parameters of their parent
        Object[][] cure = {
                {1, 0, "药物治疗"}, {2, 0, "外科手术"}, {3, 0, "生酮饮食"}, {4, 0, "神经调控"},
                {11, 1, "单药治疗"}, {12, 1, "联合用药"}, {21, 2, "切除性手术"}, {22, 2, "姑息性手术"},
                {41, 4, "迷走神经刺激"}, {42, 4, "脑深部电刺激"},
                {211, 21, "前颞叶切除"}, {212, 21, "病灶切除"}, {221, 22, "胼胝体切开"},
                {31, 3, "生酮比例__比"}, {32, 3, "每日热量__kcal"},
                {411, 41, "输出电流__mA"}, {412, 41, "刺激频率__Hz"}, {421, 42, "刺激电压__V"}, {422, 42, "刺激频率__Hz"}};
        for (Object[] c : cure) b.add("cureType", row("typeId", c[0], "typePid", c[1], "name", c[2]));

        String[] drugs = {"丙戊酸钠", "卡马西平", "奥卡西平", "拉莫三嗪", "左乙拉西坦", "托吡酯", "苯妥英钠", "苯巴比妥", "氯硝西泮", "唑尼沙胺"};
        for (int i = 0; i < drugs.length; i++) b.add("drug", row("id", i + 1, "name", drugs[i]));

        Object[][] community = {
                {"关爱中心", "发作时如何正确护理", "保持呼吸通畅，不要往嘴里塞东西", 0x4CAF50},
                {"关爱中心", "规律服药的重要性", "漏服药物是发作的常见诱因", 0x2196F3},
                {"病友分享", "我和手环的一百天", "一位家长记录的夜间看护经历", 0xFF9800},
                {"病友分享", "走出校园的第一步", "病友讲述如何与同学相处", 0x9C27B0}};
        for (int i = 0; i < community.length; i++) {
            Object[] c = community[i];
            String img = "/files/community/" + (i + 1) + ".png";
            String url = "/files/community/" + (i + 1) + ".html";
            b.putFile(img, "image/png", png(120, 90, (Integer) c[3]));
            b.putFile(url, "text/html; charset=utf-8", page((String) c[1], (String) c[2]));
            b.add("community", row("id", i + 1, "context", c[0], "title", c[1], "subTitle", c[2], "img", img, "url", url));
        }
        for (int i = 0; i < 2; i++) {
            String img = "/files/banner/" + (i + 1) + ".png";
            b.putFile(img, "image/png", png(320, 120, i == 0 ? 0x3F51B5 : 0x009688));
            b.add("banner", row("id", i + 1, "title", i == 0 ? "关爱癫痫患者" : "科学看护", "img", img,
                    "url", "/files/community/" + (i + 1) + ".html"));
        }

        Object[][] problems = {
                {"手环如何绑定？", "打开蓝牙|进入“我的设备”，点击“绑定设备”|靠近手环，选择扫描到的设备"},
                {"为什么收不到发作提醒？", "请确认手环已连接|请在家人管理中开启电话或短信通知"},
                {"如何升级固件？", "连接手环后进入“我的设备”|点击固件版本，有新版本时点击“升级”"}};
        for (int i = 0; i < problems.length; i++) {
            b.add("problem", row("id", i + 1, "title", problems[i][0], "context", problems[i][1]));
        }

        b.publishFirmware(FIRMWARE_VERSION);
        b.add("paramFiles", paramFiles());
        b.putFile("/startapp.png", "image/png", png(360, 640, 0x03A9F4));
    }

    /** The seizure-model parameter files (stubs/server/params, relative to the project directory), Base64 each; the marker is their CRC. */
    private static JsonObject paramFiles() {
        JsonObject files = row("kind", "files");
        CRC32 crc = new CRC32();
        for (String name : new String[]{"rbfdalpha.txt", "rbfdb.txt", "rbfdmean.txt", "rbfdscale.txt", "rbfdsv.txt"}) {
            File file = new File(PARAMS_DIR, name);
            if (!file.isFile()) {
                continue; // the endpoint then answers without it, and the app keeps its old files
            }
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                crc.update(bytes);
                files.addProperty(name, Base64.getEncoder().encodeToString(bytes));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The marker covers only the files that were found, read in the fixed name order above, so
        // the same set of contents always gives the same version.
        files.addProperty("version", "params-" + Long.toHexString(crc.getValue()));
        return files;
    }

    /** A DFU package: manifest.json naming an application image and its init packet. */
    static byte[] firmwareZip(int version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}").getBytes(UTF8));
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(new byte[]{(byte) (version >> 8), (byte) version});
            zip.putNextEntry(new ZipEntry("application.bin"));
            byte[] image = new byte[4096];
            for (int i = 0; i < image.length; i++) image[i] = (byte) (i ^ version);
            zip.write(image);
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(UTF8);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>").getBytes(UTF8);
    }

    private static JsonObject row(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else {
                o.addProperty((String) keyValues[i], String.valueOf(v));
            }
        }
        return o;
    }
}
