/*
 * Builds a title bar from the custom_titlebar layout and fills its left button, right button and
 * title from the TopBar styleable attributes given in XML. Only the text and background attributes
 * are read, and they are applied once, in this constructor.
 */
package com.teltevel.courseworks.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;

public class TopBarTest extends LinearLayout{

	private String leftText;
	private int leftTextColor;
	private Drawable leftBackground;
	private String rightText;
	private int rightTextColor;
	private Drawable rightBackground;
	private String titleText;
	private float titleTextSize;
	private int titleTextColor;
	private float rightTextSize;
	private Button leftButton;
	private Button rightButton;
	private TextView title;

	public TopBarTest(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		View view = View.inflate(context, R.layout.custom_titlebar, null);
		addView(view);
		
		//获取自定义属性的值，得到一个TypeArray
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
		//从ta中取出相应的值
		leftBackground = ta.getDrawable(R.styleable.TopBar_leftBackground);
		leftText = ta.getString(R.styleable.TopBar_leftText);
		rightBackground = ta.getDrawable(R.styleable.TopBar_rightBackground);
		rightText = ta.getString(R.styleable.TopBar_rightText);
		titleText = ta.getString(R.styleable.TopBar_titleText);
		
		// Every needed value has been copied out by this point, because the TypedArray must not be
		// read after it is recycled.
		ta.recycle();
		
		leftButton = (Button)findViewById(R.id.btn_leftback);
		rightButton = (Button)findViewById(R.id.btn_right);
		title = (TextView)findViewById(R.id.tv_title);
		//引用xml文件内容
		leftButton.setText(leftText);
		// setBackground needs API level 16 or higher.
		leftButton.setBackground(leftBackground);
		rightButton.setText(rightText);
		rightButton.setBackground(rightBackground);
		title.setText(titleText);
		

		
	}
	
	/**
	 * Android calls this constructor when inflating the view from XML; it passes a default style
	 * of 0.
	 */
	public TopBarTest(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public TopBarTest(Context context){
		this(context,null);
	}
}
