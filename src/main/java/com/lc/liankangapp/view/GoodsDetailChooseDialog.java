/*
 * Shows a bottom sheet where the user picks one value in each spec group and a quantity, then
 * either buys now or adds to the cart. onCreate turns each group's comma-separated item string
 * into adapter rows and shows the first SKU's stock, price and image as a default. It keeps one
 * selection slot per group. On each tap it rebuilds the joined spec string, and on an exact match
 * with a SKU it updates the display and the ids used at checkout. The quantity buttons and both
 * action buttons read the shared fields that the selection handler fills in.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.content.Intent;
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
import com.lc.liankangapp.activity.shop.BuildOrderActivity;
import com.lc.liankangapp.adapter.GoodsTypeAdapter;
import com.lc.liankangapp.mvp.bean.GoodsCarBean;
import com.lc.liankangapp.mvp.bean.GoodsTypeBean;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailChooseDialog extends BaseDialog {

    /**
     * listOne holds the spec groups, each with a comma-separated item string. listTwo holds the
     * SKUs, each matched by its joined names string.
     */
    private List<ShopDetailDate.GoodsItemsBean.ListBean> listOne;
    private List<ShopDetailDate.StgoodsBean> listTwo;
    private String goodsName, yunfei;
    /**
     * truePrice stays 0 until a full selection matches a SKU, and the quantity buttons use that 0
     * to tell that nothing is selected yet.
     */
    private double price, truePrice = 0;
    private String img;
    /**
     * maxNum is the stock of the current SKU and caps trueNum. trueNum starts at 0, and both
     * action buttons refuse a count of 0.
     */
    private int maxNum = 0, trueNum = 0;
    private String goodId, goodTypeId;
    private click click;

    /**
     * The layout and bottom gravity are set here, so the dialog opens as a bottom sheet. The lists
     * are only read in onCreate, so they must be non-null before show() is called.
     */
    public GoodsDetailChooseDialog(Context context, List<ShopDetailDate.GoodsItemsBean.ListBean> listOne, List<ShopDetailDate.StgoodsBean> listTwo, String goodsName, String yunfei) {
        super(context);
        setContentView(R.layout.dialog_good_choose);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.goodsName = goodsName;
        this.yunfei = yunfei;
    }

    /**
     * Must be called before the cart button is tapped, because that handler calls the listener
     * without a null check.
     */
    public void setClick(click click) {
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView rv = findViewById(R.id.rv);
        List<GoodsTypeBean> list = new ArrayList<>();

        // Each group becomes one titled row, with its item string split on commas. For example,
        // "红,蓝" gives two entries, both of type 1.
        for (int i = 0; i < listOne.size(); i++) {
            GoodsTypeBean bean = new GoodsTypeBean();
            bean.setTitle(listOne.get(i).getName());
            List<GoodsTypeBean.GoodsTwoBean> goodsTwoBeans = new ArrayList<>();
            String[] names = listOne.get(i).getItem().split(",");
            for (int j = 0; j < names.length; j++) {
                GoodsTypeBean.GoodsTwoBean bean1 = new GoodsTypeBean.GoodsTwoBean();
                bean1.setName(names[j]);
                bean1.setType(1);
                goodsTwoBeans.add(bean1);
            }
            bean.setList(goodsTwoBeans);
            list.add(bean);
        }

        TextView tv_num = findViewById(R.id.tv_stock);
        TextView tv_money = findViewById(R.id.tv_money);
        TextView tv_money_old = findViewById(R.id.tv_money_old);
        ImageView iv = findViewById(R.id.iv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        GoodsTypeAdapter adapter = new GoodsTypeAdapter(getContext(), list);

        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);

        // With at least one SKU, the first one fills in stock, price and image as a default.
        // maxNum takes its stock, but goodId, goodTypeId and truePrice stay unset until a full
        // selection matches.
        if (listTwo.size() > 0) {
            tv_num.setText("库存:" + listTwo.get(0).getStock());
            maxNum = listTwo.get(0).getStock();
            Spannable spannable = new SpannableString("¥ " + listTwo.get(0).getTruePrice());
            // The yuan sign gets size 42, the middle 62, and the last two characters 42. For "¥
            // 12.50" (length 7), the spans cover indices 0–1, 1–5 and 5–7.
            spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_money.setText(spannable);

            if (listTwo.get(0).getPrice() != null) {
                Spannable spannable1 = new SpannableString("价格 ¥" + listTwo.get(0).getPrice());
                // The strikethrough starts at index 3, the yuan sign after the two label
                // characters and the space, and runs to the end.
                spannable1.setSpan(new StrikethroughSpan(), 3, spannable1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_money_old.setText(spannable1);
            } else {
                tv_money_old.setText("");
            }
            Glide.with(getContext()).load(listTwo.get(0).getStandardImg()).apply(new RequestOptions().transform(new CenterCrop(),
                    new RoundedCorners(10)))
                    .error(R.mipmap.icon_zhengzhan)
                    .placeholder(R.mipmap.icon_zhengzhan)
                    .into(iv);
        }

        // One slot per group, in listOne's order. An empty string means nothing has been picked in
        // that group yet.
        List<String> listName = new ArrayList<>();

        for (int i = 0; i < listOne.size(); i++) {
            listName.add("");
        }

        adapter.setClick(new GoodsTypeAdapter.click() {
            @Override
            public void click(int i, String name) {
                // Records the tapped value for group i, then joins the non-empty values in group
                // order with commas. Picks "红" and "L" give "红,L". Any empty slot sets type to 2,
                // which skips the SKU lookup.
                listName.set(i, name);
                String typeName = "";
                int type = 1;
                for (int j = 0; j < listName.size(); j++) {
                    if (listName.get(j).equals("")) {
                        type = 2;
                    } else if (typeName.equals("")) {
                        typeName = listName.get(j);
                    } else {
                        typeName = typeName + "," + listName.get(j);

                    }
                }

                if (type == 1) {
                    for (int j = 0; j < listTwo.size(); j++) {
                        // The joined string must equal the SKU's names string exactly, including
                        // order and separators. With no match, the previous SKU's values stay in
                        // place.
                        if (typeName.equals(listTwo.get(j).getGoodsStandardNames())) {
                            tv_num.setText("库存:" + listTwo.get(j).getStock());
                            // parseDouble throws NumberFormatException if the price text is not
                            // numeric.
                            truePrice = Double.parseDouble(listTwo.get(j).getTruePrice());
                            maxNum = listTwo.get(j).getStock();
                            // When the new SKU has less stock than the current count, the count is
                            // lowered to that stock and the shown number is refreshed.
                            if (trueNum > maxNum) {
                                trueNum = maxNum;
                                ((TextView) findViewById(R.id.tv_true_num)).setText(trueNum + "");
                            }
                            Spannable spannable = new SpannableString("¥ " + listTwo.get(j).getTruePrice());
                            spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tv_money.setText(spannable);

                            if (listTwo.get(j).getPrice() != null) {
                                Spannable spannable1 = new SpannableString("价格 ¥" + listTwo.get(j).getPrice());
                                spannable1.setSpan(new StrikethroughSpan(), 3, spannable1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_money_old.setText(spannable1);
                            } else {
                                tv_money_old.setText("");
                            }
                            Glide.with(getContext()).load(listTwo.get(j).getStandardImg()).apply(new RequestOptions().transform(new CenterCrop(),
                                    new RoundedCorners(10)))
                                    .error(R.mipmap.icon_zhengzhan)
                                    .placeholder(R.mipmap.icon_zhengzhan)
                                    .into(iv);

                            // The ids, unit price and image set here are what both action buttons
                            // send on.
                            goodTypeId = listTwo.get(j).getId() + "";
                            goodId = listTwo.get(j).getGoodsId() + "";
                            price = Double.parseDouble(listTwo.get(j).getTruePrice());
                            img = listTwo.get(j).getStandardImg();
                        }
                    }
                }
            }
        });

        TextView tv_buy = findViewById(R.id.tv_buy);
        TextView tv_car = findViewById(R.id.tv_car);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the spec string the same way as the selection handler, and stops with a
                // toast at the first empty group.
                String s = "";
                for (int j = 0; j < listName.size(); j++) {
                    if (listName.get(j).equals("")) {
                        Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (s.equals("")) {
                        s = listName.get(j);
                    } else {
                        s = s + "," + listName.get(j);
                    }
                }
                if (trueNum == 0) {
                    Toast.makeText(getContext(), "请选择数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                truePrice = truePrice * trueNum;
                List<GoodsCarBean> listC = new ArrayList<>();
                GoodsCarBean bean = new GoodsCarBean();
                bean.setImg(img);
                bean.setNum(trueNum);
                bean.setPrice(price);
                bean.setTitle(goodsName);
                bean.setType(s);
                bean.setId(goodId + "");
                bean.setTypeId(goodTypeId + "");
                bean.setYunfei(yunfei + "");
                listC.add(bean);
                // The single-item list goes to the order screen as a Serializable extra under the
                // key "bean", and the dialog closes.
                getContext().startActivity(new Intent(getContext(), BuildOrderActivity.class).putExtra("bean", (Serializable) listC));
                dismiss();
            }
        });

        tv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the buy button: every group must be picked and the count must be
                // above 0.
                String s = "";
                for (int j = 0; j < listName.size(); j++) {
                    if (listName.get(j).equals("")) {
                        Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (s.equals("")) {
                        s = listName.get(j);
                    } else {
                        s = s + "," + listName.get(j);
                    }
                }
                if (trueNum == 0) {
                    Toast.makeText(getContext(), "请选择数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                truePrice = truePrice * trueNum;
                // Passes the ids, count and unit price to the listener as strings, then closes.
                // The cart request itself is left to the listener.
                click.addCar(goodId, goodTypeId, trueNum + "", price + "");
                dismiss();
            }
        });

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_true_num = findViewById(R.id.tv_true_num);
        RelativeLayout rl_add = findViewById(R.id.rl_add);
        RelativeLayout rl_jian = findViewById(R.id.rl_jian);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero truePrice means no full selection has matched yet, so this only shows a
                // toast. Adding stops at maxNum and is refused when maxNum is 0.
                if (truePrice != 0) {
                    if (trueNum < maxNum && maxNum != 0) {
                        trueNum = trueNum + 1;
                        tv_true_num.setText(trueNum + "");
                    } else {
                        Toast.makeText(getContext(), "超过最大库存", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (truePrice != 0) {
                    // The count never goes below 0, and it is only changed once a SKU has matched.
                    if (trueNum != 0) {
                        trueNum = trueNum - 1;
                        tv_true_num.setText(trueNum + "");
                    }
                } else {
                    Toast.makeText(getContext(), "请完善规格选择", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Callback for the cart button. goodsId and stgoodsId are the matched SKU's goods id and SKU
     * id.
     */
    public interface click {
        void addCar(String goodsId, String stgoodsId, String num, String price);
    }

}
