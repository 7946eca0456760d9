// Part of the GalleryFinal 1.4.x stand-in (not served): a transparent helper activity (declared in the app's
// manifest) that asks the system for a picture, copies the chosen content into <cache>/galleryfinal/ and
// hands the resulting PhotoInfo list to GalleryFinal's pending callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryPickerActivity extends Activity {

    private static final int REQUEST_PICK = 0x6f1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the system picker is already on its way back to us
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            finishWith(null, "no picker available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finishWith(null, "cancelled");
            return;
        }
        File dir = new File(getCacheDir(), "galleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finishWith(null, "cannot create " + dir);
            return;
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            if (in == null) {
                throw new IOException("no stream for " + data.getData());
            }
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            finishWith(null, "cannot read the chosen picture: " + e.getMessage());
            return;
        }
        // Unlike GalleryFinal, which returns the path of the photo where it is stored on the
        // device, this stub hands back a copy in the app's cache, named from the current time in
        // milliseconds.
        finishWith(Collections.singletonList(new PhotoInfo(out.getAbsolutePath())), null);
    }

    private void finishWith(java.util.List<PhotoInfo> photos, String error) {
        finish();
        GalleryFinal.deliver(photos, error);
    }
}
