/*
 * Shows a bottom-anchored spec picker for a product. Each spec group in the first list becomes a
 * row of comma-split options in a GoodsTypeAdapter, and each entry in the second list is a stock
 * unit keyed by its joined spec names. Picking one option in every group joins the choices in
 * group order and looks up the matching unit, which sets the stock, prices, image and the fields
 * that the quantity buttons and the buy button read. Quantity changes are refused until a matched
 * unit has set a nonzero true price, and buying hands the unit id, count and price to the listener
 * from setClick, which must be set before buy is tapped.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.GoodsTypeAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.GoodsTypeBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsCarChooseDialog extends BaseDialog {

    /**
     * The layout is set here rather than in onCreate, so the findViewById calls in onCreate can
     * find their views; both lists are stored as given and read later by onCreate and the click
     * handlers.
     */
    public GoodsCarChooseDialog(Context context, List<CarInfoDate.GoodsItemsBean.ListBean> listOne, List<CarInfoDate.StgoodsBean> listTwo) {
        super(context);
        setContentView(R.layout.dialog_car_choose);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        this.listOne = listOne;
        this.listTwo = listTwo;
    }

    private String yunfei;
    private double price;
    /**
     * Stays 0.0 until a complete selection matches a unit; the plus and minus buttons treat 0 as
     * "no spec chosen", so a matched unit whose true price is 0 also keeps them locked.
     */
    private double truePrice = 0.0;
    private String img;
    /**
     * Stock of the unit shown now; the plus button stops trueNum at this value.
     */
    private int maxNum = 0;
    private String goodId;
    private String goodsName;
    private List<CarInfoDate.GoodsItemsBean.ListBean> listOne;
    private List<CarInfoDate.StgoodsBean> listTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        List<GoodsTypeBean> list = new ArrayList<>();

        // Builds one adapter row per spec group, with the group name as its title and one option
        // per comma-separated item.
        for (int i = 0; i < listOne.size(); i++) {
            GoodsTypeBean goodsTypeBean = new GoodsTypeBean();
            goodsTypeBean.setTitle(listOne.get(i).getName());

            List<GoodsTypeBean.GoodsTwoBean> list1 = new ArrayList<>();

            // For example, an item of "Red,Blue" gives two options, "Red" and "Blue"; an item with
            // no comma gives a single option.
            String[] itemName = listOne.get(i).getItem().split(",");

            for (int j = 0; j < itemName.length; j++) {
                GoodsTypeBean.GoodsTwoBean goodsTwoBean = new GoodsTypeBean.GoodsTwoBean();
                goodsTwoBean.setName(itemName[j]);
                goodsTwoBean.setType(1);
                list1.add(goodsTwoBean);
            }

            goodsTypeBean.setList(list1);
            list.add(goodsTypeBean);
        }

        TextView tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        TextView tv_money_old = (TextView) findViewById(R.id.tv_money_old);
        ImageView iv = (ImageView) findViewById(R.id.iv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        GoodsTypeAdapter carAdapter = new GoodsTypeAdapter(getContext(), list);
        recyclerView.setAdapter(carAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Previews the first unit before anything is picked; stock and maxNum come from it, but
        // truePrice stays 0, so quantity stays locked until a full selection matches.
        if (listTwo.size() > 0) {
            tv_num.setText("库存:" + listTwo.get(0).getStock());
            maxNum = listTwo.get(0).getStock();

            // For "¥ 12.50" (length 7), "¥" gets size 42, " 12." gets 62 and the last two
            // characters "50" get 42, so the decimals are shown smaller. This assumes the price
            // text has two digits after the point.
            Spannable spannable = new SpannableString("¥ " + listTwo.get(0).getTruePrice());
            spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_money.setText(spannable);

            if (listTwo.get(0).getPrice() != null) {
                Spannable spannable1 = new SpannableString("价格 ¥" + listTwo.get(0).getPrice());
                // Index 3 is the "¥" after "价格 ", so only the currency sign and the amount are
                // struck through.
                spannable1.setSpan(new StrikethroughSpan(), 3, spannable1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_money_old.setText(spannable1);
            } else {
                tv_money_old.setText("");
            }
            Glide.with(getContext()).load(listTwo.get(0).getStandardImg()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv);
        }

        // One slot per spec group, in group order; "" marks a group with nothing picked yet.
        List<String> listName = new ArrayList<>();

        for (int i = 0; i < listOne.size(); i++) {
            listName.add("");
        }


        carAdapter.setClick(new GoodsTypeAdapter.click() {
            @Override
            public void click(int position, String name) {
                // position indexes listName, so it must be from 0 to listOne.size() - 1, or set
                // throws.
                listName.set(position, name);

                // Join the chosen spec names; type 2 means some group is still unselected
                String chooseName = "";
                int type = 1;
                for (int i = 0; i < listName.size(); i++) {
                    if (listName.get(i).equals("")) {
                        type = 2;
                    } else {
                        if (chooseName.equals("")) {
                            chooseName = listName.get(i);
                        } else {
                            chooseName = chooseName + "," + listName.get(i);
                        }
                    }
                }

                // Only an exact string match selects a unit, so goodsStandardNames must list the
                // names in group order, joined by "," with no spaces. For example, picking "Red"
                // and "L" gives "Red,L". If no unit matches, the fields keep the values from the
                // last match.
                if (type == 1) {
                    for (int i = 0; i < listTwo.size(); i++) {
                        if (chooseName.equals(listTwo.get(i).getGoodsStandardNames())) {
                            tv_num.setText("库存:" + listTwo.get(i).getStock());
                            // parseDouble throws if the unit's true price is null or not a number.
                            truePrice = Double.parseDouble(listTwo.get(i).getTruePrice());
                            maxNum = listTwo.get(i).getStock();
                            // A smaller stock shrinks the chosen count to fit. For example,
                            // trueNum 5 with stock 2 becomes 2; a negative stock gives 0.
                            if (trueNum > maxNum) {
                                trueNum = Math.max(maxNum, 0);
                                ((TextView) findViewById(R.id.tv_true_num)).setText("" + trueNum);
                            }

                            Spannable spannable = new SpannableString("¥ " + listTwo.get(i).getTruePrice());
                            spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_money.setText(spannable);

                            if (listTwo.get(i).getPrice() != null) {
                                Spannable spannable1 = new SpannableString("价格 ¥" + listTwo.get(i).getPrice());
                                spannable1.setSpan(new StrikethroughSpan(), 3, spannable1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_money_old.setText(spannable1);
                            } else {
                                tv_money_old.setText("");
                            }

                            Glide.with(getContext()).load(listTwo.get(i).getStandardImg()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv);

                            goodTypeId = listTwo.get(i).getId() + "";
                            goodId = listTwo.get(i).getGoodsId() + "";
                            // The list price is only replaced when the unit has one, so a unit
                            // without a list price keeps the previous value.
                            if (listTwo.get(i).getPrice() != null) {
                                price = Double.parseDouble(listTwo.get(i).getPrice());
                            }
                            img = listTwo.get(i).getStandardImg();
                        }
                    }
                }

            }
        });

        TextView tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trueNum can only rise through the plus button, which needs a nonzero truePrice,
                // so a positive count implies a matched unit. The price goes out as
                // Double.toString, e.g. 12.5 becomes "12.5".
                if (trueNum > 0) {
                    click.change(goodTypeId, trueNum + "", truePrice + "");
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "请选择数量", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_true_num = (TextView) findViewById(R.id.tv_true_num);
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        RelativeLayout rl_jian = (RelativeLayout) findViewById(R.id.rl_jian);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (truePrice != 0) {
                    // For example, with maxNum 3 and trueNum 3 the stock toast shows and the count
                    // stays at 3.
                    if (trueNum >= maxNum || maxNum == 0) {
                        Toast.makeText(getContext(), "超过最大库存", Toast.LENGTH_SHORT).show();
                    } else {
                        trueNum = trueNum + 1;
                        tv_true_num.setText("" + trueNum);
                    }
                } else {
                    Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (truePrice != 0) {
                    // The count never drops below 0; a tap at 0 does nothing.
                    if (trueNum == 0) {
                    } else {
                        trueNum = trueNum - 1;
                        tv_true_num.setText("" + trueNum);
                    }
                } else {
                    Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Receives the buy result; it stays null until setClick is called.
     */
    private click click;

    public void setClick(GoodsCarChooseDialog.click click) {
        this.click = click;
    }

    private String goodTypeId = "";
    private int trueNum = 0;

    /**
     * Callback for the buy button, passing the unit id, the quantity and the true price, all as
     * strings.
     */
    public interface click {
        void change(String stgoodsId, String num, String price);

    }
}
