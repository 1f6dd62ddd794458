// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): the picker screen, a grid of the media store's pictures (and videos when asked) or the camera, returning the chosen items.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** Extras: "TAKE" opens the camera at once, "IMAGES" the items chosen before. Result code 1004 with "extra_result_items". */
public class ImageGridActivity extends Activity implements ImageDataSource.OnImagesLoadedListener {
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final int REQUEST_TAKE = 1001;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<ImageItem> shown = new ArrayList<>();
    private BaseAdapter adapter;
    private Button done;
    private Uri takeUri;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> chosen = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        picker.clearSelectedImages();
        if (chosen != null) picker.getSelectedImages().addAll(chosen);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The camera is a button above the grid here, whereas ImagePicker's own screen puts it in
        // the grid as the first cell.
        if (picker.isShowCamera()) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(v -> takePicture());
            root.addView(camera);
        }
        final int cell = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageItem item = shown.get(position);
                boolean selected = picker.getSelectedImages().contains(item);
                int pad = selected ? cell / 16 : 0;
                iv.setPadding(pad, pad, pad, pad);
                iv.setBackgroundColor(selected ? 0xFF1AAD19 : 0);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, item.mimeType, item.duration, iv, cell, cell);
                }
                return iv;
            }
        };
        grid.setAdapter(adapter);
        // A tap selects or deselects the item at once, whereas ImagePicker's grid in multi mode
        // opens a preview screen on a tap and selects through a check box.
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(shown.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (picker.isMultiMode()) {
            done = new Button(this);
            done.setOnClickListener(v -> finishWithResult());
            root.addView(done);
            updateDone();
        }
        setContentView(root);

        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePicture();
        } else {
            new ImageDataSource(this, null, this).initLoader(this, null);
        }
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        shown.clear();
        if (!imageFolders.isEmpty()) {
            // Only the first folder, the all-items list, is ever shown; this screen has no folder
            // switcher like ImagePicker's own screen.
            for (ImageItem item : imageFolders.get(0).images) {
                if (picker.isIncludeVideo() || !item.isVideo) shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onPick(ImageItem item) {
        ArrayList<ImageItem> selected = picker.getSelectedImages();
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        if (!selected.remove(item)) {
            if (selected.size() >= picker.getSelectLimit()) {
                Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        int count = picker.getSelectedImages().size();
        done.setText("完成(" + count + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(count > 0);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("extra_result_items", new ArrayList<>(picker.getSelectedImages()));
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    /** The camera app writes the photo into a new media store entry. */
    private void takePicture() {
        takeUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, takeUri);
        startActivityForResult(intent, REQUEST_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) return;
        String path = null;
        if (resultCode == RESULT_OK && takeUri != null) {
            try (Cursor c = getContentResolver().query(takeUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) path = c.getString(0);
            }
        }
        if (path == null) {
            if (takeUri != null) getContentResolver().delete(takeUri, null, null);
            if (getIntent().getBooleanExtra("TAKE", false)) finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = path.substring(path.lastIndexOf('/') + 1);
        item.mimeType = "image/jpeg";
        picker.clearSelectedImages();
        picker.getSelectedImages().add(item);
        finishWithResult();
    }
}
