// Part of the GalleryFinal 1.4.x stand-in (not served): a transparent helper activity (declared in the app's
// manifest) that asks the system for a picture, copies the chosen content into <cache>/galleryfinal/ and
// hands the resulting PhotoInfo list to GalleryFinal's pending callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryPickerActivity extends Activity {

    static final String EXTRA_MODE = "galleryfinal.mode";
    static final String EXTRA_MAX = "galleryfinal.max";
    private static final int REQUEST_PICK = 0x6f1;

    private int mode;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        if (savedInstanceState != null) {
            return; // the system picker is already on its way back to us
        }
        Intent pick;
        if (mode == GalleryFinal.MODE_CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (mode == GalleryFinal.MODE_MULTI) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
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
        if (resultCode != RESULT_OK || data == null) {
            finishWith(null, "cancelled");
            return;
        }
        File dir = new File(getCacheDir(), "galleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            finishWith(null, "cannot create " + dir);
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            if (mode == GalleryFinal.MODE_CAMERA && data.getData() == null) {
                Object thumb = data.getExtras() == null ? null : data.getExtras().get("data");
                if (thumb instanceof Bitmap) {
                    File out = newFile(dir, 0);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 90, os);
                    } finally {
                        os.close();
                    }
                    photos.add(info(out, 0));
                }
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                }
                if (uris.isEmpty() && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size(); i++) {
                    File out = newFile(dir, i);
                    copy(uris.get(i), out);
                    photos.add(info(out, i));
                }
            }
        } catch (IOException | SecurityException e) {
            finishWith(null, "cannot read the chosen picture: " + e.getMessage());
            return;
        }
        finishWith(photos, photos.isEmpty() ? "no photo chosen" : null);
    }

    private File newFile(File dir, int i) {
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
    }

    private void copy(Uri uri, File out) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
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
    }

    private PhotoInfo info(File file, int id) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        return new PhotoInfo(id, file.getAbsolutePath(), o.outWidth, o.outHeight);
    }

    private void finishWith(List<PhotoInfo> photos, String error) {
        finish();
        GalleryFinal.deliver(photos, error);
    }
}
