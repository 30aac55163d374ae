/*
 * Custom title bar that inflates custom_titlebar into itself and fills its left button, right text
 * button, right image button and title from TopBar XML attributes. It then routes the three
 * buttons' clicks to one TopBarClickListener. All setup happens in the constructor, so the public
 * setters only adjust views that already exist. The listener can be attached later, because each
 * click handler reads it at click time. Both right-hand buttons stay hidden unless their boolean
 * attributes are true.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;

/**
 * 动态标题栏控件
 */
public class TopBar extends RelativeLayout {
    /**
     * Assigned once in the constructor from the inflated layout and exposed for direct access.
     */
    public Button leftButton;
    public Button rightButton;
    public TextView title;

    private final Drawable leftBackground;
    private final Drawable rightBackground;
    private final Drawable rightImageButtonground;
    private final boolean rightBtn_isVis;
    private final boolean rightImageBtn_isVis;
    private final String leftText;
    private final String rightBtnText;
    private final String titleText;
    private final ImageButton rightImageButton;

    /**
     * Holds the last text passed to setRightButtonText; the constructor writes rightBtnText
     * instead.
     */
    private String rightText;
    /**
     * 按键触发接口
     */
    private TopBarClickListener listener;

    /**
     * 初始化值
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将layout转换为View对象
        this.addView(View.inflate(context, R.layout.custom_titlebar, null));
        // 为获取设置的值，进行定义
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        // 获取自定义属性和默认值（按TopBar样式属性的下标）
        leftBackground = ta.getDrawable(2);
        // Indices are positions in the R.styleable.TopBar array, so they depend on the order of
        // its entries; an attribute left unset gives null here.
        leftText = ta.getString(3);

        rightBackground = ta.getDrawable(6);
        rightBtnText = ta.getString(8);

        titleText = ta.getString(11);

        rightImageButtonground = ta.getDrawable(7);
        // 获取按钮状态
        rightBtn_isVis = ta.getBoolean(0, false);
        // Both flags default to false, so leaving an attribute out hides that button.
        rightImageBtn_isVis = ta.getBoolean(1, false);

        // Called only after every attribute is read, since the array may not be used after
        // recycle.
        ta.recycle();

        // 进行控件初始化
        leftButton = (Button) findViewById(R.id.btn_leftback);
        // These lookups work only because the inflated layout was added to this view first;
        // findViewById searches descendants.
        rightButton = (Button) findViewById(R.id.btn_right);
        title = (TextView) findViewById(R.id.tv_title);
        // 设置标题单行显示，与滚动属性
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee text scrolls only while the view is focused or selected, hence the focus flags.
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);

        rightImageButton = (ImageButton) findViewById(R.id.ibtn_right);

        // 为所有的控件添加内容文本和背景图片
        leftButton.setText(leftText);
        leftButton.setBackgroundDrawable(leftBackground);
        rightButton.setText(rightBtnText);
        rightButton.setBackgroundDrawable(rightBackground);
        // With the attribute absent, the right text button starts GONE and takes no layout space.
        setRightBtnIsVisible(rightBtn_isVis);
        title.setText(titleText);
        rightImageButton.setImageDrawable(rightImageButtonground);
        rightImageButton.setVisibility(View.GONE);
        setRightImageButtonIsVisible(rightImageBtn_isVis);

        // 为按键添加按键单击监听器
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is set with setOnTopBarClickListener. Clicks are ignored until it
                // is set.
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        rightImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightImageButtonClick();
                }
            }
        });
    }

    /**
     * 按键单击的接口
     */
    public interface TopBarClickListener {
        public void leftClick();

        public void rightClick();

        public void rightImageButtonClick();
    }

    /**
     * 设置按键单击监听器
     */
    public void setOnTopBarClickListener(TopBarClickListener listener) {
        // Replaces any earlier listener; passing null makes all three buttons ignore clicks.
        this.listener = listener;
    }

    /**
     * 设置按键是否可见，不可见时直接隐藏该按键
     */
    public void setLeftBtnIsVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden button frees its space in the bar.
        if (isVisible) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setRightBtnIsVisible(boolean isVisible) {
        if (isVisible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void setRightImageButtonIsVisible(boolean isVisible) {
        if (isVisible) {
            rightImageButton.setVisibility(View.VISIBLE);
        } else {
            rightImageButton.setVisibility(View.GONE);
        }
    }

    /***
     * 将右侧的文字设置为参数rightText
     */
    public void setRightButtonText(String rightText) {
        this.rightText = rightText;
        rightButton.setText(this.rightText);
    }

    /**
     * 设置Text字体大小
     *
     * @param sp 字体大小（sp）
     */
    public void setRightButtonTextSize(float sp) {
        // The size is in scaled pixels, so a value of 16 renders larger on a device with a bigger
        // user font scale.
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /***
     * 设置leftbutton的背景
     *
     * @param resId 背景资源id
     */
    public void setLeftButtonBackGround(int resId) {
        // Takes a drawable resource id and replaces the background set from the attribute.
        leftButton.setBackgroundResource(resId);
    }

    /***
     * 设置rightbutton的字体色
     *
     * @param color 颜色值
     */
    public void setRightButtonTextColor(int color) {
        // Expects a packed ARGB value such as 0xFF000000, not an R.color resource id.
        rightButton.setTextColor(color);
    }
}
