/*
 * A lazily created singleton that opens three private SharedPreferences files and their editors
 * once, from the first Context passed in. Only the config file is read or written here, for two
 * boolean flags. Each setter puts its key and commits straight away.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RunningConfig {

	private static RunningConfig  mRunningConfig = null;

	private SharedPreferences  mSharedPre = null;
	private SharedPreferences.Editor mSharedPreEdt = null;
	private SharedPreferences mDtSharedPre = null;
	private SharedPreferences.Editor mDtSharedPreEdt = null;
	private SharedPreferences mPcSharedPre = null;
	private SharedPreferences.Editor mPcSharedPreEdt = null;
	
	private final String CONFIGNAME = "config";
	private final String DISTRICTDATANAME = "districtData";
	private final String PRODUCTCATALOGANAME = "productCatalogData";
	private RunningConfig(Context context){
		
		mSharedPre = context.getSharedPreferences(CONFIGNAME, Context.MODE_PRIVATE);

		mSharedPreEdt = mSharedPre.edit();
		
		mPcSharedPre = context.getSharedPreferences(PRODUCTCATALOGANAME, Context.MODE_PRIVATE);
		
		mPcSharedPreEdt = mPcSharedPre.edit();
		
		mDtSharedPre = context.getSharedPreferences(DISTRICTDATANAME, Context.MODE_PRIVATE);
		
		mDtSharedPreEdt = mDtSharedPre.edit();

	}
	
	/**
	 * Later calls return the first instance and ignore their Context argument.
	 */
	public static RunningConfig getConfigEngine(Context context){

		if( null == mRunningConfig ){

			mRunningConfig = new RunningConfig(context);
			
		}
		
		return  mRunningConfig;
	}

	public boolean isTipRunning(){
		
		return  mSharedPre.getBoolean("tip_running", false );
	}
	
	public void setTipRunning( boolean firstRunning){
		
		mSharedPreEdt.putBoolean("tip_running", firstRunning);
		
		// commit writes synchronously and returns whether it succeeded; that result is not used
		// here.
		mSharedPreEdt.commit();
		
	}
	
	public boolean isClicRunning(){
		
		// The defaults differ: clic_running reads true until it is set, while tip_running reads
		// false.
		return  mSharedPre.getBoolean("clic_running", true );
	}
	
	public void setClicRunning( boolean firstRunning){
		
		mSharedPreEdt.putBoolean("clic_running", firstRunning);
		
		mSharedPreEdt.commit();
		
	}
	
}
