/*
 * Builds a dialog that shows a place's address and offers to open it in a map app or to cancel.
 * The builder holds the activity. create inflates the layout, fills in the address and wires both
 * buttons, and the caller shows the returned dialog. The constructor is private, so dialogs are
 * made only through the builder.
 */
package com.teltevel.courseworks.my.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;

/**
 * The choice under a campus' map: open the place in a map app (any app that takes a geo: link),
 * or cancel.
 */
public class SelectMapDialog extends Dialog {

    private SelectMapDialog(Activity activity) {
        super(activity);
    }

    public static class SelectMapBuilder {
        private final Activity activity;

        public SelectMapBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The dialog for the place at latitude, longitude, named by its address. */
        public SelectMapDialog create(final String latitude, final String longitude, final String address) {
            final SelectMapDialog dialog = new SelectMapDialog(activity);
            dialog.setContentView(R.layout.dialog_select_map);
            ((TextView) dialog.findViewById(R.id.tv_address)).setText(address);
            dialog.findViewById(R.id.tv_open_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The geo link centres on latitude,longitude and repeats that point as a
                    // labelled query. For example, 31.2 and 121.5 give
                    // geo:31.2,121.5?q=31.2,121.5(label). The address is URI-encoded so its spaces
                    // and reserved characters keep the link intact.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude
                            + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")"));
                    try {
                        // With no app for geo links, startActivity throws, and the catch shows a
                        // toast instead.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show("未安装地图应用");
                    }
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
