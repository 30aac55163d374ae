/*
 * Builds a dropdown filter panel with three single-choice groups (level, price and pay) and
 * reports the chosen codes through MyItemClickListener when the confirm button is tapped.
 * filtrateView inflates the layout, caches every row view in fields, highlights a starting row in
 * each group and registers this object as the click handler for every row. Each tap in onClick
 * swaps the visible rows of one group and overwrites that group's code field. The confirm handler
 * mClick then reads all three fields and forwards them. filtrateInit restores a saved selection
 * onto the already built views, so filtrateView must run before it.
 */
package com.teltevel.courseworks.course.view.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.jiongbull.jlog.JLog;

/**
 * Each option is drawn as a pair: a gray TextView shown while unselected and a green
 * RelativeLayout shown while selected. The handlers here always set a whole group at once, leaving
 * exactly one green row per group.
 */
public class FiltrateView implements View.OnClickListener, FiltrateInitListener {

    private final Context context;
    /**
     * Receives the confirm callback. mClick calls it without a null check, so it must be set
     * before the confirm button is tapped.
     */
    private MyItemClickListener listener;
    /**
     * Only compared against "0" in filtrateView; any other value, including the empty default,
     * leaves the price group on its all row.
     */
    private String priceStrFirst = "";
    private final CheckBox[] checkBoxs = new CheckBox[5];
    private final CheckBox[] checkBoxPrices = new CheckBox[3];



    /**
     * Only stores the arguments; no views exist until filtrateView is called.
     */
    public FiltrateView(Context context, String priceStrFirst) {
        this.context = context;
        this.priceStrFirst = priceStrFirst;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * The gray labels and the green or sel overlays stay null until filtrateView assigns them, and
     * both onClick and filtrateInit dereference them.
     */
    private TextView tv_gray_all, tv_gray_zero, tv_gray_base, tv_gray_middle, tv_gray_hight, tv_gray_price_all, tv_gray_price_pay, tv_gray_price_free, tv_pay_all_default, tv_pay_cash_default, tv_pay_k_default;
    private RelativeLayout rl_green_all, rl_green_zero, rl_green_base,rl_green_middle,rl_green_hight,rl_green_price_all,rl_green_price_pay,rl_green_price_free,rl_pay_all_sel,rl_pay_cash_sel,rl_pay_k_sel;
    private LinearLayout ll_filter, ll_filtrate_view;

    /**
     * Each call inflates a fresh view tree and repoints all cached fields at it, so only the most
     * recently returned view reacts to filtrateInit. Inflating with a null parent means the layout
     * root's own layout params are not applied until the caller attaches the view.
     */
    public View filtrateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.filtrate_view_dropdownmenu_new, null);

        ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);
        //拦截筛选面板上的点击，不做任何处理
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_gray_all = (TextView) view.findViewById(R.id.tv_gray_all);
        tv_gray_zero = (TextView) view.findViewById(R.id.tv_gray_zero);
        tv_gray_base = (TextView) view.findViewById(R.id.tv_gray_base);
        tv_gray_middle = (TextView) view.findViewById(R.id.tv_gray_middle);
        tv_gray_hight = (TextView) view.findViewById(R.id.tv_gray_hight);
        rl_green_all = (RelativeLayout) view.findViewById(R.id.rl_green_all);
        rl_green_zero = (RelativeLayout) view.findViewById(R.id.rl_green_zero);
        rl_green_base = (RelativeLayout) view.findViewById(R.id.rl_green_base);
        rl_green_middle = (RelativeLayout) view.findViewById(R.id.rl_green_middle);
        rl_green_hight = (RelativeLayout) view.findViewById(R.id.rl_green_hight);
        // Level starts with the all row highlighted but with code " ". Tapping that same row later
        // records "0", so the listener can receive either value for the same highlighted row.
        levelStr = " ";
        tv_gray_all.setVisibility(View.GONE);
        tv_gray_zero.setVisibility(View.VISIBLE);
        tv_gray_base.setVisibility(View.VISIBLE);
        tv_gray_middle.setVisibility(View.VISIBLE);
        tv_gray_hight.setVisibility(View.VISIBLE);
        rl_green_all.setVisibility(View.VISIBLE);
        rl_green_zero.setVisibility(View.GONE);
        rl_green_base.setVisibility(View.GONE);
        rl_green_middle.setVisibility(View.GONE);
        rl_green_hight.setVisibility(View.GONE);
        // Every row in all three groups routes to this object's onClick, which dispatches on the
        // view id.
        tv_gray_all.setOnClickListener(this);
        tv_gray_zero.setOnClickListener(this);
        tv_gray_base.setOnClickListener(this);
        tv_gray_middle.setOnClickListener(this);
        tv_gray_hight.setOnClickListener(this);

        tv_gray_price_all = (TextView) view.findViewById(R.id.tv_gray_price_all);
        tv_gray_price_pay = (TextView) view.findViewById(R.id.tv_gray_price_pay);
        tv_gray_price_free = (TextView) view.findViewById(R.id.tv_gray_price_free);
        rl_green_price_all = (RelativeLayout) view.findViewById(R.id.rl_green_price_all);
        rl_green_price_pay = (RelativeLayout) view.findViewById(R.id.rl_green_price_pay);
        rl_green_price_free = (RelativeLayout) view.findViewById(R.id.rl_green_price_free);
        // These visibilities are overwritten by the branch below, which sets the whole price group
        // again.
        tv_gray_price_all.setVisibility(View.GONE);
        tv_gray_price_pay.setVisibility(View.VISIBLE);
        tv_gray_price_free.setVisibility(View.VISIBLE);
        rl_green_price_all.setVisibility(View.VISIBLE);
        rl_green_price_pay.setVisibility(View.GONE);
        rl_green_price_free.setVisibility(View.GONE);
        tv_gray_price_all.setOnClickListener(this);
        tv_gray_price_pay.setOnClickListener(this);
        tv_gray_price_free.setOnClickListener(this);
        // A first price of "0" preselects the free row with code "2". For example, new
        // FiltrateView(ctx, "0") confirms priceStr "2" until another price row is tapped. This
        // differs from filtrateInit, where "0" selects the all row.
        if ("0".equals(priceStrFirst)) {
            tv_gray_price_all.setVisibility(View.VISIBLE);
            tv_gray_price_pay.setVisibility(View.VISIBLE);
            tv_gray_price_free.setVisibility(View.GONE);
            priceStr = "2";
            rl_green_price_all.setVisibility(View.GONE);
            rl_green_price_pay.setVisibility(View.GONE);
            rl_green_price_free.setVisibility(View.VISIBLE);
        }
        else{
            tv_gray_price_all.setVisibility(View.GONE);
            tv_gray_price_pay.setVisibility(View.VISIBLE);
            tv_gray_price_free.setVisibility(View.VISIBLE);
            priceStr = " ";
            rl_green_price_all.setVisibility(View.VISIBLE);
            rl_green_price_pay.setVisibility(View.GONE);
            rl_green_price_free.setVisibility(View.GONE);
        }

        tv_pay_all_default = (TextView) view.findViewById(R.id.tv_pay_all_default);
        tv_pay_cash_default = (TextView) view.findViewById(R.id.tv_pay_cash_default);
        tv_pay_k_default = (TextView) view.findViewById(R.id.tv_pay_k_default);
        rl_pay_all_sel = (RelativeLayout) view.findViewById(R.id.rl_pay_all_sel);
        rl_pay_cash_sel = (RelativeLayout) view.findViewById(R.id.rl_pay_cash_sel);
        rl_pay_k_sel = (RelativeLayout) view.findViewById(R.id.rl_pay_k_sel);
        // Pay starts on the all row with code " ", whereas a tap on that row, or filtrateInit's
        // fallback, records "3".
        payStr = " ";
        tv_pay_all_default.setVisibility(View.GONE);
        tv_pay_cash_default.setVisibility(View.VISIBLE);
        tv_pay_k_default.setVisibility(View.VISIBLE);
        rl_pay_all_sel.setVisibility(View.VISIBLE);
        rl_pay_cash_sel.setVisibility(View.GONE);
        rl_pay_k_sel.setVisibility(View.GONE);
        tv_pay_all_default.setOnClickListener(this);
        tv_pay_cash_default.setOnClickListener(this);
        tv_pay_k_default.setOnClickListener(this);




        Button btn_level_price_confirm;
        btn_level_price_confirm = (Button) view.findViewById(R.id.btn_level_price_confirm);
        // The confirm button gets its own listener, so its clicks never reach the row switch in
        // onClick.
        btn_level_price_confirm.setOnClickListener(new mClick());

        return view;
    }

    /**
     * These hold the current codes, read by mClick at confirm time. Level is "0" to "4" by row, or
     * " ". Price is " ", "1" or "2". Pay is "3", "2" or "1", or " " before any pay choice.
     */
    String levelStr = " ";
    String priceStr = " ";
    String payStr = " ";
    /**
     * Logs the three codes, then calls onItemClick with 3 as currentFiltratePosition and empty
     * strings for the two tech arguments.
     */
    private class mClick implements View.OnClickListener {
        String string = "";
        @Override
        public void onClick(View v) {
            JLog.e("levelStr==",levelStr+"===");
            JLog.e("priceStr==",priceStr+"===");
            JLog.e("payStr==",payStr+"===");
            listener.onItemClick(v, 3, levelStr, priceStr, "","", payStr);
        }
    }

    /**
     * Each case hides the tapped row's gray label, shows its green overlay, restores the other
     * rows of the same group and writes that group's code. The other two groups are left
     * untouched. Ids of any other view fall to default and change nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Level codes follow row order: all "0", zero "1", base "2", middle "3", hight "4".
            case R.id.tv_gray_all:
                tv_gray_all.setVisibility(View.GONE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                levelStr = "0";
                rl_green_all.setVisibility(View.VISIBLE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_zero:
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.GONE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                levelStr = "1";
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.VISIBLE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_base:
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.GONE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                levelStr = "2";
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.VISIBLE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_middle:
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.GONE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                levelStr = "3";
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.VISIBLE);
                rl_green_hight.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_hight:
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.GONE);
                levelStr = "4";
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.VISIBLE);
                break;



            // Price all writes " " rather than a digit, the same value filtrateInit stores for
            // input "0".
            case R.id.tv_gray_price_all:
                tv_gray_price_all.setVisibility(View.GONE);
                tv_gray_price_pay.setVisibility(View.VISIBLE);
                tv_gray_price_free.setVisibility(View.VISIBLE);
                priceStr = " ";
                rl_green_price_all.setVisibility(View.VISIBLE);
                rl_green_price_pay.setVisibility(View.GONE);
                rl_green_price_free.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_price_pay:
                tv_gray_price_all.setVisibility(View.VISIBLE);
                tv_gray_price_pay.setVisibility(View.GONE);
                tv_gray_price_free.setVisibility(View.VISIBLE);
                priceStr = "1";
                rl_green_price_all.setVisibility(View.GONE);
                rl_green_price_pay.setVisibility(View.VISIBLE);
                rl_green_price_free.setVisibility(View.GONE);
                break;
            case R.id.tv_gray_price_free:
                tv_gray_price_all.setVisibility(View.VISIBLE);
                tv_gray_price_pay.setVisibility(View.VISIBLE);
                tv_gray_price_free.setVisibility(View.GONE);
                priceStr = "2";
                rl_green_price_all.setVisibility(View.GONE);
                rl_green_price_pay.setVisibility(View.GONE);
                rl_green_price_free.setVisibility(View.VISIBLE);
                break;



            // Pay codes run in reverse row order: all "3", cash "2", k "1".
            case R.id.tv_pay_all_default:
                payStr = "3";
                tv_pay_all_default.setVisibility(View.GONE);
                rl_pay_all_sel.setVisibility(View.VISIBLE);
                tv_pay_cash_default.setVisibility(View.VISIBLE);
                rl_pay_cash_sel.setVisibility(View.GONE);
                tv_pay_k_default.setVisibility(View.VISIBLE);
                rl_pay_k_sel.setVisibility(View.GONE);
                break;
            case R.id.tv_pay_cash_default:
                payStr = "2";
                tv_pay_all_default.setVisibility(View.VISIBLE);
                rl_pay_all_sel.setVisibility(View.GONE);
                tv_pay_cash_default.setVisibility(View.GONE);
                rl_pay_cash_sel.setVisibility(View.VISIBLE);
                tv_pay_k_default.setVisibility(View.VISIBLE);
                rl_pay_k_sel.setVisibility(View.GONE);
                break;
            case R.id.tv_pay_k_default:
                payStr = "1";
                tv_pay_all_default.setVisibility(View.VISIBLE);
                rl_pay_all_sel.setVisibility(View.GONE);
                tv_pay_cash_default.setVisibility(View.VISIBLE);
                rl_pay_cash_sel.setVisibility(View.GONE);
                tv_pay_k_default.setVisibility(View.GONE);
                rl_pay_k_sel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Re-applies a saved selection group by group. For each group it highlights the row for the
     * given code and stores the normalised code, so the next confirm reports that code even if the
     * user taps nothing. A null or unknown code falls back to the group's all row.
     */
    @Override
    public void filtrateInit(String levelStrClick, String priceStrClick, String payStrClick) {
        // Null and any string other than "0" to "4" end in the same all-row layout as "0".
        if (levelStrClick!=null) {
            if ("0".equals(levelStrClick)) {
                tv_gray_all.setVisibility(View.GONE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                rl_green_all.setVisibility(View.VISIBLE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
            } else if ("1".equals(levelStrClick)) {
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.GONE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.VISIBLE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
            } else if ("2".equals(levelStrClick)) {
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.GONE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.VISIBLE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
            } else if ("3".equals(levelStrClick)) {
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.GONE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.VISIBLE);
                rl_green_hight.setVisibility(View.GONE);
            } else if ("4".equals(levelStrClick)) {
                tv_gray_all.setVisibility(View.VISIBLE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.GONE);
                rl_green_all.setVisibility(View.GONE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.VISIBLE);
            }
            else {
                tv_gray_all.setVisibility(View.GONE);
                tv_gray_zero.setVisibility(View.VISIBLE);
                tv_gray_base.setVisibility(View.VISIBLE);
                tv_gray_middle.setVisibility(View.VISIBLE);
                tv_gray_hight.setVisibility(View.VISIBLE);
                rl_green_all.setVisibility(View.VISIBLE);
                rl_green_zero.setVisibility(View.GONE);
                rl_green_base.setVisibility(View.GONE);
                rl_green_middle.setVisibility(View.GONE);
                rl_green_hight.setVisibility(View.GONE);
            }
        }else{
            tv_gray_all.setVisibility(View.GONE);
            tv_gray_zero.setVisibility(View.VISIBLE);
            tv_gray_base.setVisibility(View.VISIBLE);
            tv_gray_middle.setVisibility(View.VISIBLE);
            tv_gray_hight.setVisibility(View.VISIBLE);
            rl_green_all.setVisibility(View.VISIBLE);
            rl_green_zero.setVisibility(View.GONE);
            rl_green_base.setVisibility(View.GONE);
            rl_green_middle.setVisibility(View.GONE);
            rl_green_hight.setVisibility(View.GONE);
        }





        // The level code is stored after the views are set. matches requires the whole string to
        // fit [0-4], so "3" is kept while "5", "" or "03" become " ". That pairs with the all-row
        // fallback above.
        levelStr = levelStrClick != null && levelStrClick.matches("[0-4]") ? levelStrClick : " ";
        // Price input "0" and any null or unrecognised value both select the all row and store "
        // "; only "1" and "2" are kept as given.
        if (priceStrClick!=null) {
            if ("0".equals(priceStrClick)) {
                tv_gray_price_all.setVisibility(View.GONE);
                tv_gray_price_pay.setVisibility(View.VISIBLE);
                tv_gray_price_free.setVisibility(View.VISIBLE);
                priceStr = " ";
                rl_green_price_all.setVisibility(View.VISIBLE);
                rl_green_price_pay.setVisibility(View.GONE);
                rl_green_price_free.setVisibility(View.GONE);
            } else if ("1".equals(priceStrClick)) {
                tv_gray_price_all.setVisibility(View.VISIBLE);
                tv_gray_price_pay.setVisibility(View.GONE);
                tv_gray_price_free.setVisibility(View.VISIBLE);
                priceStr = "1";
                rl_green_price_all.setVisibility(View.GONE);
                rl_green_price_pay.setVisibility(View.VISIBLE);
                rl_green_price_free.setVisibility(View.GONE);
            } else if ("2".equals(priceStrClick)) {
                tv_gray_price_all.setVisibility(View.VISIBLE);
                tv_gray_price_pay.setVisibility(View.VISIBLE);
                tv_gray_price_free.setVisibility(View.GONE);
                priceStr = "2";
                rl_green_price_all.setVisibility(View.GONE);
                rl_green_price_pay.setVisibility(View.GONE);
                rl_green_price_free.setVisibility(View.VISIBLE);
            } else {
                tv_gray_price_all.setVisibility(View.GONE);
                tv_gray_price_pay.setVisibility(View.VISIBLE);
                tv_gray_price_free.setVisibility(View.VISIBLE);
                priceStr = " ";
                rl_green_price_all.setVisibility(View.VISIBLE);
                rl_green_price_pay.setVisibility(View.GONE);
                rl_green_price_free.setVisibility(View.GONE);
            }
        }else{
            tv_gray_price_all.setVisibility(View.GONE);
            tv_gray_price_pay.setVisibility(View.VISIBLE);
            tv_gray_price_free.setVisibility(View.VISIBLE);
            priceStr = " ";
            rl_green_price_all.setVisibility(View.VISIBLE);
            rl_green_price_pay.setVisibility(View.GONE);
            rl_green_price_free.setVisibility(View.GONE);
        }


        // Pay input is compared against the stored codes directly. Null, or anything other than
        // "1" to "3", selects the all row and stores "3"; for example "0" becomes "3".
        if (payStrClick!=null) {
            if ("3".equals(payStrClick)) {
                tv_pay_all_default.setVisibility(View.GONE);
                tv_pay_cash_default.setVisibility(View.VISIBLE);
                tv_pay_k_default.setVisibility(View.VISIBLE);
                payStr = "3";
                rl_pay_all_sel.setVisibility(View.VISIBLE);
                rl_pay_cash_sel.setVisibility(View.GONE);
                rl_pay_k_sel.setVisibility(View.GONE);
            } else if ("2".equals(payStrClick)) {
                tv_pay_all_default.setVisibility(View.VISIBLE);
                tv_pay_cash_default.setVisibility(View.GONE);
                tv_pay_k_default.setVisibility(View.VISIBLE);
                payStr = "2";
                rl_pay_all_sel.setVisibility(View.GONE);
                rl_pay_cash_sel.setVisibility(View.VISIBLE);
                rl_pay_k_sel.setVisibility(View.GONE);
            } else if ("1".equals(payStrClick)) {
                tv_pay_all_default.setVisibility(View.VISIBLE);
                tv_pay_cash_default.setVisibility(View.VISIBLE);
                tv_pay_k_default.setVisibility(View.GONE);
                payStr = "1";
                rl_pay_all_sel.setVisibility(View.GONE);
                rl_pay_cash_sel.setVisibility(View.GONE);
                rl_pay_k_sel.setVisibility(View.VISIBLE);
            } else {
                tv_pay_all_default.setVisibility(View.GONE);
                tv_pay_cash_default.setVisibility(View.VISIBLE);
                tv_pay_k_default.setVisibility(View.VISIBLE);
                payStr = "3";
                rl_pay_all_sel.setVisibility(View.VISIBLE);
                rl_pay_cash_sel.setVisibility(View.GONE);
                rl_pay_k_sel.setVisibility(View.GONE);
            }
        }else{
            tv_pay_all_default.setVisibility(View.GONE);
            tv_pay_cash_default.setVisibility(View.VISIBLE);
            tv_pay_k_default.setVisibility(View.VISIBLE);
            payStr = "3";
            rl_pay_all_sel.setVisibility(View.VISIBLE);
            rl_pay_cash_sel.setVisibility(View.GONE);
            rl_pay_k_sel.setVisibility(View.GONE);
        }
    }
}
