/*
 * Resolves which regional arbitration branding is active and returns the matching colour or
 * drawable resource for it. getArbitrationCode reads the market string from UserCacheManager on
 * every call and maps it to one of the int codes below. Every other method switches on that code,
 * starts from the Wuhan resource, and overrides it only for the Xiangyang and Shiyan codes. No
 * state is kept between calls, so results follow whatever the cache holds at the moment of the
 * call.
 */
package com.quatator.newmobilearbitrate.util;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;

public class UIUtils {
	//武汉调解仲裁
	public final static String WUHAN_MARKET = "wh";
	//襄阳人社调解仲裁
	public final static String XIANGYANG_MARKET = "xy";
    //十堰人社调解仲裁
	public final static String SHIYAN_MARKET = "sy";
		
	//武汉调解仲裁application/channel
	public final static int WUHAN_ARBITRATION = 1;
	//襄阳人社调解仲裁application/channel
	public final static int XIANGYANG_ARBITRATION = 2;
	//普洱人社调解仲裁application/channel
	public final static int PUER_ARBITRATION = 3;
	//十堰人社调解仲裁application/channel
	public final static int SHIYAN_ARBITRATION = 4;
	//海南人社调解仲裁application/channel
	public final static int HAINAN_ARBITRATION = 5;

	
	/** 获取当前调解仲裁编码（默认武汉）    application/channel**/
	public static int getArbitrationCode(){
		// Starting at Wuhan means an unmatched market, such as null or "hn", returns 1.
		int arbitrationCode = WUHAN_ARBITRATION;
		// The cache is queried on each call with WUHAN_MARKET as the argument, so every getter
		// below pays this lookup and sees cache changes immediately.
		String market = UserCacheManager.get().getMarketForConfig(WUHAN_MARKET);
		if(StringUtils.equals(market, WUHAN_MARKET)){
			arbitrationCode = WUHAN_ARBITRATION;
		}else if(StringUtils.equals(market, SHIYAN_MARKET)){
			arbitrationCode = SHIYAN_ARBITRATION;
		}else if(StringUtils.equals(market, XIANGYANG_MARKET)){
			arbitrationCode = XIANGYANG_ARBITRATION;
		}
		return arbitrationCode;
	}
	
	/** 主颜色*/
	public static int getMainColor(){
		// Wuhan colour is the fallback. This is the only method that returns a resolved colour
		// value rather than a resource ID.
		int colorId = R.color.wuhan_main_color;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			colorId = R.color.wuhan_main_color;
			break;
		case XIANGYANG_ARBITRATION:
			colorId = R.color.xiangyang_main_color;
			break;
		case SHIYAN_ARBITRATION:
			colorId = R.color.shiyan_main_color;
			break;
		default:
			break;
		}
		// Needs ContextUtils' shared context to be set before this is called, since it is used to
		// resolve the colour.
		return ContextUtils.getSharedContext().getResources().getColor(colorId);
	}
	
	public static int getEmptyRectBgId(){
		// Traced example: cached market "xy" gives code 2, which selects
		// shape_xiangyang_rect_empty_bg; market "wh" or anything unknown keeps the Wuhan shape.
		int bgId = R.drawable.shape_wuhan_rect_empty_bg;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			bgId = R.drawable.shape_wuhan_rect_empty_bg;
			break;
		case XIANGYANG_ARBITRATION:
			bgId = R.drawable.shape_xiangyang_rect_empty_bg;
			break;
		case SHIYAN_ARBITRATION:
			bgId = R.drawable.shape_shiyan_rect_empty_bg;
			break;
		default:
			break;
		}
		return bgId;
	}
	
	public static int getButtonEmptyBgId(){
		// Same Wuhan-default pattern as getEmptyRectBgId, with overrides only for codes 2 and 4.
		int bgId = R.drawable.shape_wuhan_bt_empty_bg;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			bgId = R.drawable.shape_wuhan_bt_empty_bg;
			break;
		case XIANGYANG_ARBITRATION:
			bgId = R.drawable.shape_xiangyang_bt_empty_bg;
			break;
		case SHIYAN_ARBITRATION:
			bgId = R.drawable.shape_shiyan_bt_empty_bg;
			break;
		default:
			break;
		}
		return bgId;
	}
	
	public static int getButtonBgId(){
		// The returned value is a drawable resource ID; callers resolve it themselves.
		int bgId = R.drawable.shape_wuhan_bt_bg;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			bgId = R.drawable.shape_wuhan_bt_bg;
			break;
		case XIANGYANG_ARBITRATION:
			bgId = R.drawable.shape_xiangyang_bt_bg;
			break;
		case SHIYAN_ARBITRATION:
			bgId = R.drawable.shape_shiyan_bt_bg;
			break;
		default:
			break;
		}
		return bgId;
	}

	public static int getSelectorButtonBgId() {
		// Returns a selector drawable resource ID, using the same code-to-region mapping as the
		// other button backgrounds.
		int bgId = R.drawable.selector_wuhan_bt_bg;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			bgId = R.drawable.selector_wuhan_bt_bg;
			break;
		case XIANGYANG_ARBITRATION:
			bgId = R.drawable.selector_xiangyang_bt_bg;
			break;
		case SHIYAN_ARBITRATION:
			bgId = R.drawable.selector_shiyan_bt_bg;
			break;
		default:
			break;
		}
		return bgId;
	}
	
	public static int getCircleBgId(){
		// Wuhan circle shape is kept for every code except 2 and 4.
		int bgId = R.drawable.shape_wuhan_circle_bg;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			bgId = R.drawable.shape_wuhan_circle_bg;
			break;
		case XIANGYANG_ARBITRATION:
			bgId = R.drawable.shape_xiangyang_circle_bg;
			break;
		case SHIYAN_ARBITRATION:
			bgId = R.drawable.shape_shiyan_circle_bg;
			break;
		default:
			break;
		}
		return bgId;
	}
	
	public static int getShapeLineId(){
		// Returns a selector drawable for a line, again defaulting to Wuhan.
		int lineId = R.drawable.selector_wuhan_shape_line;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			lineId = R.drawable.selector_wuhan_shape_line;
			break;
		case XIANGYANG_ARBITRATION:
			lineId = R.drawable.selector_xiangyang_shape_line;
			break;
		case SHIYAN_ARBITRATION:
			lineId = R.drawable.selector_shiyan_shape_line;
			break;
		default:
			break;
		}
		return lineId;
	}
	
	/** 首页入口背景*/
	public static int getMainButtonBg(int buttonId){
		int arbitrationCode = getArbitrationCode();
		// -1 is a sentinel, not a resource. It is returned for Wuhan, Puer and Hainan, and for any
		// buttonId other than 1 or 2, so callers must test for it before using the value as a
		// drawable ID.
		int bgId = -1;
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			break;
		case XIANGYANG_ARBITRATION:
			// The inner switch has no default, so Xiangyang with buttonId 3 leaves bgId at -1.
			switch (buttonId) {
			case 1:
				bgId = R.drawable.icon_xiangyang_arbitrate;
				break;
			case 2:
				bgId = R.drawable.icon_xiangyang_scan;
				break;
			}
			break;
		case HAINAN_ARBITRATION:
			break;
		case PUER_ARBITRATION:
			break;
		case SHIYAN_ARBITRATION:
			switch (buttonId) {
			case 1:
				bgId = R.drawable.icon_shiyan_arbitrate;
				break;
			case 2:
				bgId = R.drawable.icon_shiyan_scan;
				break;
			}
			break;
		default:
			break;
		}
		return bgId;
	}
	
	/** 底部导航图标*/
	public static int[] getBaseTabBottomStateDrawable(){
		// A new three-element array is built on each call, so callers may modify it freely.
		// Indexes 0, 1 and 2 hold the main, statistics and more tab selectors, in that order.
		int bottomIds[] = new int[3];
		bottomIds[0] = R.drawable.selector_wuhan_main_tab;
		bottomIds[1] = R.drawable.selector_wuhan_statistics_tab;
		bottomIds[2] = R.drawable.selector_wuhan_more_tab;
		
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			break;
		// All three entries are replaced together, so the tab icons never mix regions.
		case XIANGYANG_ARBITRATION:
			bottomIds[0] = R.drawable.selector_xiangyang_main_tab;
			bottomIds[1] = R.drawable.selector_xiangyang_statistics_tab;
			bottomIds[2] = R.drawable.selector_xiangyang_more_tab;
			break;
		case HAINAN_ARBITRATION:
			break;
		case PUER_ARBITRATION:
			break;
		case SHIYAN_ARBITRATION:
			bottomIds[0] = R.drawable.selector_shiyan_main_tab;
			bottomIds[1] = R.drawable.selector_shiyan_statistics_tab;
			bottomIds[2] = R.drawable.selector_shiyan_more_tab;
			break;
		default:
			break;
		}
		
		return bottomIds;
	}
	
	public static int getBaseTabBottomStateColor(){
		// Returns a colour selector resource ID, not a resolved colour as getMainColor does.
		int colorId = R.color.selector_wuhan_text_color_main_tab_blue;
		int arbitrationCode = getArbitrationCode();
		switch (arbitrationCode) {
		case WUHAN_ARBITRATION:
			break;
		case XIANGYANG_ARBITRATION:
			colorId = R.color.selector_xiangyang_text_color_main_tab_blue;
			break;
		case HAINAN_ARBITRATION:
			break;
		case PUER_ARBITRATION:
			break;
		case SHIYAN_ARBITRATION:
			colorId = R.color.selector_shiyan_text_color_main_tab_blue;
			break;
		default:
			break;
		}
		
		return colorId;
	}
	
	public static int getDefaultImageResource() {
		// Wuhan default head icon is kept for Puer, Hainan and any unmatched code.
		int defaultID = R.drawable.icon_wuhan_default_head;
		int arbitrationCode = UIUtils.getArbitrationCode();
		switch (arbitrationCode) {
		case XIANGYANG_ARBITRATION:
			defaultID = R.drawable.icon_xiangyang_default_head;
			break;
		case WUHAN_ARBITRATION:
			defaultID = R.drawable.icon_wuhan_default_head;
			break;
		case PUER_ARBITRATION:
			break;
		case SHIYAN_ARBITRATION:
			defaultID = R.drawable.icon_shiyan_default_head;
			break;
		case HAINAN_ARBITRATION:
			break;
		default:
			break;
		}
		return defaultID;
	}
	
	public static int getUpdateDialogBgResourceId() {
		int resourceID = R.drawable.icon_wuhan_update_bg;
		int arbitrationCode = getArbitrationCode();
		switch(arbitrationCode){
		case UIUtils.XIANGYANG_ARBITRATION:
			resourceID = R.drawable.icon_xiangyang_update_bg;
			break;
		case UIUtils.SHIYAN_ARBITRATION:
			resourceID = R.drawable.icon_shiyan_update_bg;
			break;
		// These labels fall through to default and break, so codes 1, 3 and 5 keep the Wuhan
		// update background.
		case UIUtils.WUHAN_ARBITRATION:
		case UIUtils.HAINAN_ARBITRATION:
		case UIUtils.PUER_ARBITRATION:		
		default:
			break;
		}
		return resourceID;
	}
	
	public static int getUpdateDialogIconResourceId() {
		// Mirrors getUpdateDialogBgResourceId: only codes 2 and 4 change the icon.
		int  resourceID = R.drawable.icon_wuhan_update_icon;
		int arbitrationCode = getArbitrationCode();
		switch(arbitrationCode){
		case UIUtils.XIANGYANG_ARBITRATION:
			resourceID = R.drawable.icon_xiangyang_update_icon;
			break;
		case UIUtils.SHIYAN_ARBITRATION:
			resourceID = R.drawable.icon_shiyan_update_icon;
			break;
		case UIUtils.WUHAN_ARBITRATION:
		case UIUtils.HAINAN_ARBITRATION:
		case UIUtils.PUER_ARBITRATION:	
		default:
			break;
		}
		return resourceID;
	}
	
	public static int getAddCasePeopleButtonIconId() {
		int icon = R.drawable.icon_wuhan_solid_add;
		int arbitrationCode = UIUtils.getArbitrationCode();
		switch (arbitrationCode) {
		// Codes 1, 3 and 5 share a single break, so they keep the Wuhan add icon.
		case UIUtils.WUHAN_ARBITRATION:
		case UIUtils.HAINAN_ARBITRATION:
		case UIUtils.PUER_ARBITRATION:
			break;
		case UIUtils.XIANGYANG_ARBITRATION:
			icon = R.drawable.icon_xiangyang_solid_add;
			break;
		case UIUtils.SHIYAN_ARBITRATION:
			icon = R.drawable.icon_shiyan_solid_add;
			break;
		default:
			break;
		}
		return icon;
	}
	
	public static int getSubmitSuccessImageResourceId() {
		// Wuhan success image is the fallback. For example, market "sy" gives code 4 and selects
		// icon_shiyan_submit_success.
		int  resourceID = R.drawable.icon_wuhan_submit_success;
		int arbitrationCode = getArbitrationCode();
		switch(arbitrationCode){
		case UIUtils.XIANGYANG_ARBITRATION:
			resourceID = R.drawable.icon_xiangyang_submit_success;
			break;
		case UIUtils.SHIYAN_ARBITRATION:
			resourceID = R.drawable.icon_shiyan_submit_success;
			break;
		case UIUtils.WUHAN_ARBITRATION:
		case UIUtils.HAINAN_ARBITRATION:
		case UIUtils.PUER_ARBITRATION:	
		default:
			break;
		}
		return  resourceID;
	}
}
