/*
 * Lets the user pick a province, then a city, then a district from an address tree requested from
 * the server, and returns the chosen names and codes to the caller. initViews wires the three tabs
 * and sends the request. loadProvinces, loadCities and loadDistricts each fill one list, and each
 * later level reads the JSON array the previous level stored, so they must run in that order.
 * Selections collect in selectedNames and selectedCodes, which returnResult hands back with result
 * code 1.
 */
package com.welvano.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvano.adapter.CityAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseActivity;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelect extends BaseActivity {

  /**
   * Static lists shared by every instance; initViews replaces them, and each load method clears
   * its own before refilling.
   */
  public static List provinceList, cityList, districtList;
  public JSONArray provinceArray, cityArray, districtArray;
  public ListView provinceListView, cityListView, districtListView;
  /**
   * Despite the names, these hold list positions: the load methods parse them as indexes into
   * provinceArray and cityArray.
   */
  public String provinceId, cityId;
  public ArrayList selectedNames, selectedCodes;
  LinearLayout provinceLayer, cityLayer, districtLayer;
  private RadioGroup tabGroup;
  private RadioButton provinceTab;
  RadioButton cityTab, districtTab;
  boolean provinceLoaded = false, cityLoaded = false;
  private String parentCode = "";

  /**
   * Static setter for the listener classes; the constant true return lets a call sit inside a
   * boolean expression.
   */
  static boolean setProvinceLoaded(AddressSelect select) {
    select.provinceLoaded = true;
    return true;
  }

  static boolean setCityLoaded(AddressSelect select) {
    select.cityLoaded = true;
    return true;
  }

  /**
   * 返回选中的省市区名称和编码
   */
  static void returnResult(AddressSelect select) {
    // Reuses the launching intent; OrderAddress reads these extras when the result code is
    // positive.
    Intent intent = select.getIntent();
    intent.putStringArrayListExtra("pro_city", select.selectedNames);
    intent.putStringArrayListExtra("code", select.selectedCodes);
    select.setResult(1, intent);
    select.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final void initViews() {
    setContentView(R.layout.selec_pro_city);
    // Stretches the window to full size in both directions.
    getWindow().setLayout(  
        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    selectedNames = new ArrayList<String>();
    selectedCodes = new ArrayList<String>(); 
    // Null when the launcher passed no "code" extra.
    parentCode = getIntent().getStringExtra("code");
    // 初始化数据
    provinceList = new ArrayList();
    cityList = new ArrayList();
    districtList = new ArrayList();
    provinceLayer = (LinearLayout) findViewById(R.id.layer_pro);
    cityLayer = (LinearLayout) findViewById(R.id.layer_city);
    districtLayer = (LinearLayout) findViewById(R.id.layer_dist);
    provinceListView = (ListView) findViewById(R.id.listview_pro);
    cityListView = (ListView) findViewById(R.id.listview_city);
    districtListView = (ListView) findViewById(R.id.listview_dist);
    tabGroup = (RadioGroup) findViewById(R.id.select_tab_group);
    provinceTab = (RadioButton) findViewById(R.id.tab_pro);
    cityTab = (RadioButton) findViewById(R.id.tab_city);
    districtTab = (RadioButton) findViewById(R.id.tab_counties);
    provinceTab.setOnClickListener(new ProvinceTabClickListener(this));
    cityTab.setOnClickListener(new CityTabClickListener(this));
    districtTab.setOnClickListener(new DistrictTabClickListener(this));
    // 获取地址数据
    if (NetworkUtil.isNetworkAvailable(this)) {
      HttpRequest.sendRequest(this, ApiUrls.addressIndexUrl, 0,
          new AddressResultCallback(this));
    }
  }

  /**
   * 一级分类查询
   */
  public final void loadProvinces() {
    // Returning to the province level discards every earlier pick, so the selection lists are
    // cleared.
    provinceTab.setChecked(true);
    provinceList.clear();
    selectedCodes.clear();
    selectedNames.clear();
    try {
      Map<String, String> map = null;
      JSONObject jsonObject = null;
      int count = provinceArray.length();
      for (int i = 0; i < count; i++) {
        // 获得一级分类的Json对象
        jsonObject = provinceArray.getJSONObject(i);
        // 获得一级分类对象中数据键值对集合
        map = new HashMap<String, String>();
        map.put("name", jsonObject.get("name").toString());
        map.put("oneid", jsonObject.get("id").toString());
        // Stores the row's position as a string, the form loadCities expects in provinceId.
        map.put("i", String.valueOf(i));
        provinceList.add(map);
      }
      // 调用listview-province adapter展示
      CityAdapter adapter = new CityAdapter(this, provinceList);
      provinceListView.setAdapter(adapter);
      // 注册点击的事件
      provinceListView.setOnItemClickListener(new ProvinceClickListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 二级分类查询
   */
  public final void loadCities() {
    // Cleared first so a second province pick does not append to the previous cities.
    cityList.clear();
    try {
      Map<String, String> map = null;
      JSONObject jsonObject = null;
      // Reads the chosen province's "children" array, e.g. provinceId "3" selects the fourth
      // province; the result is kept for loadDistricts.
      cityArray = (JSONArray) ((JSONObject) provinceArray.get(Integer
          .valueOf(provinceId))).get("children");
      int length = cityArray.length();
      for (int i = 0; i < length; i++) {
        // 获得二级分类的Json对象
        jsonObject = cityArray.getJSONObject(i);
        // 获得二级分类对象中数据键值对集合
        map = new HashMap<String, String>();
        map.put("name", jsonObject.get("name").toString());
        map.put("twoid", jsonObject.get("id").toString());
        // Position again, in the form loadDistricts expects in cityId.
        map.put("i", String.valueOf(i));
        cityList.add(map);
      }
      // 调用listview-city adapter展示
      CityAdapter adapter = new CityAdapter(this, cityList);
      cityListView.setAdapter(adapter);
      // 注册点击的事件
      cityListView.setOnItemClickListener(new CityClickListener(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 三级分类查询
   */
  public final void loadDistricts() {
    districtList.clear();
    try {
      Map<String, String> map = null;
      JSONObject jsonObject = null;
      // Same lookup one level down, so loadCities must have set cityArray first.
      districtArray = (JSONArray) ((JSONObject) cityArray.get(Integer
          .valueOf(cityId))).get("children");
      int length = districtArray.length();
      for (int i = 0; i < length; i++) {
        // 获得三级分类的Json对象
        jsonObject = districtArray.getJSONObject(i);
        // 获得三级分类对象中数据键值对集合
        map = new HashMap<String, String>();
        map.put("name", jsonObject.get("name").toString());
        // No position is stored, because districts are the last level.
        map.put("threeid", jsonObject.get("id").toString());
        districtList.add(map);
      }
      // 调用listview-dist adapter展示
      CityAdapter adapter = new CityAdapter(this, districtList);
      districtListView.setAdapter(adapter);
      // 注册点击的事件
      districtListView.setOnItemClickListener(new DistrictClickListener(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }



}
