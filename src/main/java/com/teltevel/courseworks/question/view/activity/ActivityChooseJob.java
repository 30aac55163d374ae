/*
 * Shows a list of job entries handed in by the caller and returns the one the user taps. The
 * caller puts an ArrayList of WheelPostionInfo under Constant.JOBLIST, and initContent reads it
 * and backs the ListView with an adapter over that list. A tap puts the entry's id and name into a
 * result intent under Constant.JOBID and Constant.JOBNAME, sets result code 33 and finishes. The
 * list and tvTitle fields are filled from the layout passed to the superclass.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.model.WheelPostionResult;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;

public class ActivityChooseJob extends BaseActivityImpl {
	@InjectView(R.id.list)
	ListView list;
	ArrayList<WheelPostionResult.WheelPostionInfo> wheelPostionInfos;
	@InjectView(R.id.tv_title)
	TextView tvTitle;

	public ActivityChooseJob() {
		super(R.layout.activity_choose_job);
	}

	@Override
	protected void initHead() {
		tvTitle.setText("选择岗位");
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initContent() {

		// The cast is unchecked. The adapter and the click handler both index this same list, so
		// it must be present and must not change while the screen shows it.
		wheelPostionInfos = (ArrayList<WheelPostionResult.WheelPostionInfo>) getIntent().getSerializableExtra(
				Constant.JOBLIST);

		list.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				// A new row is inflated on every call and convertView is left unused; each row
				// shows only the entry's name.
				View view = LayoutInflater.from(ActivityChooseJob.this).inflate(
						R.layout.interview_job_item, null);
				((TextView) view.findViewById(R.id.tv_Item)).setText(wheelPostionInfos
						.get(position).getName());
				return view;
			}

			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				return wheelPostionInfos.get(position);
			}

			public int getCount() {
				return wheelPostionInfos.size();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				// position comes from the same list the adapter shows, so the id and name belong
				// to the tapped row.
				it.putExtra(Constant.JOBID, wheelPostionInfos.get(position).getId());
				it.putExtra(Constant.JOBNAME, wheelPostionInfos.get(position).getName());
				setResult(33, it);
				finish();

			}
		});
	}

	@Override
	protected void initLogic() {
	}
}
