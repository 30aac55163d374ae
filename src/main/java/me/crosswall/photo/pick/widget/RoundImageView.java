package me.crosswall.photo.pick.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltevel.courseworks.customview.MyRoundImageView;

/**
 * The round (circle) head picture: the app's MyRoundImageView under the name the photo-pick
 * module and the screens that show user pictures use.
 */
public class RoundImageView extends MyRoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
