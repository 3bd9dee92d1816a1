/*
 * Holds one configured interstitial slot: a type string and the ad instances for that slot.
 * preLoad and showAd map the string to an index and call the instance of that type. Only the field
 * for the chosen type is used, so the other fields may stay null. An unknown type maps to -1 and
 * does nothing.
 */
package com.velsavex.ad.vivo;

public class InterstitialAdEntity {
	// 不填为默认插屏，可选：interstitial_video，native，native_template，reward_video，splash
	public String type = "default";

	//广告实例
	public InterstitialAd interstitialAd;
	public InterstitialVideo interstitialVideo;
	public NativeInterstitialAdNew nativeInterstitialAd;
	public NativeMBInterstitialAdNew nativeMBInterstitialAd;
	public IntersititialRewardVideo rewardVideo;
	public InterstitialSplashAd splashAd;
	/**
	 * 按类型预加载
	 */
	public void preLoad(){

		// type must not be null, because switching on a null String throws NullPointerException;
		// an unmatched string leaves typeIndex at -1.
		int typeIndex = -1;
		switch (type){
			case "default":
				typeIndex = 0;
				break;
			case "interstitial_video":
				typeIndex = 2;
				break;
			case "splash":
				typeIndex = 5;
				break;
			case "native":
				typeIndex = 1;
				break;
			case "native_template":
				typeIndex = 3;
				break;
			case "reward_video":
				typeIndex = 4;
				break;
		}

		// Calls only the instance for the mapped type; for example, "reward_video" maps to 4 and
		// preloads rewardVideo.
		switch (typeIndex){
			case 0: // 普通插屏
				interstitialAd.preLoad();
				break;
			case 1: // 原生
				nativeInterstitialAd.preLoad();
				break;
			case 2: //视频
				interstitialVideo.preLoad();
				break;
			case 3: //模板
				nativeMBInterstitialAd.preLoad();
				break;
			case 4: //激励视频
				rewardVideo.preLoad();
				break;
			case 5: // 开屏
				splashAd.preLoad();
				break;
			default:
		}
	}

	// 按类型展示插屏
	public void showAd() {
		int typeIndex = -1;
		switch (type){
			case "default":
				typeIndex = 0;
				break;
			case "interstitial_video":
				typeIndex = 2;
				break;
			case "splash":
				typeIndex = 5;
				break;
			case "native":
				typeIndex = 1;
				break;
			case "native_template":
				typeIndex = 3;
				break;
			case "reward_video":
				typeIndex = 4;
				break;
		}

		switch (typeIndex){
			case 0: // 普通插屏
				interstitialAd.showAd();
				break;
			case 1: // 原生
				nativeInterstitialAd.showAd();
				break;
			case 2: //视频
				interstitialVideo.showAd();
				break;
			case 3: //模板
				// Native template slots have no separate show step; this call loads and shows in
				// one step.
				nativeMBInterstitialAd.loadAndShow();
				break;
			case 4: //激励视频
				rewardVideo.showAd();
				break;
			case 5: // 开屏

				splashAd.showAd();
				break;
			default:
		}
	}

	//展示模板广告
	public void showNativeTemplate() {
		// Does nothing unless the slot is configured as "native_template".
		if(type.equals("native_template")){
			nativeMBInterstitialAd.loadAndShow();
		}
	}
}
