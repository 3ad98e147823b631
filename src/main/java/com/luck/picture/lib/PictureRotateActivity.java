/*
 * Shows the image passed in as the "item_media" LocalMedia, rotates it in 90-degree steps and
 * saves the result as a new file. Saving runs on a worker thread that sends the handler a what=100
 * message carrying a Boolean result. On success the handler starts a media scan, posts the updated
 * media with its "item_index" over RxBus and finishes the activity. The OK button stays disabled
 * from the click until that message arrives, so one save runs at a time.
 */
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.MediaUpdateUtils;
import com.luck.picture.lib.tools.PictureLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class PictureRotateActivity extends PictureBaseActivity implements MediaUpdateUtils.MediaUpdateListener {


    private static final String TAG = "PictureRotateActivity";
    private ImageView imageValueView;
    private TextView okView, cancelView;
    private ImageView leftRotateView, rightRotateView;

    private LocalMedia localMedia;
    private Bitmap currentBitmap;

    /**
     * Built without a Looper argument while the activity is constructed, so it uses the main
     * thread's looper and its callback can touch views.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                okView.setEnabled(true);
                boolean isSuc = (boolean) msg.obj;
                if (isSuc) {
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    // By now the worker thread has set localMedia's path to the new file, so the
                    // scan and the posted event both refer to the rotated copy.
                    PictureRotateActivity.this.notifyPic();

                    ArrayList<LocalMedia> list = new ArrayList<>();
                    list.add(localMedia);
                    Log.e("huichuan     ", localMedia.toString());
                    // Falls back to -1 when the starting intent carried no index.
                    int index = getIntent().getIntExtra("item_index", -1);
                    RxBus.getDefault().post(new EventEntity(2772, list, index));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "数据异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Has the media scanner add the saved file to MediaStore; onScanFinish is told when it is done.
     */
    private void notifyPic() {
        //通知系统进行更新
        MediaScannerConnection.scanFile(this, new String[]{localMedia.getPath()}, null, this::onScanFinish);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_picture_rotate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_rotate);
        initView();
        initClick();
        localMedia = getIntent().getParcelableExtra("item_media");
        // Throws NullPointerException at once if the intent has no "item_media" extra.
        currentBitmap = BitmapFactory.decodeFile(Objects.requireNonNull(localMedia).getPath());
        imageValueView.setImageBitmap(currentBitmap);
    }

    private void initView() {
        imageValueView = findViewById(R.id.pr_image_value_view);
        okView = findViewById(R.id.pr_tv_ok);
        cancelView = findViewById(R.id.pr_tv_cancel);

        leftRotateView = findViewById(R.id.pr_left_rotate_view);
        rightRotateView = findViewById(R.id.pr_right_rotate_view);

    }

    private void initClick() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okView.setEnabled(false);
                saveToFile();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click rotates the current bitmap, so the steps add up: two right turns give
                // 180 degrees, and a left turn followed by a right turn restores the original
                // orientation.
                rotateImage2(-90);
            }
        });
        rightRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage2(+90);
            }
        });
    }


    private void rotateImage2(float degree) {
        Matrix m = new Matrix();
        m.setRotate(degree);
        // A new bitmap replaces the old one, with width and height swapped for each 90-degree
        // turn, so 400x300 becomes 300x400; filter true smooths the resampling.
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                currentBitmap.getHeight(), m, true);
        imageValueView.setImageBitmap(currentBitmap);
    }

    private void saveToFile() {
        String imgName = localMedia.getPath();
        String fileName = new File(imgName).getName();
        // The suffix keeps its dot and case: "IMG_1.JPG" gives ".JPG", and a name with no dot
        // gives "".
        int dotIndex = fileName.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
        Bitmap.CompressFormat outputFormat = getCompressFormat(suffix);
        // The copy goes to DCIM/Camera, named by the current time in milliseconds plus the
        // original suffix, so the source file is not overwritten.
        File originalFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + File.separator + "Camera" + File.separator + Calendar.getInstance().getTimeInMillis() + suffix);
        // A one-element array lets the anonymous Runnable store a result that the message then
        // carries.
        boolean[] isSucArray = new boolean[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(originalFile);
                    try {
                        // Quality 100 is the highest setting; PNG output ignores it.
                        currentBitmap.compress(outputFormat, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    // Reached only when the write finished without IOException, so localMedia
                    // keeps its old path on failure.
                    localMedia.setPath(originalFile.getPath());
                    isSucArray[0] = true;
                } catch (IOException e) {
                    PictureLog.printStackTrace(e);
                    isSucArray[0] = false;
                }
                Message message = Message.obtain();
                message.obj = isSucArray[0];
                message.what = 100;
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Matching ignores case; any other suffix, including ".jpeg" or an empty one, falls back to
     * PNG.
     */
    private Bitmap.CompressFormat getCompressFormat(String suffix) {
        if (suffix.equalsIgnoreCase(".jpg"))
            return Bitmap.CompressFormat.JPEG;
        else if (suffix.equalsIgnoreCase(".png"))
            return Bitmap.CompressFormat.PNG;
        else if (suffix.equalsIgnoreCase(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.PNG;
    }

    @Override
    protected void onDestroy() {
        currentBitmap = null;
        super.onDestroy();
    }

    @Override
    public void onScanFinish(String path, Uri uri) {
        PictureLog.d(TAG, "更新成功！");
    }
}
