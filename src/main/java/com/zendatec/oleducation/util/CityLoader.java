/*
 * Loads the city list from the bundled cities.json asset with Gson on first use and caches it in a
 * static field, then looks up an area id by area name. getCities fills the cache lazily; if the
 * asset cannot be read the field stays null and the next call tries again.
 */
package com.zendatec.oleducation.util;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.db.CacheDbHolder;
import com.zendatec.oleducation.entity.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CityLoader {
	public static List<City> cities;
	public static Context context;
	public static String areaId;
	public static boolean initialized = false;
	private static CacheDbHolder cityDatabase;
	private static boolean enabled = true;

	public static String  getAreaIdByName(String areaname){
		 List<City> cs=getCities();
		 if(cs!=null){
			 // Resets areaId so a name with no match returns null, while an unreadable city list
			 // returns an empty string instead.
			 areaId=null;
			 // The loop does not stop at a match, so when several cities share a name the last one
			 // wins.
			 for(City c:cs){
				 cityDatabase=new CacheDbHolder(context);
				 if(areaname.equals(c.getAreaname())){
					 areaId=c.getAreaid();
				 }
			 }
			 return  areaId;
		 }
		 return "";
	}

	public static List<City> getCities() {
		if (CityLoader.cities != null) {
			return CityLoader.cities;
		} else {
			String json = readAssetFile("cities.json");
			if (json != null) {
				CityLoader.cities = new Gson().fromJson(json, new CityListTypeToken().getType());
			}
			return CityLoader.cities;
		}
	}

	public static String readAssetFile(String filename) {

		String res = "";
		InputStream in = null;
		try {
			in = OnlineEducationApplication.mApplication.getAssets().open(filename);
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				res += line;
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}


}
