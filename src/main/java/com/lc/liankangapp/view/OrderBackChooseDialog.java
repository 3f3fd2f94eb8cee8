/*
 * Shows a bottom-anchored single-choice list of six fixed return reasons and hands the chosen text
 * to a callback the caller supplies. Rows are ChooseEntity items shown by ApplyAdapter. Tapping a
 * row marks it and stores its name in reason. The confirm button passes that name to click and
 * dismisses the dialog, so setClick should be called before the user can confirm.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ApplyAdapter;
import com.lc.liankangapp.mvp.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderBackChooseDialog extends BaseDialog {
    private ChooseEntity chooseEntity;
    private click click;
    /**
     * Empty until a row is tapped; the confirm handler treats the empty string as meaning nothing
     * was chosen.
     */
    private String reason = "";

    /**
     * Callback that receives the selected reason text once the user confirms.
     */
    public interface click {
        void click(String reason);
    }
    public void setClick(OrderBackChooseDialog.click click) {
        this.click = click;
    }
    public OrderBackChooseDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_apply_choose);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = this.findViewById(R.id.rv);
        List<ChooseEntity> list = new ArrayList<>();
        // chooseEntity is reused only as a scratch reference; each block creates a new entity, so
        // the list holds six distinct items, all starting at type 1.
        chooseEntity = new ChooseEntity();
        chooseEntity.setName("质量问题（掉皮，脱皮，掉胶，漏胶等）");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        chooseEntity = new ChooseEntity();
        chooseEntity.setName("商品刺激性严重");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        chooseEntity = new ChooseEntity();
        chooseEntity.setName("少发/漏发");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        chooseEntity = new ChooseEntity();
        chooseEntity.setName("包装/商品破损/污渍");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        chooseEntity = new ChooseEntity();
        chooseEntity.setName("未按约定时间发货");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        chooseEntity = new ChooseEntity();
        chooseEntity.setName("发票问题");
        chooseEntity.setType(1);
        list.add(chooseEntity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ApplyAdapter applyAdapter = new ApplyAdapter(getContext(), list);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(applyAdapter);
        ((ImageView)findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Keeps exactly one row marked: every entry is reset to type 1, the tapped position p gets
        // type 2, and the whole list is pushed back to the adapter, e.g. tapping row 2 then row 4
        // leaves only row 4 at type 2.
        applyAdapter.setClick(new ApplyAdapter.click() {
            @Override
            public void click(int p, String name) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setType(1);
                }
                list.get(p).setType(2);
                applyAdapter.setData(list);
                reason = name;
            }
        });

        Button bt_confirm = findViewById(R.id.bt);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no row picked shows a short toast and keeps the dialog open, so
                // the callback never gets an empty reason.
                if(reason.equals("")){
                    Toast.makeText(getContext(),"请选择原因",Toast.LENGTH_SHORT).show();
                    return;
                }
                click.click(reason);
                dismiss();
            }
        });
    }
}
