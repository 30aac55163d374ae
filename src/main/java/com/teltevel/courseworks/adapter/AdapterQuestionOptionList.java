/*
 * Shows a question's answer options as rows, each pairing the option text with an icon picked by
 * position. Every getView call inflates a new row, with no cache or convertView reuse.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevel.courseworks.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:考试样题选项的适配器
 */
public class AdapterQuestionOptionList extends BaseAdapter {

	private List<String> options = new ArrayList<String>();
	private Context context;

	public AdapterQuestionOptionList(Context context, List<String> options) {
		this.context = context;
		// Keeps the caller's list itself rather than a copy, so later changes to it show after
		// notifyDataSetChanged.
		this.options = options;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= options.size()?null:options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String option = options.get(position);
		View view = View.inflate(context, R.layout.item_question_option, null);
		ImageView ivOption = (ImageView)view.findViewById(R.id.iv_question_option);
		TextView tvOption = (TextView)view.findViewById(R.id.tv_question_option);
		tvOption.setText(option);
		// Positions 0 to 4 get the question_option_a to question_option_e drawables; later
		// positions get no image set here.
		switch (position) {
		case 0:
			ivOption.setImageResource(R.drawable.question_option_a);
			break;
		case 1:
			ivOption.setImageResource(R.drawable.question_option_b);
			break;
		case 2:
			ivOption.setImageResource(R.drawable.question_option_c);
			break;
		case 3:
			ivOption.setImageResource(R.drawable.question_option_d);
			break;
		case 4:
			ivOption.setImageResource(R.drawable.question_option_e);
			break;

		default:
			break;
		}
		return view;
	}

}
