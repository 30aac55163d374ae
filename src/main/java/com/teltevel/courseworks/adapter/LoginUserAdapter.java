/*
 * Backs a drop-down list of saved login passports, with one text row and a delete image for each
 * LoginUsers entry. positionSel marks one row with a distinct background and starts at -1, which
 * matches no row. Tapping the text sends the passport and position to the callback's
 * selectPassport, and tapping the image sends them to delPassport.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.callback.DelPassportCallBack;
import com.teltevel.courseworks.entity.LoginUsers;

import java.util.ArrayList;
import java.util.List;

public class LoginUserAdapter extends BaseAdapter {

    private final Context context;
    private List<LoginUsers> loginUsers = new ArrayList<>();
    private int positionSel = -1;
    private DelPassportCallBack delPassportCallBack;

    public LoginUserAdapter(Context context, List<LoginUsers> loginUsers,ActivityLogin activityLogin) {
        this.context = context;
        this.loginUsers = loginUsers;
    }
    /**
     * Only stores the highlighted index; the row repaints when the list next calls getView.
     */
    public void getPosition(int position) {
        positionSel = position;
    }
    @Override
    public int getCount() {
        return loginUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return loginUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it shifts when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when no recycled row is offered, and their children are cached
        // in a ViewHolder tag so later calls skip findViewById.
        if (convertView==null) {
            viewHolder= new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.login_drop_item, null);
            viewHolder.textView= convertView.findViewById(R.id.item_text);
            viewHolder.imageView= convertView.findViewById(R.id.delImage);
            viewHolder.rlItemBg= convertView.findViewById(R.id.rl_item_bg);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Both branches set the color because convertView may come from a row that was
        // highlighted.
        if (position == positionSel) {
            viewHolder.rlItemBg.setBackgroundColor(context.getResources().getColor(R.color.dropdown_first_text_bg));
        }else {
            viewHolder.rlItemBg.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Captured as final so each listener keeps the passport of the row it was bound for.
        final String passport = loginUsers.get(position).getPassport();
        viewHolder.textView.setText(loginUsers.get(position).getPassport());

        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delPassportCallBack.selectPassport(passport,position);
            }
        });


        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delPassportCallBack.delPassport(passport,position);
            }
        });
        return convertView;
    }
    static class ViewHolder{
        TextView textView;
        ImageView imageView;
        RelativeLayout rlItemBg;
    }
}
