// Stand-in backend (see BackendServer): a minimal multipart/form-data reader for the upload endpoints.
package cn.com.veltara.bracelet.server;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body at each boundary line, stopping at the closing delimiter or an
 * unterminated part. Parts with a filename go to call.file and call.fileName, so a later file part
 * replaces an earlier one; other named parts become string params.
 */
final class Multipart {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Text parts go to call.params; the (last) file part to call.file / call.fileName. */
    static void parse(String contentType, byte[] body, Backend.Call call) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        call.params = new JsonObject();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            String headers = new String(body, start, headerEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // CRLF before the delimiter
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILENAME.matcher(headers);
            if (fileName.find()) {
                call.file = content;
                call.fileName = fileName.group(1);
            } else if (name.find()) {
                call.params.addProperty(name.group(1), new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
