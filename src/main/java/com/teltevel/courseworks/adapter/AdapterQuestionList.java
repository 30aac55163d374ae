/*
 * Wraps each Question in an ItemQuestion and shows it as a question-list row with type, title,
 * tags, difficulty, answers and views. getQuestionView inflates one row per position into lmap,
 * then rebinds the current item's text and listeners on every call. Clicks go to the fragment
 * through IQuestionListHandler: the tag and difficulty buttons filter by their own text, and the
 * title, answers and views widgets open the Question stored in their tag. The fragment must
 * implement that interface, since every listener casts it.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.question.IQuestionListHandler;
import com.teltevel.courseworks.entity.question.ItemQuestion;
import com.teltevel.courseworks.entity.question.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:考试样题列表的适配器
 */
public class AdapterQuestionList extends BaseAdapter {
	private List<ItemQuestion> questions = new ArrayList<ItemQuestion>();
	private Context context;
	/**
	 * Held as Object and cast to IQuestionListHandler only when a listener fires.
	 */
	private Object fragment;
	/**
	 * One inflated row per position, kept for the adapter's lifetime; convertView is never used.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public AdapterQuestionList(Context context, List<Question> questions, Object fragment) {
		if(questions != null)
		for (int i = 0; i < questions.size(); i++) {
			ItemQuestion itemQuestion = new ItemQuestion();
			itemQuestion.setQuestion(questions.get(i));
			this.questions.add(itemQuestion);
		}
		this.context = context;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= questions.size()?null:questions.get(position).getQuestion();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemQuestion question = questions.get(position);
		return getQuestionView(convertView, position, question);
	}

	private View getQuestionView(View convertView, int position, ItemQuestion question) {
		View view;
		ViewHolder viewHolder;
		// The first call for a position inflates the row and tags it with its ViewHolder; later
		// calls take the same row and holder from lmap.
		if (lmap.get(position) == null) {
			view = View.inflate(context, R.layout.item_question_list, null);
			viewHolder = new ViewHolder();
			viewHolder.btn_type = (Button) view.findViewById(R.id.btn_type);
			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.btn_tag = (Button) view.findViewById(R.id.btn_tag);
			viewHolder.btn_diff = (Button) view.findViewById(R.id.btn_diff);
			viewHolder.btn_answer = (TextView) view
					.findViewById(R.id.btn_answer);
			viewHolder.btn_view = (TextView) view.findViewById(R.id.btn_view);
			lmap.put(position, view);
			view.setTag(viewHolder);
		} else {
			view = lmap.get(position);
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.btn_type.setText(question.getTypeName());
		viewHolder.tv_title.setText("\t\t\t\t\t\t\t\t" + question.getTitle());
		viewHolder.btn_tag.setText(question.getTags());
		viewHolder.btn_diff.setText(question.getDiff());
		viewHolder.btn_answer.setText(question.getAnswers());
		viewHolder.btn_view.setText(question.getViews());
		viewHolder.btn_tag.setOnClickListener(listenerTagFilter);
		viewHolder.btn_diff.setOnClickListener(listenerDiffFilter);
		// Each detail widget carries the underlying Question in its tag, which listenerToDetail
		// reads back on click.
		viewHolder.btn_view.setTag(question.getQuestion());
		viewHolder.tv_title.setTag(question.getQuestion());
		viewHolder.btn_answer.setTag(question.getQuestion());
		viewHolder.btn_view.setOnClickListener(listenerToDetail);
		viewHolder.tv_title.setOnClickListener(listenerToDetail);
		viewHolder.btn_answer.setOnClickListener(listenerToDetail);
		return view;
	}
	
	private View.OnClickListener listenerTagFilter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			IQuestionListHandler iQuestion = (IQuestionListHandler)fragment;
			// v is the clicked tag button itself, so findViewById returns v, and its text is the
			// tag to filter by.
			Button btn_tag = (Button)v.findViewById(R.id.btn_tag);
			iQuestion.filterByTag(btn_tag.getText().toString());
		}
	};
	private View.OnClickListener listenerDiffFilter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			IQuestionListHandler iQuestion = (IQuestionListHandler)fragment;
			Button btn_diff = (Button)v.findViewById(R.id.btn_diff);
			iQuestion.filterByDiff(btn_diff.getText().toString());
		}
	};
	private View.OnClickListener listenerToDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//利用接口跳转
			IQuestionListHandler iQuestion = (IQuestionListHandler)fragment;
			iQuestion.toDetail((Question)v.getTag());
		}
	};
	
	/**
	 * Appends without notifying; the new row appears once notifyDataSetChanged is called.
	 */
	public void addQuestion(Question question){
		if(questions != null){
			ItemQuestion itemQuestion = new ItemQuestion();
			itemQuestion.setQuestion(question);
			this.questions.add(itemQuestion);
		}
	}
	public void addQuestions(List<Question> questions){
		if(this.questions != null && questions != null){
			for (int i = 0; i < questions.size(); i++) {
				ItemQuestion itemQuestion = new ItemQuestion();
				itemQuestion.setQuestion(questions.get(i));
				this.questions.add(itemQuestion);
			}
		}
	}
	/**
	 * Clears only the data; lmap keeps its rows, and they are rebound if their positions are
	 * filled again.
	 */
	public void removeAllQuestions(){
		this.questions.clear();
	}

	/**
	 * Widgets found once at inflation and kept as the row's tag, so rebinding skips findViewById.
	 */
	private class ViewHolder {
		public Button btn_type;
		public TextView tv_title;
		public Button btn_tag;
		public Button btn_diff;
		public TextView btn_answer;
		public TextView btn_view;
	}
}
