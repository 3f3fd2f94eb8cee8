/*
 * A three-wheel picker for province, city and district, filled from an areas.json asset that Gson
 * parses into AreasBean. onCreate finds the views and, when the asset text is non-empty, builds
 * the wheels through showSelectAreaDialog. Each wheel's change listener rebuilds the wheels below
 * it, resets their positions to the first item, and updates the index, id and name fields so they
 * match the wheel positions. The finish button passes the joined names and the three separate
 * names to the DialogListener, then dismisses.
 */
package com.lc.liankangapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lc.liankangapp.R;
import com.lc.liankangapp.view.wheel.AreasBean;
import com.lc.liankangapp.view.wheel.ArrayWheelAdapter;
import com.lc.liankangapp.view.wheel.DialogListener;
import com.lc.liankangapp.view.wheel.OnWheelChangedListener;
import com.lc.liankangapp.view.wheel.Utils;
import com.lc.liankangapp.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;


public class AddressDialog extends AlertDialog {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewArea;

    /**
     * Province names built once from provinceList by getProvinceData and reused on later calls.
     */
    private List<String> mProvinceArray;
    public List<AreasBean.Province> provinceList = new ArrayList<>();

    /**
     * Ids of the current selection; they are updated together with the names but are not passed to
     * the listener.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mAreaId = "";
    private String mSelectProvinceName = "";
    private String mSelectCityName = "";
    private String mSelectAreaName = "";
    /**
     * Indexes into provinceList, into the selected province's city list, and into the selected
     * city's county list; the three wheel listeners keep them in step with the wheel positions.
     */
    private int mSelectProvinceIndex;
    private int mSelectCityIndex;
    private int mSelectAreaIndex;
    private TextView cancelAddress;
    private TextView finishAddress;

    private DialogListener listener;
    private Context context;

    public AddressDialog(Context context, DialogListener listener) {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        mViewProvince = this.findViewById(R.id.province_address);
        mViewCity = this.findViewById(R.id.city_address);
        mViewArea = this.findViewById(R.id.district_address);
        cancelAddress = this.findViewById(R.id.cancel_address);
        finishAddress = this.findViewById(R.id.finish_address);
        String jsonData = Utils.geFileFromAssets(context, "areas.json");
        // When the text is null or empty a toast is shown and the wheels are left without
        // adapters, so the finish button reports the empty initial names.
        if (jsonData != null && jsonData.length() != 0) {
            AreasBean areasBean = new Gson().fromJson(jsonData, AreasBean.class);
            provinceList = areasBean.province;
            showSelectAreaDialog();
        } else {
            Toast.makeText(context, "读取数据失败！", Toast.LENGTH_SHORT).show();
        }
        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        finishAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.RefreshUi(mSelectProvinceName + mSelectCityName + mSelectAreaName.replace("\u3000",""), mSelectProvinceName, mSelectCityName, mSelectAreaName.replace("\u3000",""));
                dismiss();
            }
        });
    }

    /**
     * Sets the first adapters from the starting indexes, which are 0 unless changed, then adds the
     * change listeners and finally moves every wheel to its first item.
     */
    private void showSelectAreaDialog () {
        mViewProvince.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getProvinceData() ) );
        mViewCity.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getCityData( mSelectProvinceIndex ) ) );
        mViewArea.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getAreaData( mSelectProvinceIndex, mSelectCityIndex ) ) );

        mViewProvince.setVisibleItems( 5 );
        mViewCity.setVisibleItems( 5 );
        mViewArea.setVisibleItems( 5 );

        mViewProvince.addChangingListener( new OnWheelChangedListener() {
            @Override
            public void onChanged ( WheelView wheel, int oldValue, int newValue ) {
                // The city and district selections are reset to index 0 because the old indexes
                // may not exist in the new province's lists.
                mSelectProvinceIndex = newValue;
                AreasBean.Province province = provinceList.get( mSelectProvinceIndex );
                mProvinceId = province.id;
                mSelectProvinceName = province.classname;
                mViewCity.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getCityData( mSelectProvinceIndex ) ) );
                mViewCity.setCurrentItem( 0, true );
                mSelectCityIndex = 0;

                // For a province with no cities, getAreaData's city lookup throws inside its own
                // try block, so the district wheel gets an empty adapter and all lower names and
                // ids are cleared.
                if (province.city.size() > 0) {
                    AreasBean.City city = province.city.get( mSelectCityIndex );
                    mCityId = city.id;
                    mSelectCityName = city.classname;
                    mViewArea.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getAreaData( mSelectProvinceIndex, mSelectCityIndex ) ) );
                    mViewArea.setCurrentItem( 0, true );
                    mSelectAreaIndex = 0;

                    List<AreasBean.County> countyList = city.county;
                    // The county list is checked for null because a city without that key in the
                    // JSON leaves the field unset after Gson parsing.
                    if (countyList != null && countyList.size() > 0) {
                        AreasBean.County county = countyList.get( mSelectAreaIndex );
                        mAreaId = county.id;
                        mSelectAreaName = county.classname;
                    } else {
                        mSelectAreaName = "";
                        mAreaId = "";
                    }
                } else {
                    mViewArea.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getAreaData( mSelectProvinceIndex, mSelectCityIndex ) ) );
                    mSelectCityName = "";
                    mSelectAreaName = "";
                    mCityId = "";
                    mAreaId = "";
                }
            }
        } );

        mViewCity.addChangingListener( new OnWheelChangedListener() {
            @Override
            public void onChanged ( WheelView wheel, int oldValue, int newValue ) {
                mSelectCityIndex = newValue;
                // Uses the stored province index, so the city index is only valid against the
                // province the province listener last selected.
                AreasBean.City city = provinceList.get( mSelectProvinceIndex ).city.get( mSelectCityIndex );
                mCityId = city.id;
                mSelectCityName = city.classname;
                mViewArea.setViewAdapter( new ArrayWheelAdapter<>( getContext(), getAreaData( mSelectProvinceIndex, mSelectCityIndex ) ) );
                mViewArea.setCurrentItem( 0, true );
                mSelectAreaIndex = 0;
                List<AreasBean.County> countyList = city.county;
                if (countyList != null && countyList.size() > 0) {
                    AreasBean.County county = countyList.get( mSelectAreaIndex );
                    mAreaId = county.id;
                    mSelectAreaName = county.classname;
                } else {
                    mSelectAreaName = "";
                    mAreaId = "";
                }
            }
        } );

        mViewArea.addChangingListener( new OnWheelChangedListener() {
            @Override
            public void onChanged ( WheelView wheel, int oldValue, int newValue ) {
                mSelectAreaIndex = newValue;
                // Checks the list sizes before indexing so a province without cities, or a city
                // without counties, clears the district instead of indexing into an empty list.
                if (provinceList.get( mSelectProvinceIndex ).city.size() > 0 && provinceList.get( mSelectProvinceIndex ).city.get( mSelectCityIndex ).county.size() > 0) {
                    AreasBean.County county = provinceList.get( mSelectProvinceIndex ).city.get( mSelectCityIndex ).county.get( mSelectAreaIndex );
                    mAreaId = county.id;
                    mSelectAreaName = county.classname;
                } else {
                    mSelectAreaName = "";
                    mAreaId = "";
                }

            }
        } );

        mViewProvince.setCurrentItem( 0, true );
        mViewCity.setCurrentItem( 0, true );
        mViewArea.setCurrentItem( 0, true );
        // Called only after all three listeners are added, because the province listener fills the
        // name and id fields, which otherwise stay as empty strings until the user scrolls.
        mViewProvince.notifyChangingListeners();

    }


    /**
     * Returns the cached list when it is non-empty; an empty result is not cached, so it is
     * rebuilt on each call.
     */
    private List<String> getProvinceData () {
        if (mProvinceArray != null && mProvinceArray.size() > 0) {
            return mProvinceArray;
        }
        List<String> provinceData = new ArrayList<>();
        try {
            for (AreasBean.Province province : provinceList) {
                provinceData.add( province.classname );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProvinceArray = provinceData;
        return provinceData;

    }

    /**
     * Any exception, such as an out-of-range index or a null city list, is caught and printed, and
     * whatever names were collected are returned, which can be an empty list.
     */
    private List<String> getCityData ( int showIndex ) {
        List<String> mCityArray = new ArrayList<>();
        try {
            AreasBean.Province province = provinceList.get( showIndex );
            for (AreasBean.City city : province.city) {
                mCityArray.add( city.classname );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCityArray;
    }

    /**
     * Builds the district names for one province and city pair; a missing city or a null county
     * list is caught and yields an empty list.
     */
    private List<String> getAreaData ( int provinceIndex, int cityIndex ) {
        List<String> mAreaArray = new ArrayList<>();
        try {
            AreasBean.Province province = provinceList.get( provinceIndex );
            AreasBean.City city = province.city.get( cityIndex );
            for (AreasBean.County area : city.county) {
                mAreaArray.add( area.classname );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAreaArray;
    }
}
