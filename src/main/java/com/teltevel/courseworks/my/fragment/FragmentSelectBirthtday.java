/*
 * Collects a birthday for the callback given at construction. Tapping the calendar row opens
 * ActivityEditBirthday, preset to a fixed date, under request code 22 with a slide-from-bottom
 * transition. A result with ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE shows the returned date and hands
 * it to the callback, which is then told to move to the next page.
 */
package com.teltevel.courseworks.my.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.roundview.RoundLinearLayout;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityEditBirthday;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.my.parsel.IPerfectInfoCallBack;
import com.teltevel.courseworks.utils.Constant;

/**
 * Lint's ValidFragment check is silenced because the only constructor needs the callback, so
 * callBack is set only when code creates the fragment through it.
 */
@SuppressLint("ValidFragment")
public class FragmentSelectBirthtday extends BaseFragmentImpl {
    IPerfectInfoCallBack callBack;

    public FragmentSelectBirthtday(IPerfectInfoCallBack iPerfectInfoCallBack) {
        super(R.layout.fragment_fragment_select_birthtday);
        this.callBack=iPerfectInfoCallBack;
    }

    @InjectView(R.id.rll_calendar)
    RoundLinearLayout rllCalendar;
    @InjectView(R.id.tv_calender)
    TextView tvcalender;

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

        rllCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityEditBirthday.class);
                intent.putExtra("birthday", "1995-01-01");
                intent.putExtra("isFromFragmentSelectBirthtday",true);
                FragmentSelectBirthtday.this.startActivityForResult(intent, 22);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not request code 22, and data must carry a birthday
        // extra; setBirthday runs before nextPage so the date is passed on before the page
        // changes.
        if (resultCode == Constant.ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE) {
            String birthday = data.getStringExtra("birthday");
            tvcalender.setText(birthday);
            callBack.setBirthday(birthday);
            callBack.nextPage();
        }
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initContent() {

    }
}
