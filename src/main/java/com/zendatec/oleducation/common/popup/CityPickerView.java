/*
 * Builds the city picker from an inflated layout with three parts: a location entry holding a
 * fixed city, a search box, and a grid of hot cities. Text and focus changes in the search box go
 * to a search callback. Taps on the location entry or on a hot city both reach the same city
 * listener. The listener classes read this view's package-visible fields when events fire, so
 * callbacks set later still take effect. The hot-city grid stays empty until getHotCitys or
 * getRefurbish fills it.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.City;
import com.zendatec.oleducation.view.MyGridView;
import com.zendatec.oleducation.view.SearchTextView;

import java.util.ArrayList;

public class CityPickerView extends RelativeLayout
{
    SearchTextView searchView;
    
    private TextView locationView;
    
    /**
     * Null until getHotCitys runs. The grid's click listener indexes into this list, and the same
     * list is handed to the adapter, so grid positions and list indexes agree.
     */
    ArrayList<City> hotCities;
    
    CitySearchCallback searchCallback;
    
    private HotCityAdapter hotCityAdapter;
    
    CityClickListener cityItemListener;
    
    public CityPickerView(Context context)
    {
        super(context);
        init(context);
    }
    
    private void initLocationView()
    {
        locationView = (TextView) findViewById(R.id.city_picker_location_name);
        City city = new City();
        city.setAreaid("110000");
        city.setAreaname("北京市");
        locationView.setText(city.getAreaname());
        // The tag carries the City so the click listener can pass it on without extra fields.
        locationView.setTag(city);
        locationView.setOnClickListener(new LocationClickListener(this));
    }
    
    private void init(Context context)
    {
        // Inflation must come first, since each init step looks up child views that exist only
        // after the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_city_picker_layout, this);
        initLocationView();
        initSearchView();
        initGridView();
    }
    
    private void initSearchView()
    {
        searchView = (SearchTextView) findViewById(R.id.city_picker_search_textview);
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnFocusChangeListener(new SearchFocusChangeListener(this));
    }
    
    private void initGridView()
    {
        MyGridView radiogroup = (MyGridView) findViewById(R.id.citationLabels);
        hotCityAdapter = new HotCityAdapter(getContext());
        radiogroup.setAdapter(hotCityAdapter);
        radiogroup.setOnItemClickListener(new HotCityItemClickListener(this));
    }
    
    public SearchTextView getEditview()
    {
        return searchView;
    }
    
    /**
     * Fills the list with six fixed cities, replacing any earlier entries, so a second call still
     * leaves six.
     */
    public void getHotCitys()
    {
        if (hotCities == null)
        {
            hotCities = new ArrayList<City>();
        }
        // Clearing keeps the same list instance, which the adapter and the grid click listener
        // both reference.
        hotCities.clear();
        City city = new City();
        city.setAreaid("1");
        city.setAreaname("北京");
        hotCities.add(city);
        City city1 = new City();
        city1.setAreaid("2");
        city1.setAreaname("云南");
        hotCities.add(city1);
        City city2 = new City();
        city2.setAreaid("3");
        city2.setAreaname("杭州");
        hotCities.add(city2);
        City city3 = new City();
        city3.setAreaid("4");
        city3.setAreaname("深圳");
        hotCities.add(city3);
        City city4 = new City();
        city4.setAreaid("5");
        city4.setAreaname("大连");
        hotCities.add(city4);
        City city5 = new City();
        city5.setAreaid("6");
        city5.setAreaname("武汉");
        hotCities.add(city5);
        hotCityAdapter.setCities(hotCities);
    }
    
    /**
     * Same as getHotCitys, so each call rebuilds the same six.
     */
    public void getRefurbish()
    {
        getHotCitys();
    }
    
    public void setCityItemListener(CityClickListener cityItemListener)
    {
        this.cityItemListener = cityItemListener;
    }
    
    public void setOnCitySearcheListener(CitySearchCallback searchCallback)
    {
        this.searchCallback = searchCallback;
    }
}
