package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teltevel.courseworks.MyApplication;

import java.io.File;

/**
 * Opens the photo picker. build() starts PickPhotosActivity for PICK_REQUEST_CODE; it answers
 * RESULT_OK with the chosen photos' file paths under EXTRA_STRING_ARRAYLIST.
 */
public class PickConfig {

    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_STRING_ARRAYLIST = "extra_string_array_list";
    public static final String EXTRA_MAX_SIZE = "extra_max_size";
    public static final String EXTRA_PICK_MODE = "extra_pick_mode";
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    /** Folder (ending with a separator) of the photos taken or picked. */
    public static final String FILE_PATH = folder();

    private static String folder() {
        File dir = new File(MyApplication.getInstance().getExternalFilesDir(null), "pick");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static class Builder {
        private final Context context;
        private int pickMode = MODE_SINGLE_PICK;
        private int maxPickSize = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        /** Columns of the picker's grid (the system's picker lays out its own). */
        public Builder spanCount(int spanCount) {
            return this;
        }

        /** Colour resource of the picker's bar (the system's picker has its own). */
        public Builder toolbarColor(int toolbarColor) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(context, PickPhotosActivity.class);
            intent.putExtra(EXTRA_PICK_MODE, pickMode);
            intent.putExtra(EXTRA_MAX_SIZE, maxPickSize);
            ((Activity) context).startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
