/*
 * Shopping-cart screen. It loads the cart lines, lets the user change a line's quantity or spec
 * and tick lines, then either checks out or deletes the ticked lines. The screen's state lives in
 * activity fields: list holds the current lines, each with an ifChoose flag; type is the mode; all
 * is the select-all state; moneyAll and num are the totals of the ticked lines. Every server
 * change (quantity, spec, delete) is followed by getCarList, and onSuccess rebuilds list with
 * every tick cleared, so a selection never survives a refresh. tv_pay goes to checkout when type
 * is 0 and deletes when type is 1.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.BuildOrderActivity;
import com.lc.liankangapp.adapter.MineCarAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.GoodsCarBean;
import com.lc.liankangapp.mvp.bean.MineCarDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineCarPresent;
import com.lc.liankangapp.mvp.view.MineCarView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MineCarActivity extends BaseRxActivity<MineCarPresent> implements MineCarView, View.OnClickListener {

    private ImageView iv_quanxuan;

    private MineCarAdapter adapter;
    private TextView tv_right;
    private TextView tv_money_car;
    private TextView tv_pay;
    private TextView tv_quanxuan;
    private TextView tv_num;
    private EmptyLayout empty_layout;
    private TextView tv_heji;

    /**
     * Replaced as a whole by onSuccess; a line whose ifChoose is 1 is ticked. It starts empty, so
     * taps made before the first load loop over nothing.
     */
    List<MineCarDate.ListBean> list=new ArrayList<>();
    /**
     * 0 is checkout mode (plus and minus work, total shown); 1 is edit mode (tv_pay deletes).
     * tv_title_right switches between them.
     */
    int type=0;
    /**
     * 1 while select-all is on; it picks the icon and the branch tv_quanxuan takes.
     */
    int all=0;
    /**
     * Sum of quantity × price over ticked lines. Example: ticked lines of 2 × 10.5 and 1 × 3 give
     * 24.0.
     */
    double moneyAll;
    /**
     * Counts ticked lines, not pieces: the example above gives 2.
     */
    int num=0;
    /**
     * Total pieces across all lines, ticked or not; 0 means the cart is empty and blocks edit
     * mode.
     */
    private int numAll;
    private List<CarInfoDate.GoodsItemsBean.ListBean> listItemBean;
    private List<CarInfoDate.StgoodsBean> listStgood;
    /**
     * stgoodsId of the line whose spec is being changed. It is saved before getCarInfo so that
     * onGetInfo's dialog callback can send it.
     */
    private String guigeId;

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_money_car=findViewById(R.id.tv_money_car);
        tv_heji=findViewById(R.id.tv_heji);
        tv_pay=findViewById(R.id.tv_pay);
        ((TextView) findViewById(R.id.tv_title_title)).setText("购物车");
        tv_right=findViewById(R.id.tv_title_right);
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        RecyclerView rv=findViewById(R.id.rv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        adapter=new MineCarAdapter(this,null);
        rv.setAdapter(adapter);
        rv.setLayoutManager(layoutManager);
        empty_layout=findViewById(R.id.empty_layout);
        tv_pay.setOnClickListener(this);
        tv_quanxuan=findViewById(R.id.tv_quanxuan);
        tv_quanxuan.setOnClickListener(this);
        iv_quanxuan=findViewById(R.id.iv_quanxuan);

        mPresenter.getCarList();
        adapter.setJia(new MineCarAdapter.jia() {
            @Override
            public void jia(int postion) {
                if(type==0){
                    // Plus only works in checkout mode and asks for quantity + 1 only if stock
                    // covers it. For example, stock 5 with quantity 5 needs 6, which shows the
                    // toast instead. The call sends stgoodsId, an empty second argument, the new
                    // quantity and the unit price as strings; the list is reloaded after
                    // onChangeSuccess.
                    if(list.get(postion).getGoodsStock()>=(list.get(postion).getQuantity()+1)){
                        mPresenter.getCarChange(list.get(postion).getStgoodsId()+"","",
                                (list.get(postion).getQuantity()+1)+"",list.get(postion).getPrice()+"");
                    }else{
                        Toast.makeText(MineCarActivity.this, "超过库存", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        adapter.setJian(new MineCarAdapter.jian() {
            @Override
            public void jian(int postion) {
                if(type==0){
                    // Minus never takes a line below 1: at quantity 1 the tap does nothing.
                    if(list.get(postion).getQuantity()!=1){
                        mPresenter.getCarChange(list.get(postion).getStgoodsId()+"","",
                                (list.get(postion).getQuantity()-1)+"",list.get(postion).getPrice()+"");
                    }
                }
            }
        });
        adapter.setChoose(new MineCarAdapter.choose() {
            @Override
            public void choose(int postion) {
                //列表选中
                if(list.size()>0){
                    // Flips the tick of the line at postion only; the other lines keep their
                    // state.
                    for(int i=0;i<list.size();i++){
                        if(i==postion){
                            if(list.get(i).getIfChoose()==1){
                                list.get(i).setIfChoose(0);
                            }else{
                                list.get(i).setIfChoose(1);
                            }
                        }
                    }
                    adapter.setData(list);
                }

                //是否全选
                boolean ifAll=false;
                // ifAll becomes true as soon as any line is unticked, and that shows the
                // select-all icon as off.
                for(int i = 0; i<list.size(); i++){
                    if(list.get(i).getIfChoose()==0){
                        ifAll=true;
                    }
                }
                if(ifAll){
                    iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_no);
                    all=0;
                }else{
                    iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_yes);
                    all=1;
                }

                // Totals are only recomputed in checkout mode; in edit mode they are hidden.
                if(type==0){
                    moneyAll=0;
                    num=0;
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getIfChoose()==1){
                            moneyAll=moneyAll+(list.get(i).getQuantity()*list.get(i).getPrice());
                            num+=1;
                        }
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    // For 24.0 the text is "¥ 24.00", 7 chars. The first span makes "¥" 42 px. The
                    // second covers indices 1 to 4, " 24.", at 62 px. The third makes the last two
                    // decimals "00" 42 px. The sizes are pixels, because AbsoluteSizeSpan(int)
                    // takes pixels.
                    SpannableString ss= new SpannableString("¥ "+df.format(moneyAll));
                    ss.setSpan(new AbsoluteSizeSpan(42),0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(62),1,ss.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(42),ss.length()-2,ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_money_car.setText(ss);
                    tv_pay.setText("去结算("+num+")");
                }
            }
        });
        adapter.setType(new MineCarAdapter.type() {
            @Override
            public void type(int postion, String typeId, String guigeId) {
                // Stored before the request so that onGetInfo can pass it to getCarChange once the
                // user picks a spec.
                MineCarActivity.this.guigeId=guigeId;
                mPresenter.getCarInfo(typeId);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getCarList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getCarList();
    }



    @Override
    protected MineCarPresent bindPresenter() {
        return new MineCarPresent(this,this);
    }

    @Override
    public void onFail(String errorMessages) {
        Toast.makeText(mContext, errorMessages, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineCarDate mineCarDate) {
        // Every reload unticks all lines and turns select-all off, so a selection made before a
        // change, delete, resume or result is dropped.
        list=mineCarDate.getList();
        for(int i=0;i<list.size();i++){
            list.get(i).setIfChoose(0);
        }
        all=0;
        iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_no);
        numAll=0;
        for(int i=0;i<list.size();i++){
            // Sums pieces: two lines with quantities 2 and 3 give "共5件宝贝".
            numAll+=list.get(i).getQuantity();
        }
        tv_num.setText("共"+numAll+"件宝贝");
        // Shows a plain total, with no size spans. The pay label is reset only in checkout mode,
        // so in edit mode it keeps its delete text.
        tv_money_car.setText("¥ 0");
        if(type==0){
            tv_pay.setText("去结算(0)");
        }

        // With no pieces the adapter is cleared; the empty layout is hidden only in the branch
        // that has items.
        if(numAll==0){
            adapter.setData(null);
        }else{
            adapter.setData(list);
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void onChangeSuccess(NullDate nullDate) {
        mPresenter.getCarList();
    }

    @Override
    public void onDelSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        mPresenter.getCarList();
    }

    @Override
    public void onGetInfo(CarInfoDate carInfoDate) {
        // Copies the spec items and the stock-goods entries into fresh lists; each call builds and
        // shows a new dialog.
        listItemBean =new ArrayList<>();
        listItemBean.addAll(carInfoDate.getGoodsItems().getList());
        listStgood =new ArrayList<>();
        listStgood.addAll(carInfoDate.getStgoods());
        GoodsCarChooseDialog carChooseDialog=new GoodsCarChooseDialog(this, listItemBean, listStgood);
        carChooseDialog.show();
        carChooseDialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String id, String count, String price) {
                // The tapped line's saved stgoodsId goes first and the picked id second, unlike
                // plus and minus, which send an empty second argument.
                mPresenter.getCarChange(guigeId,id,count,price);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_quanxuan:

                // Toggles select-all: when it is off every line is ticked, otherwise every line is
                // unticked.
                if(all==0){
                    iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_yes);
                    all=1;
                    if(list.size()>0){
                        for(int i=0;i<list.size();i++){
                            list.get(i).setIfChoose(1);
                        }
                        adapter.setData(list);
                    }
                }else{
                    iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_no);
                    if(list.size()>0){
                        for(int i=0;i<list.size();i++){
                            list.get(i).setIfChoose(0);
                        }
                        adapter.setData(list);
                    }
                    all=0;
                }

                // Recomputes the totals the same way as the choose callback, so the footer matches
                // the new ticks.
                if(type==0){
                    moneyAll=0;
                    num=0;
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getIfChoose()==1){
                            moneyAll=moneyAll+(list.get(i).getQuantity()*list.get(i).getPrice());
                            num+=1;
                        }
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    SpannableString ss= new SpannableString("¥ "+df.format(moneyAll));
                    ss.setSpan(new AbsoluteSizeSpan(42),0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(62),1,ss.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(42),ss.length()-2,ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_money_car.setText(ss);
                    tv_pay.setText("去结算("+num+")");
                }

                break;
            case R.id.tv_title_right:
                // Switching into edit mode is refused while the cart holds no pieces.
                if(numAll==0){
                    Toast.makeText(mContext, "您的购物车还没有商品赶紧去看看吧", Toast.LENGTH_SHORT).show();
                }else{

                    // Clears select-all and requests a fresh list, whose response unticks every
                    // line, and zeroes the totals at once so the footer shows ¥ 0.00 right away.
                    all=0;
                    iv_quanxuan.setImageResource(R.mipmap.icon_ads_select_no);

                    mPresenter.getCarList();
                    moneyAll=0;
                    num=0;
                    DecimalFormat df = new DecimalFormat("0.00");
                    SpannableString ss= new SpannableString("¥ "+df.format(moneyAll));
                    ss.setSpan(new AbsoluteSizeSpan(42),0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(62),1,ss.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(42),ss.length()-2,ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_money_car.setText(ss);

                    // Entering edit mode hides the total and turns tv_pay into delete. Leaving it
                    // restores the checkout label with num, which the reset above has just set to
                    // 0.
                    if(type==0){
                        type=1;
                        tv_heji.setVisibility(View.GONE);
                        tv_money_car.setVisibility(View.GONE);
                        tv_right.setText("完成");
                        tv_pay.setText("删除");
                    }else{
                        type=0;
                        tv_heji.setVisibility(View.VISIBLE);
                        tv_money_car.setVisibility(View.VISIBLE);
                        tv_right.setText("编辑");
                        tv_pay.setText("去结算("+num+")");
                    }
                }
                break;
            case R.id.tv_pay:
                if(type==0){
                    //结算
                    List<GoodsCarBean> listM=new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getIfChoose()==1){
                            GoodsCarBean bean=new GoodsCarBean();
                            bean.setImg(list.get(i).getCoverImg());
                            bean.setNum(list.get(i).getQuantity());
                            bean.setPrice(list.get(i).getPrice());
                            bean.setTitle(list.get(i).getGoodsName());
                            bean.setType(list.get(i).getGoodsStandardNames());
                            //商品id
                            bean.setId(list.get(i).getGoodsId()+"");
                            bean.setTypeId(list.get(i).getStgoodsId()+"");
                            bean.setYunfei(list.get(i).getDefaultTrafficCost());
                            listM.add(bean);
                        }
                    }
                    if(listM.size()>0){
                        startActivity(new Intent(this, BuildOrderActivity.class).putExtra("bean", (Serializable) listM));
                    }else{
                        Toast.makeText(mContext, "请选择支付商品", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    //删除
                    String ids="";
                    // Joins the ticked line ids with commas: ids 7 and 9 give "7,9". Nothing is
                    // sent if no line is ticked, and onDelSuccess reloads the list.
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getIfChoose()==1){
                            if(ids.equals("")){
                                ids+=list.get(i).getId();
                            }else{
                                ids+=(","+list.get(i).getId());
                            }
                        }
                    }
                    if(!ids.equals("")){
                        mPresenter.getCarDel(ids);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_car;
    }
}
